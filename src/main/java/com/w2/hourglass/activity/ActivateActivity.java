/*
 * Shows the lock dialog and acts on one of its two buttons, then always closes. Activate hands the
 * system an add-device-admin request naming LockScreen, which the system confirms on its own
 * screen; unactivate drops LockScreen's admin right if it currently holds one.
 */
package com.w2.hourglass.activity;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.w2.hourglass.LockScreen;
import com.w2.hourglass.R;

/**
 * Asks the system to make LockScreen a device admin, or removes it.
 */
public class ActivateActivity extends Activity implements View.OnClickListener {
	private DevicePolicyManager policyManager;
	private ComponentName componentName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_lock);
		policyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
		// The same component identifies LockScreen in both the request and the removal.
		componentName = new ComponentName(this, LockScreen.class);
		findViewById(R.id.activate).setOnClickListener(this);
		findViewById(R.id.unactivate).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activate:
			Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
			intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, componentName);
			// Explanation text the system shows on its confirmation screen.
			intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "激活后，提醒界面可以一键锁屏");
			startActivity(intent);
			break;
		case R.id.unactivate:
			if (policyManager.isAdminActive(componentName)) {
				policyManager.removeActiveAdmin(componentName);
			}
			break;
		}
		// Runs after either branch, so the dialog never stays open after a click.
		finish();
	}
}
