package com.sd.google.hkbsLiveWallpaper;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
