/*
 * Robolectric tests for AskActivity. Each of its three buttons must finish it and store its number
 * under AskActivityButton, then either stop QuickService or schedule AlarmActivity again; its two
 * check boxes must stay opposite while storing the AskActivity flag. setUp fakes a five-minute
 * alarm paused by a screen-off after one minute of use.
 */
package com.w2.hourglass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.gc.materialdesign.views.CheckBox;
import com.w2.hourglass.activity.AlarmActivity;
import com.w2.hourglass.activity.AskActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class AskActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("QUICK_SETTING", Context.MODE_PRIVATE);

	@Before
	public void setUp() {
		// Static state as a screen-off leaves it: no alarm pending, one screen-off counted and
		// 60000 ms, one minute, already used.
		QuickService.CHECK_ALARM = true;
		QuickService.screenOff = 1;
		QuickService.alarmUsedTime = 60000;
	}

	private AskActivity clickAfterOneMinuteOfFive(int button) {
		AskActivity ask = Robolectric.buildActivity(AskActivity.class,
				new Intent().putExtra("MILLIS_SECOND_SETTING", 300000L)).setup().get();
		ask.findViewById(button).performClick();
		assertTrue(ask.isFinishing());
		return ask;
	}

	private void assertAlarmIn(long delay) {
		ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
		// Remaining delay is compared with a one-second tolerance, since real time passes between
		// scheduling and the check.
		assertEquals(delay, alarm.triggerAtTime - System.currentTimeMillis(), 1000);
		// The pending intent must open AlarmActivity, and scheduling must leave CHECK_ALARM false.
		assertEquals(AlarmActivity.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertFalse(QuickService.CHECK_ALARM);
	}

	@Test
	public void buttonsEndRestartOrContinueAndRememberTheChoice() {
		AskActivity ask = clickAfterOneMinuteOfFive(R.id.dialog_kill);
		assertEquals(1, prefs.getInt("AskActivityButton", 0));
		assertEquals(QuickService.class.getName(), shadowOf(ask).getNextStoppedService().getComponent().getClassName());

		clickAfterOneMinuteOfFive(R.id.dialog_goon);
		assertEquals(3, prefs.getInt("AskActivityButton", 0));
		// Continue schedules the rest of the alarm: 300000 minus the 60000 ms used is 240000 ms.
		assertAlarmIn(240000);

		clickAfterOneMinuteOfFive(R.id.dialog_restart);
		assertEquals(2, prefs.getInt("AskActivityButton", 0));
		// Restart schedules the full 300000 ms and zeroes both the used time and the screen-off
		// count.
		assertAlarmIn(300000);
		assertEquals(0, QuickService.alarmUsedTime);
		assertEquals(0, QuickService.screenOff);
	}

	@Test
	public void onceAndAlwaysBoxesStayOppositeAndSaveTheChoice() {
		AskActivity ask = Robolectric.setupActivity(AskActivity.class);
		CheckBox once = ask.findViewById(R.id.dialog_checkBox_once);
		CheckBox all = ask.findViewById(R.id.dialog_checkBox_all);
		// The once box starts checked when nothing is stored.
		assertTrue(once.isChecked());

		all.performClick();
		assertFalse(once.isChecked());
		// Default true is passed, so only a stored false passes the check.
		assertFalse(prefs.getBoolean("AskActivity", true));

		once.performClick();
		assertFalse(all.isChecked());
		assertTrue(prefs.getBoolean("AskActivity", false));
	}
}
