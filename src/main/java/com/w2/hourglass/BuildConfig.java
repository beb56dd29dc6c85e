package com.w2.hourglass;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
