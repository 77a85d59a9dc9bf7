package com.dorratia.stackoverflow;

/**
 * Written by hand in the form the Android build generates; only the members the code reads.
 */
public final class BuildConfig {
  public static final String BUILD_TYPE = "debug";
}
