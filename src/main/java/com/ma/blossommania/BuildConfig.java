package com.ma.blossommania;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
