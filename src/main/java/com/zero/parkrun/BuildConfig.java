package com.zero.parkrun;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
