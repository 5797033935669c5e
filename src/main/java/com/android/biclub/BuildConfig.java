package com.android.biclub;

// Don't modify this file!
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
