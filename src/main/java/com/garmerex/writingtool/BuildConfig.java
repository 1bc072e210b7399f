package com.garmerex.writingtool;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
