package com.melravex.onemile_international.enums;

/**
 * The main screen's modules, each with its icon and name, shown by MainMoudleAdapter. No module
 * is listed yet: MainActivity keeps the map and the adapter but fills neither.
 */
public enum MainMoudleType {
    /**
     * The lone semicolon ends an empty constant list, so values() returns an empty array.
     */
    ;

    private final int mImageResourse;
    private final int mStringResourse;

    /**
     * Runs once for each constant added above.
     */
    MainMoudleType(int imageResourse, int stringResourse) {
        this.mImageResourse = imageResourse;
        this.mStringResourse = stringResourse;
    }

    public int getmImageResourse() {
        return mImageResourse;
    }

    public int getmStringResourse() {
        return mStringResourse;
    }
}
