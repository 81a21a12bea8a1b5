package com.vallanix.phonelinkproxy;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.vallanix.phonelinkproxy";
    public static final String BUILD_TYPE = "release";
    public static final String BUILD_DATA = "20221108_0922";
}
