package com.valdelio.AndroidIAP;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
