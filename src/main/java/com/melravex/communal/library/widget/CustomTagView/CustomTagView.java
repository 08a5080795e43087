/*
 * Lays out a list of `Tag` objects as clickable text items that wrap into rows. The container is a
 * vertical `LinearLayout` holding horizontal row layouts. `buildRows` walks the tags in order and
 * estimates each row's width with `Paint.measureText` instead of laid-out sizes. A tag goes on the
 * current row while that estimate stays under `containerWidth`; otherwise it starts a new row. The
 * list of tags is the only state that survives a rebuild: `reset` throws away every row and
 * rebuilds from it, and each item view keeps only its index. `TagClickListener` flips a tag's
 * checked flag and calls `reset`. `TagPreDrawListener` rebuilds once the real measured width is
 * known.
 */
package com.melravex.communal.library.widget.CustomTagView;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melravex.communal.library.R;
import com.melravex.communal.library.date.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *
 * 自定义标签视图容器
 */
public class CustomTagView extends LinearLayout{
    /** 组件属性 */
    Context context;
    /**
     * Held by reference, so toggles from `TagClickListener` change the caller's `Tag` objects.
     * Null is replaced by an empty list in `buildRows`.
     */
    ArrayList<Tag> tags;
    /**
     * Index of the row currently being filled. It must match both the key in `rowLayouts` and the
     * child index of that row.
     */
    int rowIndex;
    /**
     * Maps row index to row layout. `buildRows` uses a missing entry to detect that the current
     * row must still be created.
     */
    HashMap<Integer, LinearLayout> rowLayouts = new HashMap<Integer, LinearLayout>();
    /** 布局容器的宽度 */
    int containerWidth;
    /** container的padding */
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;
    /** item的padding */
    private int itemPaddingLeft;
    private int itemPaddingTop;
    private int itemPaddingRight;
    private int itemPaddingBottom;
    //TagsListView的textView高度（默认30dp，与属性的默认值相同）
    private int itemHeight = ScreenUtils.dpToPx(getContext(), 30);
    /** 文字大小 */
    private int textSize = 14;
    /** 文字颜色 */
    private int normalTextColor = getResources().getColor(R.color.item_txt_color_normal);
    private int selectedTextColor = getResources().getColor(R.color.item_txt_color_selected);
    /** 可选的最大选取个数 */
    int maxChooseCount = 1;
    /** 按钮背景 */
    private Drawable normalBackground;
    private Drawable selectedBackground;
    /** 分隔符 */
    private Drawable dividerDrawable;
    /** 分隔符 的宽度*/
    private int dividerWidth;
    /** 是否可以点击 */
    boolean clickable;

    /** 接口回调 */
    private ItemStyler itemStyler;
    /**
     * Called after each accepted click with the currently checked tags, after the rows were
     * rebuilt.
     */
    OnSelectionChangedListener selectionListener;
    /**
     * One listener is shared by every item view; it finds the tag through the index stored in the
     * view's tag.
     */
    private View.OnClickListener itemClickListener = new TagClickListener(this);

    public CustomTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Size attributes are read as plain integers and treated as dp. For example, `mItemHeight`
        // 30 becomes `dpToPx(30)` pixels. This constructor builds no rows; they appear on the
        // first `setTags`, `setTagNames`, `refresh` or other call that reaches `reset`.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagsListView);
        this.paddingLeft = ScreenUtils.dpToPx(context, typedArray.getInteger(R.styleable.TagsListView_mLiearLayoutPaddingLeft, 0));
        this.paddingRight = ScreenUtils.dpToPx(context, typedArray.getInteger(R.styleable.TagsListView_mLiearLayoutPaddingRight, 0));
        this.paddingTop = ScreenUtils.dpToPx(context, typedArray.getInteger(R.styleable.TagsListView_mLiearLayoutPaddingTop, 0));
        this.paddingBottom = ScreenUtils.dpToPx(context, typedArray.getInteger(R.styleable.TagsListView_mLiearLayoutPaddingBottom, 10));
        this.itemPaddingLeft = ScreenUtils.dpToPx(context, typedArray.getInteger(R.styleable.TagsListView_mItemPadingLeft, 10));
        this.itemPaddingTop = ScreenUtils.dpToPx(context, typedArray.getInteger(R.styleable.TagsListView_mItemPadingTop, 2));
        this.itemPaddingRight = ScreenUtils.dpToPx(context, typedArray.getInteger(R.styleable.TagsListView_mItemPadingRight, 10));
        this.itemPaddingBottom = ScreenUtils.dpToPx(context, typedArray.getInteger(R.styleable.TagsListView_mItemPadingBottom, 2));
        this.itemHeight = ScreenUtils.dpToPx(context, typedArray.getInteger(R.styleable.TagsListView_mItemHeight, 30));
        // Kept as a number and applied in dip units by `createTagView`.
        this.textSize = typedArray.getInteger(R.styleable.TagsListView_mTextSize, 14);
        this.maxChooseCount = typedArray.getInteger(R.styleable.TagsListView_mMaxChooseCount, 1);
        this.normalTextColor = typedArray.getColor(R.styleable.TagsListView_mTextColorNormal, getResources().getColor(R.color.item_txt_color_normal));
        this.selectedTextColor = typedArray.getColor(R.styleable.TagsListView_mTextColorChecked, getResources().getColor(R.color.item_txt_color_selected));
        this.normalBackground = typedArray.getDrawable(R.styleable.TagsListView_mItemBackGroundDrawableNormal);
        this.selectedBackground = typedArray.getDrawable(R.styleable.TagsListView_mItemBackGroundDrawableChecked);
        this.dividerDrawable = typedArray.getDrawable(R.styleable.TagsListView_mDrivers);
        this.clickable = typedArray.getBoolean(R.styleable.TagsListView_mIsClickable, false);
        // Gives an initial width from the XML before measurement. The pre-draw listener later
        // replaces it with the measured width.
        parseLayoutWidth(context, attrs);
    }

    /**
     * This constructor has no attributes, so the paddings, item height and colours keep their
     * field defaults.
     */
    public CustomTagView(Context context, ArrayList<Tag> tags, int containerWidth) {
        super(context);
        this.context = context;
        this.tags = tags;
        this.containerWidth = containerWidth;
        reset();
    }

    /**
     * Unlike the attribute constructor, the two constructors that take a tag list build rows at
     * once through `setup`, with no prior clearing.
     */
    public CustomTagView(AttributeSet attrs, int defStyle, Context context, ArrayList<Tag> tags, int containerWidth) {
        super(context, attrs, defStyle);
        this.context = context;
        this.tags = tags;
        this.containerWidth = containerWidth;
        setup();
    }

    public CustomTagView(AttributeSet attrs, Context context, ArrayList<Tag> tags, int containerWidth) {
        super(context, attrs);
        this.context = context;
        this.tags = tags;
        this.containerWidth = containerWidth;
        setup();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public OnSelectionChangedListener getSelectionListener() {
        return selectionListener;
    }

    /**
     * 按钮选中监听事件
     * @param selectionListener //按钮选中监听事件
     */
    public void setSelectionListener(OnSelectionChangedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public ArrayList<Tag> getTags() {
        return tags;
    }

    /**
     * 获取按钮状态接口
     */
    public ItemStyler getItemStyler() {
        return itemStyler;
    }

    /**
     * 设置按钮状态接口
     */
    public void setItemStyler(ItemStyler itemStyler) {
        this.itemStyler = itemStyler;
    }

    /**
     * Keeps the list object itself and rebuilds all rows from it.
     */
    public void setTags(ArrayList<Tag> tags) {
        this.tags = tags;
        reset();
    }

    /**
     * Each name becomes an unchecked `Tag` with id 0. Null or empty input gives no tags.
     */
    public void setTagNames(ArrayList<String> names) {
        this.tags = createTags(names);
        reset();
    }

    private ArrayList<Tag> createTags(ArrayList<String> names) {
        ArrayList<Tag> result = new ArrayList<>();
        if(names == null || names.size() == 0) {
            return result;
        }
        for(int i = 0; i < names.size(); i++) {
            Tag tag = new Tag();
            tag.setName(names.get(i));
            result.add(tag);
        }
        return result;
    }

    /**
     * The row counter, the map and the child views are cleared together, because `buildRows`
     * assumes the rows are the only children, starting at index 0. `setup` also registers a new
     * one-shot pre-draw rebuild.
     */
    final void reset() {
        rowIndex = 0;
        rowLayouts.clear();
        removeAllViews();
        setup();
    }

    public void refresh() {
        reset();
    }

    /**
     * 根据设置的参考的宽度,创建合适的容器
     * */
    private void parseLayoutWidth(Context context, AttributeSet attrs) {
        // Scans the raw attributes for `layout_width`; the last match wins. Values that match none
        // of the cases below leave `containerWidth` unchanged until the pre-draw listener measures
        // the view.
        String strWidth = "";
        for (int i=0; i<attrs.getAttributeCount(); i++) {
            if ("layout_width".equals(attrs.getAttributeName(i))) {
                strWidth = attrs.getAttributeValue(i);
            }
        }
        if(!TextUtils.isEmpty(strWidth)) {
            // A dp value keeps the digits before the dot and converts them. For example,
            // "200.0dip" becomes "200", then `dpToPx(200)`.
            if (strWidth.endsWith("p")) {
                try {
                    strWidth = strWidth.substring(0, strWidth.indexOf("."));
                    int width = Integer.valueOf(strWidth);
                    containerWidth = ScreenUtils.dpToPx(context, width);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (strWidth.endsWith("x")) {
                try {
                    // A pixel value is used directly. For example, "300.0px" gives 300.
                    strWidth = strWidth.substring(0, strWidth.indexOf("."));
                    containerWidth = Integer.valueOf(strWidth);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (strWidth.startsWith("@")) {
                // An '@' followed by a decimal resource id is resolved as a dimension in pixels.
                containerWidth = getResources().getDimensionPixelSize(Integer.parseInt(strWidth.substring(1)));
            }
        }
    }

    /**
     * 设置container的宽度
     * @param width//container的宽度
     */
    public void setContainerWidth(int width) {
        // Widths of zero or less are ignored. Otherwise the rows are rebuilt for the new width.
        if(width > 0) {
            // Any parent's layout params take the width; a view not yet added has none to set.
            ViewGroup.LayoutParams lps = this.getLayoutParams();
            if (lps != null) lps.width = width;
            containerWidth = width;
            postInvalidate();
            reset();
        }
    }

    public int getMaxChooseCount() {
        return maxChooseCount;
    }

    /**
     * Takes effect on the next click; the rebuild does not uncheck tags that are already checked.
     */
    public void setMaxChooseCount(int maxChooseCount) {
        this.maxChooseCount = maxChooseCount;
        reset();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setup() {
        //容器采用垂直布局
        this.setOrientation(LinearLayout.VERTICAL);
        // Registered before the rows are built, so the rows built here with the current width are
        // replaced on the next pre-draw using the measured width.
        getViewTreeObserver().addOnPreDrawListener(new TagPreDrawListener(this));
        buildRows();
    }

    /** Creates the rows and adds them to the root layout. */
    final void buildRows() {
        // Normalizes a missing list so the loop below and later clicks can rely on a non-null
        // list.
        if(tags == null || tags.size() == 0) {
            tags = new ArrayList<Tag>();
        }

        if(normalBackground == null) {
            normalBackground = context.getResources().getDrawable(R.drawable.shape_round_btn_normal);
        }
        if(selectedBackground == null) {
            selectedBackground = context.getResources().getDrawable(R.drawable.shape_round_btn_pressed);
        }
        if (dividerDrawable == null) {
            dividerDrawable = context.getResources().getDrawable(R.drawable.shape_liearlayout_driver);
        }
        // The divider width is taken once from the drawable's minimum width. `rowWidth` counts it
        // once for each placed tag.
        if(dividerWidth == 0 && dividerDrawable != null){
            dividerWidth = dividerDrawable.getMinimumWidth();
        }

        // Example: width 300, no container padding, item padding 10+10, divider 2. Two placed tags
        // with text widths 80 and 90 give a row width of 102+112=214. A third tag with text width
        // 70 needs 90, and 214+90=304 is not under 300, so it starts row 1. While `containerWidth`
        // is still 0, every tag gets its own row.
        for (int i = 0; i < tags.size(); i++) {
            if (rowLayouts.get(rowIndex) == null) {
                createRow(i);
            } else {
                // The child index equals `rowIndex` because the rows are the only children and are
                // added in order.
                LinearLayout row = (LinearLayout) getChildAt(rowIndex);
                TextView tagView = createTagView();
                String name = tags.get(i).getName();
                if (canFitTag(row, this, tagView, name)) {
                    bindTagView(i, tagView);
                    row.addView(tagView);
                } else {
                    // The item view made above is dropped; `createRow` builds a fresh one for this
                    // tag.
                    rowIndex += 1;
                    createRow(i);
                }
            }
        }
        invalidate();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void updateTagState(int position, TextView tagView) {
        // An index outside the list is ignored and leaves the view unstyled.
        if(position<0 || position >= tags.size()) {
            return;
        }
        // Stores the index for `TagClickListener`, which casts it back to `Integer`.
        tagView.setTag(position);
        boolean isSelected = tags.get(position).isChecked();
        // The selected state drives the selector background. The text colour is chosen from the
        // two configured colours.
        tagView.setSelected(isSelected);
        tagView.setTextColor(isSelected ? selectedTextColor : normalTextColor);
    }

    /**
     * TextView不够，创建父容器LinearLayout行， 并添加一个对应的TextView对象
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void createRow(int position) {
        //创建水平布局LinearLayout对象，父容器，每行的item按钮数在变
        LinearLayout row = new LinearLayout(context);
        //子视图之间显示分隔符
        row.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        //设置父容器padding
        row.setPadding(paddingLeft, paddingTop, paddingRight,paddingBottom);
        //分隔符的图片
        row.setDividerDrawable(dividerDrawable);
        //设置水平布局
        row.setOrientation(LinearLayout.HORIZONTAL);
        //设置父容器宽高，宽高均为wrap_content(自适应)
        row.setLayoutParams(new LinearLayout.LayoutParams (ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        //将父容器LinearLayout添加到map中
        rowLayouts.put(rowIndex, row);
        //创建子容器TextView对象
        TextView tagView = createTagView();
        //往子容器TagView中绑定Tag
        bindTagView(position, tagView);
        //将子容器TextView添加到父容器LinearLayout中
        row.addView(tagView);
        /**
         * 第一步：当前容器是Linearlayout
         * 第二步：往Linearlayout中添加TextView
         * 第三步：addView(row),将一个新的Linearlayout添加到自定义的控件CustomTagView
         */
        addView(row);
    }

    /**
     * 给每个创建Tag绑定数据和接口
     * @param position//位置
     * @param tagView//标签view
     */
    private void bindTagView(int position, TextView tagView) {
        // Must run after `tags` holds this position. It also attaches the shared click listener.
        String name = tags.get(position).getName();
        tagView.setText(name);
        updateTagState(position, tagView);
        tagView.setPadding(itemPaddingLeft, itemPaddingTop, itemPaddingRight, itemPaddingBottom);
        tagView.setSingleLine();
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        tagView.setOnClickListener(itemClickListener);
    }

    /**
     * 判断TextView是否够
     *
     * @param linearLayout 当前行的LinearLayout
     * @param parentLinearLayout 自定义标签容器
     * @param textView 标签
     * @param cellStr 标签对应的内容
     */
    private boolean canFitTag(LinearLayout linearLayout, LinearLayout parentLinearLayout, TextView textView, String cellStr) {
        // Returning false forces a new row, so a tag with a null or empty name always starts its
        // own row.
        if(linearLayout == null || parentLinearLayout == null || TextUtils.isEmpty(cellStr)) {
            return false;
        }
        //当前行已占用宽度
        int linearLayoutRerverWidth = rowWidth(linearLayout);
        //当前标签宽度
        int currentCellWidth = (int) textView.getPaint().measureText(cellStr) + itemPaddingLeft + itemPaddingRight;
        //(当前行已占用宽度+当前标签宽度)是否小于容器宽度
        return linearLayoutRerverWidth + currentCellWidth < containerWidth;
    }

    /**
     * 获取父容器本行当前宽度(所有TextView宽度与padding之和，即所有textview宽度+标签间距宽度)
     * @param linearLayout//当前行容器
     * */
    private int rowWidth(LinearLayout linearLayout) {
        int childCount = linearLayout.getChildCount();
        if(linearLayout == null || childCount == 0) {
            return 0;
        }
        int linearLayoutSelfWidth = 0;
        //获取每行TextView 的宽度，累加
        for (int i = 0; i < childCount; i++) {
            View view = linearLayout.getChildAt(i);
            if(view instanceof TextView) {
                TextView textView = (TextView) view;
                // Each existing item counts its measured text, one divider and both horizontal
                // item paddings; child views of any other type add nothing.
                linearLayoutSelfWidth += textView.getPaint().measureText(textView.getText().toString()) + dividerWidth + itemPaddingLeft + itemPaddingRight;
            }
        }
        //当前行的宽度
        int currentRowWidth = paddingLeft + paddingRight + linearLayoutSelfWidth;
        return currentRowWidth;
    }

    /**
     * 创建自定义TagView(这里是文本)
     */
    private TextView createTagView() {
        TextView textView = new TextView(context);
        // Item height is fixed at `itemHeight` pixels, and the width wraps the text.
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight);
        textView.setLayoutParams(lps);
        //设置文字大小
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        //文字居中
        textView.setGravity(Gravity.CENTER);
        //设置TextView的背景，默认selector
        textView.setBackground(getResources().getDrawable(R.drawable.tag_background_selector));
        //设置item的padding
        textView.setPadding(itemPaddingLeft, itemPaddingTop, itemPaddingRight, itemPaddingBottom);
        //设置单行显示
        textView.setSingleLine();
        //由尾部开始显示省略号
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    /**
     * 获取选中View的Name
     * @return 选中的name集合
     */
    public ArrayList<String> getCheckedNames() {
        // Names follow the order of `tags`, and null entries are skipped. `TagClickListener`
        // compares this count with `maxChooseCount`.
        ArrayList<String> list = new ArrayList<>();
        if(tags == null || tags.size() ==0) {
            return list;
        }
        for (int i=0;i<tags.size();i++) {
            Tag tag = tags.get(i);
            if(tag==null) {
                continue;
            }
            if(tag.isChecked()) {
                list.add(tag.getName());
            }
        }
        return list;
    }

    /**
     * 获取选中view的data
     */
    public ArrayList<Tag> getCheckedTags() {
        // Returns a new list holding the same `Tag` objects, so changing them changes this view's
        // state.
        ArrayList<Tag> list = new ArrayList<>();
        if(tags == null || tags.size() ==0) {
            return list;
        }
        for (int i=0;i<tags.size();i++) {
            Tag tag = tags.get(i);
            if(tag==null) {
                continue;
            }
            if(tag.isChecked()) {
                list.add(tag);
            }
        }
        return list;
    }
}
