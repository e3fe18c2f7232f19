package com.jetbrains.space;

public final class BuildConfig {
  public static final Boolean DEBUG = Boolean.FALSE;
  public static final boolean CRASH_ON_BACKGROUND_EXCEPTION = false;
}
