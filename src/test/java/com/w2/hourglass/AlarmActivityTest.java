/*
 * Robolectric tests for AlarmActivity. They switch the default time zone to choose the local hour
 * that its message depends on, check that opening it resets QuickService's static state, and check
 * its cancel, finish and back-key behaviour. The zone set by openAt is global for the JVM, so
 * tearDown restores the saved one after each test.
 */
package com.w2.hourglass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import com.w2.hourglass.activity.AlarmActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AlarmActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Default zone captured at construction so tearDown can put it back.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	/** Opens the reminder in a time zone where the local hour is the given one. */
	private AlarmActivity openAt(int hour) {
		int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// Signed offset in -12..11 hours that turns the current UTC hour into the wanted one: for
		// hour 4 at UTC 20, (4-20)%24 is -16, +36 gives 20, %24 gives 20, -12 gives 8, and 20+8 is
		// 28, which is hour 4.
		int offset = ((hour - utc) % 24 + 36) % 24 - 12;
		// %+03d gives a sign and two digits, such as GMT+08:00 or GMT-05:00, the custom-id form
		// TimeZone accepts.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
		return Robolectric.setupActivity(AlarmActivity.class);
	}

	private static String message(AlarmActivity alarm) {
		return ((TextView) alarm.findViewById(R.id.message)).getText().toString();
	}

	@Test
	public void normalReminderSaysSleepFrom23To4AndPlayfulOneDiffers() {
		// Hours on both sides of each boundary: 5 and 22 must give one message, 23 and 4 the
		// other.
		assertEquals("别玩了", message(openAt(5)));
		assertEquals("别玩了", message(openAt(22)));
		assertEquals("该睡觉了", message(openAt(23)));
		assertEquals("该睡觉了", message(openAt(4)));

		// With Hint stored as false, the message at noon must be neither of the two normal ones.
		app.getSharedPreferences("QUICK_SETTING", Context.MODE_PRIVATE).edit().putBoolean("Hint", false).commit();
		String playful = message(openAt(12));
		assertFalse(playful.equals("别玩了") || playful.equals("该睡觉了"));
	}

	@Test
	public void cancelClosesAndBackIsIgnored() {
		// Cleared first so the assertion shows that creating the activity sets CHECK_ALARM back to
		// true and stops QuickService.
		QuickService.CHECK_ALARM = false;
		AlarmActivity alarm = Robolectric.setupActivity(AlarmActivity.class);
		assertTrue(QuickService.CHECK_ALARM);
		assertEquals(QuickService.class.getName(), shadowOf(alarm).getNextStoppedService().getComponent().getClassName());

		// Both the down and the up event of back are sent, and the activity must still not finish.
		alarm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		alarm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(alarm.isFinishing());

		alarm.findViewById(R.id.dialog_cancle).performClick();
		assertTrue(alarm.isFinishing());
	}

	@Test
	public void finishLocksScreenOnlyWhenDeviceAdminIsActive() {
		KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
		AlarmActivity alarm = Robolectric.setupActivity(AlarmActivity.class);
		alarm.findViewById(R.id.dialog_finish).performClick();
		assertTrue(alarm.isFinishing());
		// With no active admin the finish button only closes the screen; once LockScreen is made
		// active, the same button must also leave the keyguard locked.
		assertFalse(keyguard.isKeyguardLocked());

		DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
		shadowOf(dpm).setActiveAdmin(new ComponentName(app, LockScreen.class));
		alarm = Robolectric.setupActivity(AlarmActivity.class);
		alarm.findViewById(R.id.dialog_finish).performClick();
		assertTrue(alarm.isFinishing());
		assertTrue(keyguard.isKeyguardLocked());
	}
}
