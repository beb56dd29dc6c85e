/*
 * Shows a full-screen reminder once a timed session ends, and can lock the device from it. On
 * creation it sets QuickService.CHECK_ALARM and stops QuickService. It then picks its text from
 * the "Hint" flag in the "QUICK_SETTING" preferences, which HintDialog writes. One button only
 * closes the screen. The other closes it and locks the device, but only when the LockScreen admin
 * component is active. The back key is consumed, so the screen can only be left through its
 * buttons.
 */
package com.w2.hourglass.activity;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.w2.hourglass.LockScreen;
import com.w2.hourglass.QuickService;
import com.w2.hourglass.R;

import java.util.Calendar;

public class AlarmActivity extends Activity implements View.OnClickListener {
    /**
     * Copy of the "Hint" preference, read once in initContent; true selects the plain messages,
     * false the random ones.
     */
    private boolean hint;
    private DevicePolicyManager policyManager;
    private ComponentName componentName;
    private TextView message;
    private SharedPreferences mAASharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        // This is set before the service is stopped, so QuickService can read it after the alarm
        // has fired.
        QuickService.CHECK_ALARM = true;
        Intent stopQuickService = new Intent(getApplicationContext(),
                QuickService.class);
        stopService(stopQuickService);
        // "QUICK_SETTING" is the same preferences file that AskActivity and HintDialog use.
        mAASharedPreferences = getSharedPreferences("QUICK_SETTING",
                Context.MODE_PRIVATE);
        initContent();
    }

    private void initContent() {
        message = (TextView) findViewById(R.id.message);
        Button dialog_finish = (Button) findViewById(R.id.dialog_finish);
        Button dialog_cancle = (Button) findViewById(R.id.dialog_cancle);
        policyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        // This admin component is the one lock() checks with isAdminActive before it calls
        // lockNow.
        componentName = new ComponentName(this, LockScreen.class);

        dialog_cancle.setOnClickListener(this);
        dialog_finish.setOnClickListener(this);


        // The default is true, so if HintDialog has never saved a choice, the plain messages are
        // shown.
        hint = mAASharedPreferences.getBoolean("Hint",true);

        Calendar mCalendar = Calendar.getInstance();
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        // Late night means hour 23 or hours 0 to 4. For example, 23:40 gives hour 23 and 04:59
        // gives hour 4, so both count, while 05:00 gives hour 5 and does not.
        boolean midnight = hour <= 4 || hour >= 23;

       if ( hint ) {
           if (midnight) {
               message.setText("该睡觉了");
           } else {
               message.setText("别玩了");
           }
       }else {
           // random lies in 0..59, so random%10 lies in 0..9. Only 0 to 5 have a case; for a value
           // such as 37 (remainder 7), the message and both buttons keep the text from the layout.
           int random = (int) (Math.random() * 60);
           switch (random%10){
               case 0:
                   message.setText("拖延症又犯了？要做的事呢？");
                   dialog_cancle.setText("just do it, later");
                   dialog_finish.setText("just do it");
                   break;
               case 1:
                   message.setText("小朋友，我劝你放下手机写生字去");
                   dialog_cancle.setText("作业做完了");
                   dialog_finish.setText("现在就去做");
                   break;
               case 2:
                   message.setText("你老是玩手机装逼装得过别人吗？");
                   dialog_cancle.setText("强行装逼");
                   dialog_finish.setText("苦练装逼技能");
                   break;
               case 3:
                   message.setText("帅的人已经放下手机，丑的人还在执迷不悟");
                   dialog_cancle.setText("我是丑逼");
                   dialog_finish.setText("我是帅逼");
                   break;
               case 4:
                   message.setText("只要按下右下角的按钮就会有异性爱上你");
                   dialog_cancle.setText("我喜欢同性");
                   dialog_finish.setText("试试看");
                   break;
               case 5:
                   message.setText("又在手机上聚众装逼，朝阳区群众已经报警了");
                   dialog_cancle.setText("我选择被抓");
                   dialog_finish.setText("避避风头");
                   break;
           }
       }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancle:
                finish();
                break;
            case R.id.dialog_finish:
                lock();
                break;
        }
    }

    private void lock() {
        // finish() runs whether or not the lock happens, so without admin rights this button acts
        // just like the cancel button.
        finish();
        boolean active = policyManager.isAdminActive(componentName);
        if (active) {
            policyManager.lockNow();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it cannot dismiss the reminder; every other key
        // goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.i("onKeyDown", "按下了锁屏键");
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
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
