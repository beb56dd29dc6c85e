/*
 * Stand-in for the analytics service's agent, which can't be had here: it sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	/**
	 * Empty here, unlike the analytics SDK, which records and uploads sessions.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
