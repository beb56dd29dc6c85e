/*
 * Launch router: if the isFirst flag in QUICK_SETTING is true it opens MainActivity, otherwise
 * GuideActivity, so a store without the key leads to the guide. It finishes itself in both cases,
 * so Back does not return here.
 */
package com.w2.hourglass.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

public class WelcomeActivity extends Activity {
	private SharedPreferences mWASharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mWASharedPreferences = getSharedPreferences("QUICK_SETTING",MODE_PRIVATE);
		boolean mFirst = mWASharedPreferences.getBoolean("isFirst", false);
		if (mFirst) {
 			Intent mIntent = new Intent(this, MainActivity.class);			
			startActivity(mIntent);
			finish();
		} else {
  			Intent mIntent = new Intent(this, GuideActivity.class);			
			startActivity(mIntent);
			finish();
		}
	}
}
