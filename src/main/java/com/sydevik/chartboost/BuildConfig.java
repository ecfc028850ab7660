package com.sydevik.chartboost;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
