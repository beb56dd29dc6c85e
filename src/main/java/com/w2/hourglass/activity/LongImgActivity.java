/*
 * Builds the info screen in code with no layout file, a single picture inside a ScrollView.
 */
package com.w2.hourglass.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.w2.hourglass.R;

/**
 * Info screen: the long introduction picture in a vertical scroll.
 */
public class LongImgActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView longImg = new ImageView(this);
		longImg.setImageResource(R.drawable.longimg);
		// Lets the view's bounds follow the picture's aspect ratio, so a tall picture gets its
		// full height and can be scrolled.
		longImg.setAdjustViewBounds(true);
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(longImg);
		setContentView(scrollView);
	}
}
