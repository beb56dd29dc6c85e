/*
 * Shows a donation page with a banner ad. The text view is shown or hidden depending on whether an
 * ad arrived. The banner is built and attached in initBanner, and only then is its load requested.
 * Any action-bar item, including Up, closes the page.
 */
package com.w2.hourglass.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.w2.hourglass.R;

public class DonateActivity extends Activity{

	TextView donate_tv;

	ViewGroup bannerContainer;
	BannerView bv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_donate);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		bannerContainer = (ViewGroup) this
				.findViewById(R.id.bannerContainer);
		donate_tv = (TextView) findViewById(R.id.donate_tv);

		initBanner();
		// bv is created in initBanner, so the load must come after that call.
		bv.loadAD();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		finish();
		return true;
	}

	private void initBanner() {

		this.bv = new BannerView(this, ADSize.BANNER, "YOUR_APP_ID",
				"YOUR_POS_ID");

		// The banner reloads on its own with a refresh value of 30.
		bv.setRefresh(30);
		bv.setADListener(new AbstractBannerADListener() {

			@Override
			public void onNoAD(int arg0) {
				Log.i("AD_DEMO", "BannerNoAD，eCode=" + arg0);
				donate_tv.setVisibility(View.GONE);
			}

			@Override
			public void onADReceiv() {
				Log.i("AD_DEMO", "ONBannerReceive");
				donate_tv.setVisibility(View.VISIBLE);
			}
		});
		bannerContainer.addView(bv);
	}

}
