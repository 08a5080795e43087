/*
 * Holds one choice's name and checked flag, null and false until set; nothing here keeps other
 * items' flags in step.
 */
package com.melravex.communal.library.widget.PopSelectView;

/**
 * 下拉选择列表的一项：名称与是否选中
 */
public class ZoneFilterBean {

    private String name;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
