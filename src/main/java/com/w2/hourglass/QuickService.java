/*
 * Runs a countdown that opens AlarmActivity after 5, 10, 20 or 30 minutes, chosen by the
 * "Position" extra, and counts only the time that passes while the screen is on. A receiver
 * registered in onCreate handles screen-off and unlock. On screen-off it cancels the pending alarm
 * and adds the elapsed on-screen time to alarmUsedTime. On unlock, the "QUICK_SETTING" preferences
 * decide whether to schedule AskActivity, resume with the remaining time, restart the full time,
 * or stop the service. Public static fields keep this state across service instances, and
 * CHECK_ALARM makes onStartCommand ignore new starts while an alarm is pending.
 */
package com.w2.hourglass;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.w2.hourglass.activity.AlarmActivity;
import com.w2.hourglass.activity.AskActivity;

import java.util.Calendar;
import java.util.Date;

public class QuickService extends Service {

	/**
	 * Milliseconds of alarm time spent with the screen on, summed over screen-off events;
	 * startQuickAlarm and the restart branch reset it to 0.
	 */
	public static long alarmUsedTime = 0;          
	/**
	 * Counts unlocks since the alarm started; while it is 0, the next screen-off measures from
	 * startAlarmTime instead of screenOnTime.
	 */
	public static int screenOff = 0;	            
	/**
	 * True when no AlarmActivity alarm is pending; scheduling sets it false and screen-off sets it
	 * true again.
	 */
	public static boolean CHECK_ALARM = true;
	public static long startAlarmTime;				
	private long millisSecondSetting;			
	private long screenOffTime, screenOnTime;		
	private AlarmManager quickAlarmManager;			
	private SharedPreferences mQSSharedPreferences;

	@Override
	public void onCreate() {
		System.out.println("creat");
		quickAlarmManager = (AlarmManager) 
				getSystemService(ALARM_SERVICE);
		IntentFilter screenOnOffFilter = new IntentFilter();
		screenOnOffFilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenOnOffFilter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(mQuickReceiver, screenOnOffFilter);
		mQSSharedPreferences = getSharedPreferences("QUICK_SETTING",
				Context.MODE_PRIVATE);

		super.onCreate();
	}

	// 快速启动闹钟广播接收器
	private final BroadcastReceiver mQuickReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			// With missing preferences, AskActivity is shown, and if it is turned off, button
			// value 3 resumes the remaining time.
			boolean judgeAA = mQSSharedPreferences.getBoolean("AskActivity", true);
			int judgeAAB = mQSSharedPreferences.getInt("AskActivityButton", 3);

			// 息屏再亮屏
			if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
				System.out.println("ACTION_USER_PRESENT");
				screenOnTime = getCurrentTime();
				screenOff++;
				if(judgeAA){
					// 启动AskActivity
					Intent startAskActivity = new Intent(QuickService.this, AskActivity.class);       
					startAskActivity.putExtra("SCREEN_OFF_TIME", screenOffTime);					
					startAskActivity.putExtra("MILLIS_SECOND_SETTING",millisSecondSetting);		
					startAskActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);			
					// Request code 1 and the AskActivity class keep this PendingIntent separate
					// from the AlarmActivity ones, so the screen-off cancel leaves it alone.
					PendingIntent qPI = PendingIntent.getActivity(context, 1,
							startAskActivity,
							PendingIntent.FLAG_CANCEL_CURRENT);
					// 设置AlarmManager在亮屏700毫秒后启动AskActivity
					// Delays AskActivity by 700 ms after unlock. RTC uses wall-clock time and does
					// not wake the device.
					quickAlarmManager.set(AlarmManager.RTC,screenOnTime + 700, qPI);
					Log.i("QstartAlarmTime", String.valueOf(startAlarmTime));
					Log.i("QscreenOffTime", String.valueOf(screenOffTime));
					Log.i("QmillisSecondSetting",
							String.valueOf(millisSecondSetting));
					Log.i("QuickService", "弹出AskActivity");
				}else{
					if(judgeAAB == 3){
						// 重设闹钟再亮屏操作,  剩余时间未用完
						long restartTime = millisSecondSetting - alarmUsedTime;
						Intent restartAlarmActivity = new Intent(
								getApplicationContext(), AlarmActivity.class);
						restartAlarmActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
						PendingIntent restartQPI = PendingIntent
								.getActivity(getApplicationContext(), 0,
										restartAlarmActivity,
										PendingIntent.FLAG_CANCEL_CURRENT);
						quickAlarmManager.set(AlarmManager.RTC,
								screenOnTime + restartTime, restartQPI);
						startAlarmTime = getCurrentTime();
						CHECK_ALARM = false;
						Log.i("QuickService", "goon");
					}else if(judgeAAB == 2){
						// 息屏后重设计时
						Intent restartNewAlarmActivity = new Intent(getApplicationContext(), AlarmActivity.class);
						restartNewAlarmActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
						PendingIntent restartNewQPI = PendingIntent.getActivity(getApplicationContext(), 0,
										restartNewAlarmActivity,PendingIntent.FLAG_CANCEL_CURRENT);
						quickAlarmManager.set(AlarmManager.RTC,screenOnTime + millisSecondSetting, restartNewQPI);
						startAlarmTime = getCurrentTime();
						CHECK_ALARM = false;
						screenOff = 0;
						alarmUsedTime = 0;
						Log.i("QuickService", "restart");
					}else{
						Log.i("QuickService", "kill");
						screenOff = 0;
						stopSelf();
					}
				}		

			}else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				System.out.println("ACTION_SCREEN_OFF");

				// Same target class and request code 0 as the scheduling intents, so the cancel
				// below matches and removes the pending AlarmActivity alarm.
				Intent endAlarmActivity = new Intent(QuickService.this,
						AlarmActivity.class);
				PendingIntent endQPI = PendingIntent.getActivity(context, 0,
						endAlarmActivity, PendingIntent.FLAG_CANCEL_CURRENT);
				quickAlarmManager.cancel(endQPI);
				CHECK_ALARM = true;

				screenOffTime = getCurrentTime();
				long onceUsedTime;
				// Example: start at T and screen off at T+120000 adds 120000; after unlocking at
				// U, screen off at U+30000 adds 30000 more.
				if(screenOff == 0){
					onceUsedTime = screenOffTime - startAlarmTime;
				}else{
					onceUsedTime = screenOffTime - screenOnTime;
				}
				alarmUsedTime += onceUsedTime;

				Log.i("screenOffTime", String.valueOf(onceUsedTime));
				Log.i("startAlarmTime", String.valueOf(startAlarmTime));
				Log.i("screenOnTime", String.valueOf(screenOnTime));
				Log.i("screenOff", String.valueOf(screenOff));
				Log.i("onceUsedTime", String.valueOf(onceUsedTime));
				Log.i("alarmUsedTime", String.valueOf(alarmUsedTime));

			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		System.out.println("onStartCommand");
		// The intent is null when the system restarts the service; a false CHECK_ALARM keeps a
		// running countdown from being replaced.
		if (CHECK_ALARM && intent != null) {
			startQuickAlarm(intent.getIntExtra("Position", 0));
		}
		// 0 is START_STICKY_COMPATIBILITY.
		return 0;
	}

	// 快速启动闹钟方法
	private void startQuickAlarm(int position) {
		Calendar calendar = Calendar.getInstance(); // 获得当前时间的毫秒数。
		calendar.setTimeInMillis(System.currentTimeMillis());
		// A position outside 0–3 leaves this at 0, so the alarm is set for the current time.
		millisSecondSetting = 0;

		switch (position) {
		case 0:
			millisSecondSetting = 5 * 60 * 1000;
			break;
		case 1:
			millisSecondSetting = 10 * 60 * 1000;
			break;
		case 2:
			millisSecondSetting = 20 * 60 * 1000;
			break;
		case 3:
			millisSecondSetting = 30 * 60 * 1000;
			break;
		}
		Intent startAlarmActivity = new Intent(getApplicationContext(),
				AlarmActivity.class);
		startAlarmActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent startQPI = PendingIntent.getActivity(getApplicationContext(),
				0, startAlarmActivity, PendingIntent.FLAG_CANCEL_CURRENT);
		// Wall-clock trigger at now plus the chosen duration; the static counters below restart
		// the usage tracking for this alarm.
		quickAlarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis() + millisSecondSetting,startQPI);
		CHECK_ALARM = false;
		startAlarmTime = getCurrentTime();
		screenOff = 0;
		alarmUsedTime = 0;
		Log.i("QAstartAlarmTime", String.valueOf(startAlarmTime));
		Log.i("QAmillisSecondSetting", String.valueOf(millisSecondSetting));
	}

	private long getCurrentTime() {
		return new Date().getTime();
	}

	// 结束之后
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(mQuickReceiver);
		System.out.println("SERVICE_onDestroy");
	}
}
