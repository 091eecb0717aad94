package com.solrano.altimeter;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
