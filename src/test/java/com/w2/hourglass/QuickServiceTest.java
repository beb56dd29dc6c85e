/*
 * Robolectric tests for QuickService, which schedules AlarmActivity after the chosen minutes and
 * pauses the countdown while the screen is off. On screen-off it cancels the alarm and adds the
 * time used so far; on unlock it either asks through AskActivity or applies a stored choice. Its
 * state lives in static fields shared with the activities, so setUp resets them before each test,
 * and broadcasts are delivered by idling the main looper.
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
import android.os.Looper;
import android.widget.TextView;

import com.w2.hourglass.activity.AlarmActivity;
import com.w2.hourglass.activity.AskActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class QuickServiceTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
	private final SharedPreferences prefs = app.getSharedPreferences("QUICK_SETTING", Context.MODE_PRIVATE);

	@Before
	public void setUp() {
		QuickService.CHECK_ALARM = true;
		QuickService.screenOff = 0;
		QuickService.alarmUsedTime = 0;
	}

	/**
	 * startCommand(0, 1) passes flags 0 and start id 1, so onStartCommand runs with the Position
	 * extra.
	 */
	private QuickService start(int position) {
		return Robolectric.buildService(QuickService.class, new Intent().putExtra("Position", position))
				.create().startCommand(0, 1).get();
	}

	private void broadcast(String action) {
		app.sendBroadcast(new Intent(action));
		// Registered receivers run on the main looper, so idling it delivers the broadcast before
		// the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Checks that the only alarm opens the given screen about delay ms from now, and returns it. */
	private Intent assertAlarm(Class<?> screen, long delay) {
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
		ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		// One-second tolerance for the time that passes between scheduling and the check.
		assertEquals(delay, alarm.triggerAtTime - System.currentTimeMillis(), 1000);
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void eachPositionSchedulesItsMinutes() {
		int[] minutes = {5, 10, 20, 30};
		for (int position = 0; position < 4; position++) {
			// Reset each round, as in setUp, so every start begins from the no-alarm state.
			QuickService.CHECK_ALARM = true;
			start(position);
			assertFalse(QuickService.CHECK_ALARM);
			assertAlarm(AlarmActivity.class, minutes[position] * 60000L);
		}
	}

	@Test
	public void screenOffCountsUsedTimeAndUnlockAsksWithTimeLeft() {
		start(0);
		// Backdates the start by 59500 ms so the screen-off adds about that much to alarmUsedTime;
		// 59700 with a 200 ms margin covers 59500 up to 59900.
		QuickService.startAlarmTime = System.currentTimeMillis() - 59500;
		broadcast(Intent.ACTION_SCREEN_OFF);
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
		assertTrue(QuickService.CHECK_ALARM);
		assertEquals(59700, QuickService.alarmUsedTime, 200);

		broadcast(Intent.ACTION_USER_PRESENT);
		// Unlock schedules AskActivity 700 ms out; 300000 minus about 59700 used leaves about
		// 240300 ms, shown as 4 minutes 0 seconds.
		Intent ask = assertAlarm(AskActivity.class, 700);
		AskActivity activity = Robolectric.buildActivity(AskActivity.class, ask).setup().get();
		String message = ((TextView) activity.findViewById(R.id.ask_dialog_message)).getText().toString();
		assertTrue(message, message.contains("还剩4分0秒"));
	}

	@Test
	public void savedChoiceIsAppliedOnUnlockWithoutAsking() {
		// AskActivity stored as false skips the question; button 3 continues with 300000 - 60000 =
		// 240000 ms.
		prefs.edit().putBoolean("AskActivity", false).putInt("AskActivityButton", 3).commit();
		QuickService service = start(0);
		QuickService.startAlarmTime = System.currentTimeMillis() - 60000;
		broadcast(Intent.ACTION_SCREEN_OFF);
		broadcast(Intent.ACTION_USER_PRESENT);
		assertAlarm(AlarmActivity.class, 240000);
		assertFalse(QuickService.CHECK_ALARM);

		// Button 2 restarts the full five minutes and zeroes the used time and the screen-off
		// count.
		prefs.edit().putInt("AskActivityButton", 2).commit();
		broadcast(Intent.ACTION_SCREEN_OFF);
		broadcast(Intent.ACTION_USER_PRESENT);
		assertAlarm(AlarmActivity.class, 300000);
		assertEquals(0, QuickService.alarmUsedTime);
		assertEquals(0, QuickService.screenOff);

		// Button 1 makes the service stop itself and leaves nothing scheduled.
		prefs.edit().putInt("AskActivityButton", 1).commit();
		broadcast(Intent.ACTION_SCREEN_OFF);
		broadcast(Intent.ACTION_USER_PRESENT);
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
	}

	@Test
	public void newAlarmMeasuresFirstScreenOffFromItsOwnStart() {
		// With screenOff left at 1, the first screen-off of a new alarm must still measure from
		// the new start, so the used time stays near 0.
		QuickService.screenOff = 1; // left by an unlock during the previous alarm
		start(0);
		broadcast(Intent.ACTION_SCREEN_OFF);
		assertEquals(0, QuickService.alarmUsedTime, 1000);
	}

	@Test
	public void restartWithoutIntentAndStoppedServiceLeaveNoAlarm() {
		ServiceController<QuickService> service = Robolectric.buildService(QuickService.class).create();
		service.get().onStartCommand(null, 0, 1); // how the system restarts a killed sticky service
		// Once the service is destroyed, screen-off and unlock broadcasts must schedule nothing.
		service.destroy();
		broadcast(Intent.ACTION_SCREEN_OFF);
		broadcast(Intent.ACTION_USER_PRESENT);
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
	}
}
