/*
 * Robolectric tests for ActivateActivity's two buttons, using the shadow DevicePolicyManager.
 * Activate must start the system's add-admin request naming LockScreen, and unactivate must clear
 * an admin right set up beforehand; both must then finish the activity.
 */
package com.w2.hourglass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.w2.hourglass.activity.ActivateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivateActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
	/**
	 * Built the same way as in the activity, so it compares equal to the component carried in the
	 * request.
	 */
	private final ComponentName lockScreen = new ComponentName(app, LockScreen.class);

	@Test
	public void activateAsksSystemToAddLockScreen() {
		ActivateActivity activate = Robolectric.setupActivity(ActivateActivity.class);
		activate.findViewById(R.id.activate).performClick();
		// The shadow records the started intent instead of showing it, so its action and extra can
		// be read back.
		Intent request = shadowOf(activate).getNextStartedActivity();
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
		assertEquals(lockScreen, request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
		assertTrue(activate.isFinishing());
	}

	@Test
	public void unactivateRemovesActiveLockScreen() {
		// Marks LockScreen active before the activity starts, so the activity's isAdminActive
		// check passes and the removal runs.
		shadowOf(dpm).setActiveAdmin(lockScreen);
		ActivateActivity activate = Robolectric.setupActivity(ActivateActivity.class);
		activate.findViewById(R.id.unactivate).performClick();
		assertFalse(dpm.isAdminActive(lockScreen));
		assertTrue(activate.isFinishing());
	}
}
