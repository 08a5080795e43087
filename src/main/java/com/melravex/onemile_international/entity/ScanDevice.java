package com.melravex.onemile_international.entity;

/**
 * One cell of the settings menu grid: its label, its icon resource (0 for none), and the four
 * flags that say which divider lines show (top, bottom, left, right).
 */
public class ScanDevice {
    private String label;
    private int iconRes;
    /**
     * No setter or constructor sets type, so getType gives 0.
     */
    private int type;
    private boolean topLine, bottomLine, leftLine, rightLine;

    /**
     * All four divider flags start false; set them with setFlags.
     */
    public ScanDevice(String label, int iconRes) {
        this.label = label;
        this.iconRes = iconRes;
    }

    public String getLabel() {
        return label;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getType() {
        return type;
    }

    public boolean hasTopLine() {
        return topLine;
    }

    /**
     * Only topLine has a setter of its own.
     */
    public void setTopLine(boolean topLine) {
        this.topLine = topLine;
    }

    public boolean hasBottomLine() {
        return bottomLine;
    }

    public boolean hasLeftLine() {
        return leftLine;
    }

    public boolean hasRightLine() {
        return rightLine;
    }

    /**
     * Divider flags in the order top, bottom, left, right.
     */
    public void setFlags(boolean topLine, boolean bottomLine, boolean leftLine, boolean rightLine) {
        // The argument order matters: swapped values draw the wrong edges.
        this.topLine = topLine;
        this.bottomLine = bottomLine;
        this.leftLine = leftLine;
        this.rightLine = rightLine;
    }
}
