package com.w2.hourglass;

import android.app.admin.DeviceAdminReceiver;

/**
 * Device-admin receiver: once the user activates it, AlarmActivity can lock the screen.
 */
public class LockScreen extends DeviceAdminReceiver {
}
