/*
 * Asks the user what to do with a running timer after the screen went off before it ended. It
 * reads the start time and used time from QuickService's static fields, and the full duration from
 * the intent. Kill stops the service. Restart schedules a new AlarmActivity alarm for the full
 * duration and resets the static counters. Continue schedules one for the time left. Each choice
 * saves its button code under "AskActivityButton". The two check boxes act as a pair, and they
 * store under "AskActivity" whether the user chose "once".
 */
package com.w2.hourglass.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gc.materialdesign.views.CheckBox;
import com.umeng.analytics.MobclickAgent;
import com.w2.hourglass.QuickService;
import com.w2.hourglass.R;

import java.util.Date;

public class AskActivity extends Activity implements View.OnClickListener {
	private Button dialog_kill, dialog_restart, dialog_goon;
	private CheckBox dialog_checkbox_once, dialog_checkbox_all;
	private TextView ask_dialog_message;

	/**
	 * screenOffTime and millisSecondSetting come from the intent extras and default to 0 when
	 * missing; startAlarmTime comes from QuickService.
	 */
	private long screenOffTime, startAlarmTime,
			millisSecondSetting;
	private AlarmManager quickAlarmManager;
	private SharedPreferences mAASharedPreferences;
	private SharedPreferences.Editor mAAEditor;
	
	/**
	 * True when the "once" box is checked; it is written under "AskActivity" after every check
	 * change.
	 */
	private boolean saveCheckBox = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask);
		startAlarmTime = QuickService.startAlarmTime;
		screenOffTime = getIntent().getLongExtra("SCREEN_OFF_TIME", 0);
		millisSecondSetting = getIntent().getLongExtra("MILLIS_SECOND_SETTING",
				0);
		quickAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		mAASharedPreferences = getSharedPreferences("QUICK_SETTING",
				Context.MODE_PRIVATE);
		mAAEditor = mAASharedPreferences.edit();

		System.out.println("Activity start : " + new Date().getTime());
		System.out.println("startAlarmTime : " + startAlarmTime);
		initContent();
	}

	private void initContent() {
		dialog_checkbox_once = (CheckBox) findViewById(R.id.dialog_checkBox_once);
		dialog_checkbox_all = (CheckBox) findViewById(R.id.dialog_checkBox_all);
		ask_dialog_message = (TextView) findViewById(R.id.ask_dialog_message);
		dialog_kill = (Button) findViewById(R.id.dialog_kill);
		dialog_restart = (Button) findViewById(R.id.dialog_restart);
		dialog_goon = (Button) findViewById(R.id.dialog_goon);

		// The two boxes mirror each other. Checking "once" unchecks "all" and stores true;
		// unchecking it re-checks "all" and stores false. The listener below does the reverse.
		dialog_checkbox_once
				.setOncheckListener(new CheckBox.OnCheckListener() {
					public void onCheck(boolean checked) {
						if (checked) {
							dialog_checkbox_all.setChecked(false);

							saveCheckBox = true;
							Log.i("ONCE", "true");
						} else {
							dialog_checkbox_all.setChecked(true);
							saveCheckBox = false;
							Log.i("ONCE", "false");
						}
						mAAEditor.putBoolean("AskActivity", saveCheckBox);
						mAAEditor.commit();
					}
				});
		dialog_checkbox_all
				.setOncheckListener(new CheckBox.OnCheckListener() {

					@Override
					public void onCheck(boolean checked) {
						if (checked) {
							dialog_checkbox_once.setChecked(false);
							saveCheckBox = false;
							Log.i("ALL", "true");
						} else {
							dialog_checkbox_once.setChecked(true);
							saveCheckBox = true;
							Log.i("ALL", "false");
						}
						mAAEditor.putBoolean("AskActivity", saveCheckBox);
						mAAEditor.commit();
					}
				});
		dialog_restart.setOnClickListener(this);
		dialog_kill.setOnClickListener(this);
		dialog_goon.setOnClickListener(this);
		
		// The cast applies to the millisecond difference before the division. For example,
		// 1,500,000 ms set minus 400,000 ms used gives 1,100,000 ms, which is 1100 s, shown as 18
		// minutes 20 seconds.
		int mTime = (int) (millisSecondSetting - QuickService.alarmUsedTime)/1000;
		int minute = mTime/60;
		int second = mTime - minute*60;
		System.out.println("闹钟剩余"+minute+"分"+second+"秒");
		ask_dialog_message.setText("你在之前设置的闹钟结束前熄灭了手机屏幕，当时距离这个闹钟结束还剩"+minute+"分"+second+"秒，请问你要如何处理这个闹钟？");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_kill:
			// The stored codes are 1 for kill, 2 for restart and 3 for continue; each is committed
			// before the action runs.
			mAAEditor.putInt("AskActivityButton", 1);
			mAAEditor.commit();
			Intent stopQuickService = new Intent(getApplicationContext(),
					QuickService.class);
			stopService(stopQuickService);
			finish();
			Log.i("AskActivity", "kill");
			break;
		case R.id.dialog_restart:
			mAAEditor.putInt("AskActivityButton", 2);
			mAAEditor.commit();
			// Restart schedules the full duration and then clears QuickService's start time,
			// screen-off count and used time, so a new run is timed from now.
			setAlarm(millisSecondSetting);
			QuickService.CHECK_ALARM = false;
			QuickService.startAlarmTime = new Date().getTime();
			QuickService.screenOff = 0;
			QuickService.alarmUsedTime = 0;
			finish();
			Log.i("AskActivity", "restart");
			break;
		case R.id.dialog_goon:
			mAAEditor.putInt("AskActivityButton", 3);
			mAAEditor.commit();
			// Continue schedules only the time left and does not reset the QuickService counters.
			setAlarm(millisSecondSetting - QuickService.alarmUsedTime);
			QuickService.CHECK_ALARM = false;
			Log.i("AskActivity", "goon");
			finish();
			break;
		default:
			break;
		}
	}

	private void setAlarm(long alarmTime) {
		Intent restartNewAlarmActivity = new Intent(getApplicationContext(),
				AlarmActivity.class);
		// The alarm opens AlarmActivity with FLAG_ACTIVITY_CLEAR_TASK, so when it fires it
		// replaces this app's existing task stack.
		restartNewAlarmActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// All alarms use request code 0 with FLAG_CANCEL_CURRENT, so a new one replaces any
		// pending AlarmActivity intent rather than adding a second alarm.
		PendingIntent restartNewQPI = PendingIntent.getActivity(
				getApplicationContext(), 0, restartNewAlarmActivity,
				PendingIntent.FLAG_CANCEL_CURRENT);
		// RTC fires at wall-clock time alarmTime ms from now; it does not wake a sleeping device.
		quickAlarmManager.set(AlarmManager.RTC, (new Date().getTime() + alarmTime),
				restartNewQPI);
		startAlarmTime = new Date().getTime();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back stops QuickService, as kill does, but saves no button code. It still falls through
		// to the default handling, which closes the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent stopQuickService = new Intent(getApplicationContext(),
					QuickService.class);
			stopService(stopQuickService);
			System.out.println("按下返回键");
		}
		return super.onKeyDown(keyCode, event);

	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); //友盟
	}
	
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); //友盟
	}
}
