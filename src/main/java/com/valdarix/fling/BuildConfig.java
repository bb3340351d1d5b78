package com.valdarix.fling;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.shadowlune.audionovels";
  public static final String BUILD_TYPE = "googlePlayPublicRelease";
  public static final String FLAVOR = "freeShadowluneProduction";
  public static final String FLAVOR_monetization = "free";
  public static final String FLAVOR_env = "production";
  public static final String FLAVOR_onboarding = "shadowlune";
  public static final int VERSION_CODE = 1630;
  public static final String VERSION_NAME = "1.15.2";
  public static final Boolean PROD_ANALYTICS_ENV = true;
  public static final boolean USE_REMOTE_CONFIG_DEFAULTS = false;
}
