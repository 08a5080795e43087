package com.melravex.onemile_international.enums;

/**
 * Lifecycle state of a live activity, as AppLoader tracks it.
 */
public enum ActivityLifecycleStatus {
    /**
     * There is no DESTROYED constant, so a finished activity has no value here.
     */
    CREATED, STARTED, RESUMED, PAUSED, STOPPED
}
