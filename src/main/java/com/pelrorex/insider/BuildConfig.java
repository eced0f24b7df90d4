/**
 * The build constants the Android Gradle plugin would generate for this app (this Maven build
 * generates none).
 */
package com.pelrorex.insider;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pelrorex.insider";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 72;
  public static final String VERSION_NAME = "1.2.16.72";
}
