/*
 * Stand-in for the ad service's banner, which can't be had here: loadAD shows a plain
 * placeholder banner with the word 广告 and reports it received. Nothing is fetched.
 */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BannerView extends FrameLayout {
	private AbstractBannerADListener listener;

	/**
	 * The app and position IDs are ignored here, whereas the ad SDK uses them to request ads.
	 */
	public BannerView(Activity activity, ADSize size, String appId, String posId) {
		super(activity);
	}

	/**
	 * Empty here, unlike the ad SDK, which reloads the banner at this interval.
	 */
	public void setRefresh(int seconds) {
	}

	public void setADListener(AbstractBannerADListener listener) {
		this.listener = listener;
	}

	public void loadAD() {
		TextView banner = new TextView(getContext());
		banner.setText("广告");
		banner.setGravity(Gravity.CENTER);
		banner.setTextColor(0xFFFFFFFF);
		banner.setBackgroundColor(0xFF757575);
		banner.setHeight((int) (50 * getResources().getDisplayMetrics().density));
		addView(banner);
		if (listener != null) {
			listener.onADReceiv();
		}
	}
}
