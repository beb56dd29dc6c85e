/*
 * Home screen that shows today's date, whether the LockScreen device admin is active and the saved
 * reminder style, and opens other screens from six ripple tiles. Arc menu picks start QuickService
 * with the chosen position, while position 4 stops it and cancels its alarm; the static
 * QuickService.CHECK_ALARM flag links the two branches. The labels and the date refresh in onStart
 * and onResume, not only in onCreate.
 */
package com.w2.hourglass.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.materialdesign.views.LayoutRipple;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.w2.hourglass.ArcMenu;
import com.w2.hourglass.LockScreen;
import com.w2.hourglass.QuickService;
import com.w2.hourglass.R;

import java.util.Calendar;

public class MainActivity extends Activity implements ArcMenu.OnMenuItemClickListener, View.OnClickListener {
	private int rippleSpeed;
	private DevicePolicyManager policyManager;
	private ComponentName componentName;
	private TextView textviewActivate;
	private TextView textviewSetting;
	private TextView textviewHint;
	private TextView timeTextView;
	private LayoutRipple lock;
	private LayoutRipple setting;
	private LayoutRipple hint;
	private LayoutRipple feedback;
	private LayoutRipple info;
	private LayoutRipple donate;
	private SharedPreferences mMASharedPreferences;
	private SharedPreferences.Editor mMAEditor;
	private ArcMenu mArcMenu;
	FeedbackAgent agent;
	private AlarmManager quickAlarmManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
 		rippleSpeed = dip2px(this, 20);

		policyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
		// Identifies the LockScreen receiver; onResume checks it to see whether device admin
		// rights are held.
		componentName = new ComponentName(this, LockScreen.class);

		mMASharedPreferences = getSharedPreferences("QUICK_SETTING", MODE_PRIVATE);
		mMAEditor = mMASharedPreferences.edit();

		initContent();
	}

	private void initContent() {
		timeTextView = (TextView) findViewById(R.id.time_textView);
		
		lock = (LayoutRipple) findViewById(R.id.lock);
		setting = (LayoutRipple) findViewById(R.id.setting);
		hint = (LayoutRipple) findViewById(R.id.hint);
		feedback = (LayoutRipple) findViewById(R.id.feedback);
		info = (LayoutRipple) findViewById(R.id.info);
		donate = (LayoutRipple) findViewById(R.id.donate);

		// Each tile gets its ripple tuned and this activity as its click listener; onClick tells
		// the tiles apart by view id.
		setOriginRiple(lock);
		setOriginRiple(setting);
		setOriginRiple(hint);
		setOriginRiple(feedback);
		setOriginRiple(info);
		setOriginRiple(donate);

		textviewActivate = (TextView) findViewById(R.id.textview_activate);
		textviewSetting = (TextView) findViewById(R.id.textview_setting);
		textviewHint = (TextView) findViewById(R.id.textview_hint);
	
		mArcMenu = (ArcMenu) findViewById(R.id.arcmenu);
		mArcMenu.setOnMenuItemClickListener(this);

	}

	private void setOriginRiple(final LayoutRipple layoutRipple) {
		// Posted so it runs after layout, when the child's position and size are known rather than
		// zero. The tile must have at least one child, since getChildAt(0) is used directly.
		layoutRipple.post(new Runnable() {

			@Override
			public void run() {
				View v = layoutRipple.getChildAt(0);
				// The origin is the child's centre, and integer halving is used: a child at x 40
				// with width 101 gives 40 + 50 = 90.
				layoutRipple.setxRippleOrigin(ViewHelper.getX(v) + v.getWidth() / 2);
				layoutRipple.setyRippleOrigin(ViewHelper.getY(v) + v.getHeight() / 2);
				layoutRipple.setRippleColor(Color.parseColor("#0288d1"));
				layoutRipple.setRippleSpeed(rippleSpeed);
			}
		});
		layoutRipple.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lock:
			Intent lock = new Intent(this, ActivateActivity.class);
			startActivity(lock);
			break;
		case R.id.setting:
			Intent setting = new Intent(this, SettingDialog.class);
			startActivity(setting);
			break;
		case R.id.hint:
			Intent hint = new Intent(this, HintDialog.class);
			startActivity(hint);
			break;
		case R.id.feedback:
			agent = new FeedbackAgent(this);
			agent.startFeedbackActivity();
			break;
		case R.id.info:			
 			Intent info = new Intent(this, LongImgActivity.class);
			startActivity(info);
			break;
		case R.id.donate:
			Intent donate = new Intent(this, DonateActivity.class);
			startActivity(donate);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Set on every start, not only at creation, so coming back after midnight shows the new
		// day.
		timeTextView.setText(getTodayDate());
	}

 	@Override
	protected void onResume() {
		super.onResume();

		// Re-read on each resume so a change in admin rights made while another screen was in
		// front shows as soon as this one returns.
		boolean active = policyManager.isAdminActive(componentName);
		if (active) {
			textviewActivate.setText("已激活");
		} else {
			textviewActivate.setText("未激活");
		}
		// A missing Hint key counts as true and shows the normal reminder label; false shows the
		// fancy reminder label.
		if (mMASharedPreferences.getBoolean("Hint", true)) {
			textviewHint.setText("普通提醒");
		} else {
			textviewHint.setText("花式提醒");
		}
		MobclickAgent.onResume(this);
	}

	private String getTodayDate() {
		Calendar todayCalendar = Calendar.getInstance();
		int year = todayCalendar.get(Calendar.YEAR);
		int month = todayCalendar.get(Calendar.MONTH) + 1;
		int day = todayCalendar.get(Calendar.DAY_OF_MONTH);
		int dayOfWeek = todayCalendar.get(Calendar.DAY_OF_WEEK);
		String dayOfWeek_ZH = "";
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so 2 becomes 周一; any other value
		// leaves the weekday empty.
		switch (dayOfWeek) {
		case 1:
			dayOfWeek_ZH = "周日";
			break;
		case 2:
			dayOfWeek_ZH = "周一";
			break;
		case 3:
			dayOfWeek_ZH = "周二";
			break;
		case 4:
			dayOfWeek_ZH = "周三";
			break;
		case 5:
			dayOfWeek_ZH = "周四";
			break;
		case 6:
			dayOfWeek_ZH = "周五";
			break;
		case 7:
			dayOfWeek_ZH = "周六";
			break;
		default:
			break;
		}
		return year + "年" + month + "月" + day + "日，" + dayOfWeek_ZH;
	}

	@Override
	public void onItemClick(View view, int position) {
		// Position 4 ends the running timer: it stops the service, cancels the alarm that opens
		// AlarmActivity and sets the flag so a new timer may start.
		if(position==4) {
			Intent stopQuickService = new Intent(getApplicationContext(), QuickService.class);
			stopService(stopQuickService);

			Intent endAlarmActivity = new Intent(getApplicationContext(), AlarmActivity.class);
			// Uses the same component and request code 0, so AlarmManager.cancel matches any alarm
			// set with an equal PendingIntent.
			PendingIntent endQPI = PendingIntent.getActivity(getApplicationContext(), 0, endAlarmActivity, PendingIntent.FLAG_CANCEL_CURRENT);

			quickAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
			quickAlarmManager.cancel(endQPI);
			
			QuickService.CHECK_ALARM=true; 
			Toast.makeText(this, "结束了上一个闹钟", Toast.LENGTH_SHORT).show();
 		} else {
 			// Other positions start a timer only while CHECK_ALARM is true; this method only ever
 			// sets it to true, so while it is false every pick just shows the not-ended toast. The
 			// item's tag supplies the duration text, and the position goes to QuickService as the
 			// Position extra.
 			if(QuickService.CHECK_ALARM){			
 			Toast.makeText(this, view.getTag()+"后将会提醒你放下手机", Toast.LENGTH_SHORT).show();
 			Intent startQuickService = new Intent(this, QuickService.class);
 			System.out.println(""+position);
  		    startQuickService.putExtra("Position", position);
 			startService(startQuickService);
  		} else {
 			Toast.makeText(this, "上一个闹钟还未结束", Toast.LENGTH_SHORT).show();
  		}
 		}
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px
	 */
	private int dip2px(Context context, float dpValue) {
		// Density is pixels per dp, and the cast truncates: 20 dp at 1.5 gives 30 px, and at 1.33
		// it gives 26 px (26.6 cut down).
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale);
	}

	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
