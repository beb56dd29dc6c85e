/*
 * Stand-in for the ad service's banner listener, which can't be had here.
 */
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener {

	public abstract void onNoAD(int code);

	public abstract void onADReceiv();
}
