/*
 * Plain data holder for one tag: an id, a display name and a checked flag. `CustomTagView` reads
 * the flag to style the item, and `TagClickListener` flips it.
 */
package com.melravex.communal.library.widget.CustomTagView;

public class Tag {
    //标签id
    private int id;
    //标签名称
    private String name;
    //是否选中
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The flag starts false. Only the tag view's click handling and callers change it.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        // Debug text showing all three fields, with the name in single quotes.
        return "Tag{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", isChecked=" + checked +
                '}';
    }
}
