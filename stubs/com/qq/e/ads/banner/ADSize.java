/*
 * Stand-in for the ad service's banner sizes, which can't be had here.
 */
package com.qq.e.ads.banner;

public enum ADSize {
	BANNER
}
