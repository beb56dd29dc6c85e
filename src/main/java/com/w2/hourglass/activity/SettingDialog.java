/*
 * Settings screen for the QUICK_SETTING store that edits two values: AskActivity, a flag chosen
 * with two mutually exclusive check boxes, and AskActivityButton, one of three options 1 to 3
 * picked with buttons. The option buttons sit in deal_layout, which is shown while the always box
 * is checked, matching AskActivity false. Picks stay in saveCheckBox and saveNumber until the
 * finish button commits both and closes; the cancel button closes without writing.
 */
package com.w2.hourglass.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.gc.materialdesign.views.ButtonFlat;
import com.gc.materialdesign.views.CheckBox;
import com.umeng.analytics.MobclickAgent;
import com.w2.hourglass.R;

public class SettingDialog extends Activity implements View.OnClickListener {
	private CheckBox always;
	private CheckBox once;
	private RelativeLayout deal_layout;
	private Button cancle;
	private Button considered;
	private ButtonFlat cancle_alarm;
	private ButtonFlat restart_alarm;
	private ButtonFlat goon_alarm;
	/**
	 * Mirrors the once box: true when once is checked and the option buttons are hidden.
	 */
	private boolean saveCheckBox = false;
	/**
	 * Selected option, 1 to 3, matching the cancel, restart and go-on buttons in that order.
	 */
	private int saveNumber = 1;
	private SharedPreferences mSDSharedPreferences;
	private SharedPreferences.Editor mSDEditor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_setting);

		mSDSharedPreferences = getSharedPreferences("QUICK_SETTING", MODE_PRIVATE);
		mSDEditor = mSDSharedPreferences.edit();

		always = (CheckBox) findViewById(R.id.setting_checkBox_all);
		once = (CheckBox) findViewById(R.id.setting_checkBox_once);

		cancle_alarm = (ButtonFlat) findViewById(R.id.cancle_alarm);
		restart_alarm = (ButtonFlat) findViewById(R.id.restart_alarm);
		goon_alarm = (ButtonFlat) findViewById(R.id.goon_alarm);
		deal_layout = (RelativeLayout) findViewById(R.id.deal_layout);

		considered = (Button) findViewById(R.id.dialog_setting_finish);
		cancle = (Button) findViewById(R.id.dialog_setting_cancle);

		cancle_alarm.setOnClickListener(SettingDialog.this);
		restart_alarm.setOnClickListener(SettingDialog.this);
		goon_alarm.setOnClickListener(SettingDialog.this);
		considered.setOnClickListener(SettingDialog.this);
		cancle.setOnClickListener(SettingDialog.this);

		always.setOncheckListener(new CheckBox.OnCheckListener() {

			@Override
			public void onCheck(boolean check) {
				// Each listener sets the other box to the opposite state so the two stay opposite,
				// and keeps saveCheckBox and deal_layout in step with them.
				if (check) {
					deal_layout.setVisibility(View.VISIBLE);
					once.setChecked(false);
					saveCheckBox = false;
				} else {
					deal_layout.setVisibility(View.GONE);
					once.setChecked(true);
					saveCheckBox = true;
				}
			}
		});

		once.setOncheckListener(new CheckBox.OnCheckListener() {

			@Override
			public void onCheck(boolean check) {
				if (check) {
					deal_layout.setVisibility(View.GONE);
					always.setChecked(false);
					saveCheckBox = true;
				} else {
					deal_layout.setVisibility(View.VISIBLE);
					always.setChecked(true);
					saveCheckBox = false;
				}
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the saved values reload and replace any unsaved picks; a missing
		// AskActivity key means once mode.
		saveCheckBox = mSDSharedPreferences.getBoolean("AskActivity", true);

		if (saveCheckBox) {
			always.setChecked(false);
			once.setChecked(true);
		} else {
			always.setChecked(true);
			once.setChecked(false);
			deal_layout.setVisibility(View.VISIBLE);
			// Read only in always mode; in once mode saveNumber keeps its current value, 1 on
			// first start, and that is what finish writes back.
			saveNumber = mSDSharedPreferences.getInt("AskActivityButton", 1);
			// The chosen button gets the highlight colour and the other two get the dark one; a
			// stored value outside 1 to 3 changes no colours.
			switch (saveNumber) {
			case 1:
				cancle_alarm.setBackgroundColor(Color.parseColor("#1E88E5"));
				restart_alarm.setBackgroundColor(Color.parseColor("#212121"));
				goon_alarm.setBackgroundColor(Color.parseColor("#212121"));
				break;
			case 2:
				restart_alarm.setBackgroundColor(Color.parseColor("#1E88E5"));
				cancle_alarm.setBackgroundColor(Color.parseColor("#212121"));
				goon_alarm.setBackgroundColor(Color.parseColor("#212121"));
				break;
			case 3:
				goon_alarm.setBackgroundColor(Color.parseColor("#1E88E5"));
				cancle_alarm.setBackgroundColor(Color.parseColor("#212121"));
				restart_alarm.setBackgroundColor(Color.parseColor("#212121"));
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancle_alarm:
			// Same highlight rule as in onStart; only the field changes here, and nothing is saved
			// until finish.
			saveNumber = 1;
			cancle_alarm.setBackgroundColor(Color.parseColor("#1E88E5"));
			restart_alarm.setBackgroundColor(Color.parseColor("#212121"));
			goon_alarm.setBackgroundColor(Color.parseColor("#212121"));
			break;
		case R.id.restart_alarm:
			saveNumber = 2;
			restart_alarm.setBackgroundColor(Color.parseColor("#1E88E5"));
			cancle_alarm.setBackgroundColor(Color.parseColor("#212121"));
			goon_alarm.setBackgroundColor(Color.parseColor("#212121"));
			break;
		case R.id.goon_alarm:
			saveNumber = 3;
			goon_alarm.setBackgroundColor(Color.parseColor("#1E88E5"));
			cancle_alarm.setBackgroundColor(Color.parseColor("#212121"));
			restart_alarm.setBackgroundColor(Color.parseColor("#212121"));
			break;
		case R.id.dialog_setting_cancle:
			finish();
			break;
		case R.id.dialog_setting_finish:
			mSDEditor.putBoolean("AskActivity", saveCheckBox);
			mSDEditor.putInt("AskActivityButton", saveNumber);
			// commit writes synchronously before finish, so whichever screen resumes next reads
			// the new values.
			mSDEditor.commit();
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
