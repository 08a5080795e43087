package com.melravex.onemile_international;

/**
 * Build settings of the app.
 */
public final class BuildConfig {
    /** Development build: logging and the settings test button are on. */
    public static final boolean ENABLE_LOG = true;
}
