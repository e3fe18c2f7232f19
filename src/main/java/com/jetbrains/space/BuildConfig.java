package com.jetbrains.space;

public final class BuildConfig {
  public static final Boolean DEBUG = Boolean.FALSE;
}
