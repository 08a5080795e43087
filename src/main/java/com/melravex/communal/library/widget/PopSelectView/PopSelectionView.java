/*
 * A bar of up to three tabs: each tab opens a full-screen popup list below the top layout, and
 * picking a row updates that tab's text and reports the row through SelectionCallback. Callers set
 * the lists and mode, then call setTabTexts, which runs initViews to inflate the layout, find the
 * views and build the popup, adapter and listeners. setTabTexts must come before onClick or
 * setTabText, because it creates the views they use. onClick records the open tab in tabIndex,
 * points the shared adapter at that tab's list, sizes the ListView and shows the popup and cover.
 * ItemClickListener and DismissTouchListener read tabIndex, the lists and popupWindow straight
 * from this class.
 */
package com.melravex.communal.library.widget.PopSelectView;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melravex.communal.library.R;

import java.util.ArrayList;
import java.util.List;

public class PopSelectionView extends RelativeLayout implements View.OnClickListener {
    
    /**
     * 最大table数量
     */
    public static final int MAX_TABS = 3;
    /**
     * Stays -1 until the first tab click; onClick then sets it to a TAB constant for
     * ItemClickListener to read.
     */
    int tabIndex = -1;
    public static final int STYLE_ONE = 1;
    public static final int STYLE_TWO = 2;
    public static final int STYLE_THREE = 3;
    
    /**
     * These tab ids are 1-based, unlike the 0-based numbers used by setTabText and
     * SelectionCallback.
     */
    public static final int TAB_ONE = 1;
    public static final int TAB_TWO = 2;
    public static final int TAB_THREE = 3;
    
    public String getPrefix() {
        return prefix;
    }
    
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
    
    /**
     * Read only in mode 1, by ItemClickListener, when it writes the first tab's text.
     */
    String prefix;
    /**
     * Mode 0 inflates popwin_selection_layout; any other value inflates popwin_selection_layout2
     * and wires the check_down_id1 arrow. Only the value 1 also switches the adapter's item style
     * and applies the prefix, so mode 2 gets the second layout with default rows and no prefix.
     */
    public int mode = 0;
    private Context context;
    private RelativeLayout firstButton;
    private RelativeLayout secondButton;
    private RelativeLayout thirdButton;
    /**
     * Made visible when a popup opens and hidden again by DismissListener.
     */
    RelativeLayout coverLayout;
    ImageView firstArrow;
    private ImageView secondArrow;
    private ImageView thirdArrow;
    /**
     * Created by initViews; release sets it to null if it was showing.
     */
    PopupWindow popupWindow;
    private LinearLayout divider;
    private ListView listView;
    TextView firstText;
    TextView secondText;
    TextView thirdText;
    SelectionCallback listener;
    private SelectionAdapter adapter;
    /**
     * The setters store the caller's list objects, so item clicks flip their checked flags in
     * place and release clears them.
     */
    List<ZoneFilterBean> zoneList;
    List<ZoneFilterBean> cityList;
    List<ZoneFilterBean> streetList;
    public LinearLayout topLayout;
    
    public int getMode() {
        return mode;
    }
    
    public void setMode(int mode) {
        this.mode = mode;
    }
    
    /**
     * All constructors end in the three-argument one, which only stores the context; no views
     * exist until setTabTexts runs.
     */
    public PopSelectionView(Context context) {
        this(context, null);
    }
    
    public PopSelectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }
    
    /**
     * A null list becomes an empty one, so the size check in onClick still works. The new list
     * shows the next time the tab is opened.
     */
    public void setZoneList(List<ZoneFilterBean> list) {
        if (list == null) {
            zoneList = new ArrayList<ZoneFilterBean>();
        } else {
            zoneList = list;
        }
        
    }
    
    public void setCityList(List<ZoneFilterBean> list) {
        if (list == null) {
            cityList = new ArrayList<ZoneFilterBean>();
        } else {
            cityList = list;
        }
    }
    
    public void setStreetList(List<ZoneFilterBean> list) {
        if (list == null) {
            streetList = new ArrayList<ZoneFilterBean>();
        } else {
            streetList = list;
        }
        
    }
    
    public PopSelectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        
    }
    
    /**
     * 初始化tab文字
     */
    
    public void setTabTexts(int tabCount, String... tabTitles) {
        // Missing titles become three empty strings, so the index reads below stay in range.
        if (tabTitles == null || tabTitles.length == 0)
            tabTitles = new String[] { "", "", "" };
        // initViews inflates the layout into this view each time it runs and rebuilds the popup,
        // adapter and listeners.
        initViews();
        switch (tabCount) {
            case 1:
                firstText.setText(tabTitles[0]);
                secondText.setText("");
                thirdText.setText("");
                secondArrow.setVisibility(View.GONE);
                thirdArrow.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                secondButton.setClickable(false);
                thirdButton.setClickable(false);
                secondButton.setVisibility(View.GONE);
                thirdButton.setVisibility(View.GONE);
                break;
            case 2:
                // With fewer titles than tabs, only the first title is applied. For example,
                // setTabTexts(2, "A") sets the first text to "A" and leaves the second unchanged.
                if (tabTitles != null && tabTitles.length >= 2) {
                    secondText.setText(tabTitles[1]);
                }
                firstText.setText(tabTitles[0]);
                thirdText.setText("");
                thirdArrow.setVisibility(View.GONE);
                thirdButton.setClickable(false);
                thirdButton.setVisibility(View.GONE);
                break;
            case 3:
                if (tabTitles != null && tabTitles.length >= 3) {
                    secondText.setText(tabTitles[1]);
                    thirdText.setText(tabTitles[2]);
                }
                firstText.setText(tabTitles[0]);
                break;
            // A count outside 1 to 3 still creates the views, but it sets no texts and hides no
            // tabs.
            default:
                break;
            
        }
    }
    
    /**
     * 初始化控件
     */
    private void initViews() {
        if (getMode() == 0) {
            // 初始化顶部布局container
            LayoutInflater.from(context).inflate(R.layout.popwin_selection_layout, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.popwin_selection_layout2, this, true);
            // This arrow exists only in the second layout, and onClick treats it like the first
            // tab button.
            firstArrow = (ImageView) findViewById(R.id.check_down_id1);
            firstArrow.setOnClickListener(this);
        }
        // 初始化蒙版
        coverLayout = (RelativeLayout) findViewById(R.id.rl_canvers);
        // 底部呼出的选择窗
        View bottomLayout = LayoutInflater.from(context).inflate(R.layout.fragment_selection_pop, null);
        listView = (ListView) bottomLayout.findViewById(R.id.lv_zone);
        
        // 最底部弹出的选择框布局
        popupWindow =
                new PopupWindow(bottomLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        // The popup fills the screen, so this touch listener is what closes it when the user taps
        // below the list's divider.
        bottomLayout.setOnTouchListener(new DismissTouchListener(this, bottomLayout));
        // 申明定位
        firstButton = (RelativeLayout) findViewById(R.id.popBtn);
        secondButton = (RelativeLayout) findViewById(R.id.popBtn2);
        thirdButton = (RelativeLayout) findViewById(R.id.popBtn3);
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        thirdButton.setOnClickListener(this);
        
        secondArrow = (ImageView) findViewById(R.id.pop_top_img2);
        thirdArrow = (ImageView) findViewById(R.id.pop_top_img3);
        firstText = (TextView) findViewById(R.id.pop_top_text1);
        secondText = (TextView) findViewById(R.id.pop_top_text2);
        thirdText = (TextView) findViewById(R.id.pop_top_text3);
        divider = (LinearLayout) findViewById(R.id.pop_top_dvider);
        
        // 初始化popwindow
        adapter = new SelectionAdapter(context, zoneList);
        // Mode 1 alone switches rows to the selected-state icon style; other nonzero modes keep
        // style 0 rows.
        if (getMode() == 1) {
            adapter.setItemStyle(1);
        }
        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.setAdapter(adapter);
        topLayout = (LinearLayout) findViewById(R.id.ll_top);
        // Pairs with onClick making the cover visible, so every dismissal hides it again.
        popupWindow.setOnDismissListener(new DismissListener(this));
    }
    
    @Override
    public void onClick(View button) {
        // 地理区域按钮点击后的事件监听
        
        boolean shouldScroll = false;
        // The first tab can be opened from either this arrow or the popBtn button, and both run
        // the same steps.
        if (button.getId() == R.id.check_down_id1) {
            tabIndex = TAB_ONE;
            adapter.setZones(zoneList);
            // In mode 0 a first list with 5 or more rows gets a fixed height, while fewer rows
            // wrap. In any other mode the first list always wraps. For example, 7 zones in mode 0
            // give a fixed height, and 7 zones in mode 1 wrap.
            if (getMode() == 0 && zoneList.size() >= 5) {
                shouldScroll = false;
            } else {
                shouldScroll = true;
            }
            
        } else if (button.getId() == R.id.popBtn) {
            tabIndex = TAB_ONE;
            adapter.setZones(zoneList);
            if (getMode() == 0 && zoneList.size() >= 5) {
                shouldScroll = false;
            } else {
                shouldScroll = true;
            }
            
        } else if (button.getId() == R.id.popBtn2) {
            tabIndex = TAB_TWO;
            adapter.setZones(cityList);
            // The city and street lists use the 5-row threshold in every mode: for example, 3
            // cities wrap and 5 get the fixed height.
            if (cityList.size() >= 5) {
                shouldScroll = false;
            } else {
                shouldScroll = true;
            }
        } else if (button.getId() == R.id.popBtn3) {
            tabIndex = TAB_THREE;
            adapter.setZones(streetList);
            if (streetList.size() >= 5) {
                shouldScroll = false;
            } else {
                shouldScroll = true;
            }
        }
        
        // shouldScroll true means WRAP_CONTENT. Each branch changes the params only when the
        // height differs, so reopening the same kind of list skips a layout pass.
        if (shouldScroll) {
            if (listView.getLayoutParams().height != LayoutParams.WRAP_CONTENT) {
                LinearLayout.LayoutParams layoutParam =
                        new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                listView.setLayoutParams(layoutParam);
                listView.requestLayout();
                listView.invalidate();
            }
        } else {
            // The fixed height comes from the pop_top_listview_item_height dimension resource.
            if (listView.getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
                LinearLayout.LayoutParams layoutParam =
                        new LinearLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                getResources().getDimensionPixelSize(R.dimen.pop_top_listview_item_height));
                listView.setLayoutParams(layoutParam);
                listView.requestLayout();
                listView.invalidate();
            }
        }
        
        // This is needed because adapter.setZones only swaps the list. Without this call the rows
        // could still show the previous tab's list.
        adapter.notifyDataSetChanged();
        // 呼出popupwindow
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // The background is set before showAsDropDown, so the window is shown with it.
        popupWindow.setBackgroundDrawable(dw);
        // 设置展示位置为标题正下方
        popupWindow.showAsDropDown(topLayout, 0, 1);
        // 设置动画
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // These properties are set after the popup is shown; update() then applies them to the
        // window that is already showing.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.update();
        // 显示蒙版
        coverLayout.setVisibility(View.VISIBLE);
    }
    
    /**
     * 释放所有的资源
     */
    public void release() {
        // Any exception is printed and swallowed, and the cleanup steps after the throwing one are
        // skipped.
        try {
            // The popup is nulled and the child views removed only if it is showing at release
            // time.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
                removeAllViewsInLayout();
            }
            // This empties the caller's own list, since setZoneList kept that reference.
            if (zoneList != null) {
                zoneList.clear();
                zoneList = null;
                
            }
            if (cityList != null) {
                cityList.clear();
                cityList = null;
            }
            if (streetList != null) {
                streetList.clear();
                streetList = null;
            }
            if (listener != null) {
                listener = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * A null callback is allowed, because ItemClickListener checks for null before reporting.
     */
    public void setOnSelectListener(SelectionCallback callback) {
        this.listener = callback;
    }
    
    /**
     * 设置tab控件的文字
     * 
     * @param tabNumber
     * @param text
     */
    public void setTabText(int tabNumber, String text) {
        // Indices are 0-based (0 to 2), the same numbers the selection callback reports; values
        // outside that range are ignored.
        if (tabNumber < 0 || tabNumber > 2) {
            return;
        }
        switch (tabNumber) {
            case 0:
                // A null or empty text leaves the current label as it is, so a tab can't be
                // blanked through this method.
                if (!TextUtils.isEmpty(text)) {
                    firstText.setText(text);
                }
                break;
            case 1:
                if (!TextUtils.isEmpty(text)) {
                    secondText.setText(text);
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(text)) {
                    thirdText.setText(text);
                }
                break;
            default:
                break;
        
        }
    }
    
}
