/*
 * Fixed build constants for a non-debug release of the guanwang flavor, version 3.7.0 (code 62);
 * trustAllCertificates reads DEBUG.
 */
package com.nd.enaea.android.edu.study.commune;

/**
 * 构建配置常量
 */
public final class AppBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.nd.enaea.android.edu.study.commune";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "guanwang";
    public static final int VERSION_CODE = 62;
    public static final String VERSION_NAME = "3.7.0";
}
