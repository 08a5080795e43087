package com.melravex.onemile_international.permission;

/**
 * Receives a yes/no result (BaseActivity reports whether the soft keyboard is visible).
 */
public interface OnResultCallback {
    /**
     * Reports only true or false; there is no separate failure case.
     */
    void onResult(boolean result);
}
