/*
 * Compile-time build constants: release build type with debug and test flags off, version code 3,
 * version name 1.1.1, and the package name.
 */
package com.cyralin.newsapisdk;

public final class BuildInfo {

  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.1.1";
  public static final boolean IS_TEST_BUILD = false;
  public static final String PACKAGE_NAME = "com.cyralin.newsapisdk";
}
