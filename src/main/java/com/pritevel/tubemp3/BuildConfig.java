package com.pritevel.tubemp3;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
