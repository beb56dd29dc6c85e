/*
 * Shows the guide layout and, on its single button, stores isFirst as true in the QUICK_SETTING
 * preferences, opens MainActivity and closes itself so back does not return to the guide.
 */
package com.w2.hourglass.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.w2.hourglass.R;

/**
 * First-run guide: its enter button stores isFirst, so WelcomeActivity opens MainActivity from
 * then on.
 */
public class GuideActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		findViewById(R.id.button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// commit writes synchronously, so the flag is stored before the next screen starts.
		getSharedPreferences("QUICK_SETTING", MODE_PRIVATE).edit()
				.putBoolean("isFirst", true).commit();
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
