package com.dalvenix.mojoo;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.dalvenix.mojoo";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "product";
    public static final int VERSION_CODE = 152;
    public static final String VERSION_NAME = "2025.8.20";
}
