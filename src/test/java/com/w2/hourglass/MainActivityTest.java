/*
 * Robolectric tests for MainActivity's home screen: the date and status lines and how they refresh
 * on resume, the tiles that open other screens, and the arc menu, whose first four items start
 * QuickService for a duration and whose fifth ends a running alarm. setUp builds one activity per
 * test through a controller, so a test can pause and resume it.
 */
package com.w2.hourglass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.fb.FeedbackActivity;
import com.w2.hourglass.activity.ActivateActivity;
import com.w2.hourglass.activity.DonateActivity;
import com.w2.hourglass.activity.HintDialog;
import com.w2.hourglass.activity.LongImgActivity;
import com.w2.hourglass.activity.MainActivity;
import com.w2.hourglass.activity.SettingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@Before
	public void setUp() {
		// True means no alarm is running, so the menu items may start one.
		QuickService.CHECK_ALARM = true;
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void homeShowsDateAndStatusReadAgainOnResume() {
		Calendar today = Calendar.getInstance();
		// Builds the date the way the screen shows it; DAY_OF_WEEK runs from 1 for Sunday to 7 for
		// Saturday, so subtracting 1 indexes the seven-character weekday string, and Wednesday, 4,
		// gives index 3.
		String expected = today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月"
				+ today.get(Calendar.DAY_OF_MONTH) + "日，周" + "日一二三四五六".charAt(today.get(Calendar.DAY_OF_WEEK) - 1);
		assertEquals(expected, text(R.id.time_textView));
		assertEquals("未激活", text(R.id.textview_activate));
		assertEquals("普通提醒", text(R.id.textview_hint));

		DevicePolicyManager dpm = (DevicePolicyManager) main.getSystemService(Context.DEVICE_POLICY_SERVICE);
		shadowOf(dpm).setActiveAdmin(new ComponentName(main, LockScreen.class));
		main.getSharedPreferences("QUICK_SETTING", Context.MODE_PRIVATE).edit().putBoolean("Hint", false).commit();
		// The status lines are read again in onResume, so after the admin state and the Hint flag
		// change, a pause and resume must update both.
		controller.pause().resume();
		assertEquals("已激活", text(R.id.textview_activate));
		assertEquals("花式提醒", text(R.id.textview_hint));
	}

	@Test
	public void eachTileOpensItsScreen() {
		// Tiles and screens are paired by index; each click's started intent is taken from the
		// shadow in order.
		int[] tiles = {R.id.lock, R.id.setting, R.id.hint, R.id.feedback, R.id.info, R.id.donate};
		Class<?>[] screens = {ActivateActivity.class, SettingDialog.class, HintDialog.class,
				FeedbackActivity.class, LongImgActivity.class, DonateActivity.class};
		for (int i = 0; i < tiles.length; i++) {
			main.findViewById(tiles[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void arcMenuOpensClosesAndStartsAlarmForItemPosition() {
		ViewGroup menu = main.findViewById(R.id.arcmenu);
		// Child 3 is the third menu item, used to watch the menu's visibility; child 0 is the main
		// button.
		View item20 = menu.getChildAt(3);
		assertEquals(View.GONE, item20.getVisibility());
		menu.getChildAt(0).performClick();
		assertEquals(View.VISIBLE, item20.getVisibility());
		menu.getChildAt(0).performClick();
		assertEquals(View.GONE, item20.getVisibility());

		String[] minutes = {"5", "10", "20", "30"};
		// Item k+1 maps to position k: each round opens the menu, and clicking the item closes it,
		// shows the toast for 5, 10, 20 or 30 minutes and starts QuickService with k in the
		// Position extra.
		for (int position = 0; position < 4; position++) {
			menu.getChildAt(0).performClick();
			menu.getChildAt(position + 1).performClick();
			assertEquals(View.GONE, item20.getVisibility());
			assertEquals(minutes[position] + "分钟后将会提醒你放下手机", ShadowToast.getTextOfLatestToast());
			Intent service = shadowOf(main).getNextStartedService();
			assertEquals(QuickService.class.getName(), service.getComponent().getClassName());
			assertEquals(position, service.getIntExtra("Position", -1));
		}
	}

	@Test
	public void secondStartIsRefusedAndEndItemEndsTheAlarm() {
		ViewGroup menu = main.findViewById(R.id.arcmenu);
		// Starts the service directly, so an alarm is scheduled and CHECK_ALARM is false before
		// any menu click.
		Robolectric.buildService(QuickService.class, new Intent().putExtra("Position", 0)).create().startCommand(0, 1);
		AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

		menu.getChildAt(0).performClick();
		menu.getChildAt(1).performClick();
		// While an alarm runs, the first item is refused with a toast and no service is started.
		assertEquals("上一个闹钟还未结束", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedService());

		menu.getChildAt(0).performClick();
		// Child 5, the fifth item, must stop QuickService, cancel the pending alarm and set
		// CHECK_ALARM back to true.
		menu.getChildAt(5).performClick();
		assertEquals("结束了上一个闹钟", ShadowToast.getTextOfLatestToast());
		assertEquals(QuickService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
		assertTrue(QuickService.CHECK_ALARM);
	}
}
