/*
 * Tests the shared widget library and a few app views, each hosted in a plain Activity or
 * FragmentActivity. Most tests build a widget, make it the content view, let it lay out with idle,
 * and then drive it with clicks or synthetic drags while checking view state and listener calls.
 * idle moves the system clock in 5 ms steps and runs the tasks that are due, so scrollers, smooth
 * scrolls and delayed posts finish in a set number of steps. drag ends with two seconds of idle.
 * Tests that wait for pictures or real-time animation also sleep, so that work outside the looper
 * can progress.
 */
package com.melravex.communal.library;

import static com.melravex.onemile_international.AppTests.contrast;
import static com.melravex.onemile_international.AppTests.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melravex.communal.library.widget.AdBannerView.AdBannerView;
import com.melravex.communal.library.widget.AdBannerView.ProductBean;
import com.melravex.communal.library.widget.CustomMaskLayerView.CustomMaskLayerView;
import com.melravex.communal.library.widget.CustomTagView.CustomTagView;
import com.melravex.communal.library.widget.CustomTagView.Tag;
import com.melravex.communal.library.widget.PopSelectView.PopSelectionView;
import com.melravex.communal.library.widget.PopSelectView.ZoneFilterBean;
import com.melravex.communal.library.widget.RefreshRecyclerView.RefreshRecyclerView;
import com.melravex.communal.library.widget.RefreshRecyclerView.header.HeaderFooterAdapter;
import com.melravex.communal.library.widget.RefreshRecyclerView.holder.SimpleViewHolder;
import com.melravex.communal.library.widget.RefreshRecyclerView.listener.RecyclerStateHandler;
import com.melravex.communal.library.widget.RefreshRecyclerView.manager.RecyclerMode;
import com.melravex.communal.library.widget.SpringBackListView;
import com.melravex.communal.library.widget.TabViews.PagerTab;
import com.melravex.onemile_international.adapter.CommunityAdapter;
import com.melravex.onemile_international.entity.ResultData;
import com.melravex.onemile_international.view.custom.MotionCircle;
import com.melravex.onemile_international.view.person.adapters.SettingMenuAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The shared widget library, used by a caller as its README says. The library does not depend on the app's
 * Application class, so a plain one hosts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsTest {

    /**
     * JUnit makes a new test instance for each test, so every test gets a fresh activity to host
     * its views.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Lets the main looper run for the given time in 5 ms steps. Scrollers re-post themselves at once until
     * their time is up, so a step runs only a bounded number of due tasks before the clock moves on.
     */
    private static void idle(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // For example, idle(2000) takes 400 steps. Each step runs at most 50 due tasks, which
        // stops a task that keeps re-posting itself from looping forever within one step.
        for (long t = 0; t < millis; t += 5) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(5));
            for (int i = 0; i < 50 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
        }
    }

    /** A finger drag from (x0,y0) to (x1,y1) in steps, sent to the view. */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        // All events share one down time: ten moves 20 ms apart, then the up at 220 ms. drag(list,
        // 100, 20, 100, 420) moves 40 px down per step.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x1, y1, 0));
        idle(2000);
    }

    private static TextView findText(View view, String text) {
        // A depth-first search for the first TextView whose text equals the given string exactly.
        // It returns null when none is found.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Three TextView pages titled "Page 0" to "Page 2"; each page's view is its own key object.
     */
    private static class Pages extends PagerAdapter {
        @Override public int getCount() { return 3; }
        @Override public CharSequence getPageTitle(int position) { return "Page " + position; }
        @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
        @Override public Object instantiateItem(ViewGroup container, int position) {
            TextView page = new TextView(container.getContext());
            container.addView(page);
            return page;
        }
        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Test
    public void pagerTabFollowsItsPagerAndSwitchesPagesOnTap() {
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        pager.setAdapter(new Pages());
        PagerTab tabs = new PagerTab(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(tabs, new LinearLayout.LayoutParams(-1, 120));
        root.addView(pager, new LinearLayout.LayoutParams(-1, 0, 1f));
        activity.setContentView(root);
        final List<Integer> selected = new ArrayList<>();
        // The listener is set on the tabs, not on the pager, so the tabs must pass on the pager's
        // page changes.
        tabs.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int position) { selected.add(position); }
        });
        tabs.setViewPager(pager);
        idle(100);

        assertEquals(3, tabs.getChildCount());
        assertEquals("Page 1", ((TextView) tabs.getChildAt(1)).getText().toString());
        // Attaching the pager selects the tab of the current page, which is 0.
        assertTrue(tabs.getChildAt(0).isSelected());

        pager.setCurrentItem(2);
        idle(500);
        // A page change made through the pager moves the selection to tab 2 and takes it off tab
        // 0.
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());

        tabs.getChildAt(1).performClick();
        idle(1000);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        // The first 0 is reported when the pager is attached, then the 2 from setCurrentItem, then
        // the 1 from tapping the tab.
        assertEquals(Arrays.asList(0, 2, 1), selected);
    }

    @Test
    public void pagerTabFromAnyContextDrawsBeforeItsPagerAndPlacesTabsAddedOrHiddenLater() {
        // A ContextThemeWrapper is not an Activity, so this checks that the tabs work from any
        // context.
        PagerTab tabs = new PagerTab(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault));
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        pager.setAdapter(new Pages());
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(tabs, new LinearLayout.LayoutParams(-1, 120));
        root.addView(pager, new LinearLayout.LayoutParams(-1, 0, 1f));
        activity.setContentView(root);
        idle(100);
        // Drawing before any pager is attached, with no tab children, must not throw.
        tabs.draw(new Canvas(Bitmap.createBitmap(480, 120, Bitmap.Config.ARGB_8888))); // no tabs yet

        tabs.setViewPager(pager);
        idle(100);
        // The tabs share the width equally. At a width of 480, tab 1 starts at 160 and is 160
        // wide.
        int third = Math.round(tabs.getWidth() / 3f);
        assertEquals(third, tabs.getChildAt(1).getLeft());
        assertEquals(third, tabs.getChildAt(1).getWidth());

        // A tab set to GONE gives up its share, so the two remaining tabs take half each: at 480,
        // tab 1 starts at 240 and is 240 wide.
        tabs.getChildAt(2).setVisibility(View.GONE);
        idle(100);
        int half = Math.round(tabs.getWidth() / 2f);
        assertEquals(half, tabs.getChildAt(1).getLeft());
        assertEquals(half, tabs.getChildAt(1).getWidth());
    }

    @Test
    public void headerFooterAdapterReportsMovesAndClearedHeadersAndMakesFootersAfterHeadersLeave() {
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public int getItemCount() { return 3; }
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return new SimpleViewHolder(new TextView(parent.getContext()));
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
        };
        // The wrapped adapter has 3 rows. The two headers added next take positions 0 and 1, so
        // row n appears at position n + 2.
        HeaderFooterAdapter adapter = new HeaderFooterAdapter(rows);
        adapter.addHeaderView(new View(activity));
        adapter.addHeaderView(new View(activity));
        final List<String> events = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { events.add("changed"); }
            @Override public void onItemRangeChanged(int start, int count) { events.add("changed " + start + "+" + count); }
            @Override public void onItemRangeMoved(int from, int to, int count) { events.add("moved " + from + ">" + to); }
        });

        rows.notifyItemMoved(0, 2);
        // Moving inner row 0 to 2 is reported shifted by the two headers, as 2 to 4.
        assertEquals(Arrays.asList("moved 2>4"), events);
        adapter.getItemViewType(0); // the list asks each header's type while they show
        adapter.getItemViewType(1);
        // Clearing headers shifts every row, so a full change is reported instead of a range.
        adapter.clearHeaders();
        assertEquals(Arrays.asList("moved 2>4", "changed"), events);

        View footer = new View(activity);
        adapter.addFooterView(footer);
        // With the headers gone, positions 0 to 2 are rows and position 3 is the first footer.
        int footerType = adapter.getItemViewType(3);
        // The footer's view holder wraps the very view that was added, not a new one.
        assertEquals(footer, adapter.onCreateViewHolder(new RecyclerView(activity), footerType).itemView);
    }

    @Test
    public void refreshListRefreshesOnPullDownLoadsMoreAtTheBottomAndReportsRowTaps() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "list").commitNow();
        // The lenient JSON gives 18 rows with time 1 to 18, which is enough for the list to
        // scroll.
        List<ResultData> rows = new Gson().fromJson(
                "[{time:1},{time:2},{time:3},{time:4},{time:5},{time:6},{time:7},{time:8},{time:9},{time:10},"
                        + "{time:11},{time:12},{time:13},{time:14},{time:15},{time:16},{time:17},{time:18}]",
                new TypeToken<List<ResultData>>() { }.getType());
        final int[] counts = new int[3]; // refreshes, loads, last tapped row
        // The row listener records the adapter position of the last tapped row in counts[2].
        CommunityAdapter adapter = new CommunityAdapter(rows, position -> counts[2] = position);
        adapter.setFragment(fragment);

        RefreshRecyclerView list = new RefreshRecyclerView(host);
        // BOTH enables pull-to-refresh at the top and load-more at the bottom.
        list.setMode(RecyclerMode.BOTH);
        list.addOnScrollListener(new RecyclerStateHandler());
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        list.setRefreshListener(() -> counts[0]++);
        list.setLoadMoreListener(() -> counts[1]++);
        host.setContentView(list);
        idle(100);
        RecyclerView recycler = list.getRecyclerView();

        // A 400 px pull down from near the top calls the refresh listener once and leaves the list
        // refreshing.
        drag(list, 100, 20, 100, 420);
        assertEquals(1, counts[0]);
        assertTrue(list.isRefreshing());
        list.finishRefresh();
        // finishRefresh ends the refreshing state once its animation has had time to run.
        idle(2000);
        assertFalse(list.isRefreshing());

        View third = recycler.findViewHolderForAdapterPosition(2).itemView;
        // The third row shows its time, 3, in tv_name.
        assertEquals("3", ((TextView) third.findViewById(R.id.tv_name)).getText().toString());
        third.performClick();
        assertEquals(2, counts[2]);

        // A very long smooth scroll reaches the bottom and asks for more once.
        recycler.smoothScrollBy(0, 100000);
        idle(3000);
        assertEquals(1, counts[1]);
        recycler.smoothScrollBy(0, 1000);
        idle(1000);
        assertEquals("no second load before the first is finished", 1, counts[1]);
        // finishRefresh also ends the pending load, and only after that does a later scroll ask
        // again.
        list.finishRefresh();
        recycler.smoothScrollBy(0, 1000);
        idle(1000);
        assertEquals(2, counts[1]);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bannerBindsProductsFollowsSwipesWithItsDotsAndReportsTheClickedPage() throws Exception {
        AdBannerView banner = new AdBannerView(activity);
        activity.setContentView(banner);
        List<ProductBean> products = new ArrayList<>();
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            // Three solid 60 × 30 PNGs (red, green, blue) in the cache directory, given to the
            // banner as file URLs, so each page can be checked by colour.
            File image = new File(activity.getCacheDir(), "ad" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(image)) {
                Bitmap picture = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
                picture.eraseColor(colours[i]);
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ProductBean product = new ProductBean();
            product.setImage_url("file://" + image.getPath());
            products.add(product);
        }
        final List<Message> clicks = new ArrayList<>();
        // Message.obtain(msg) keeps a copy, because the original Message is recycled after
        // handleMessage returns.
        Handler clickHandler = new Handler(Looper.getMainLooper()) {
            @Override public void handleMessage(Message msg) { clicks.add(Message.obtain(msg)); }
        };
        // Clicks are posted to the handler with what = 7 and the page index as obj.
        banner.setClickMessageType(7);
        banner.bindProducts(clickHandler, products);
        idle(100);
        ViewPager pager = banner.findViewById(R.id.viewPager);
        LinearLayout dots = banner.findViewById(R.id.dotLayout);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertTrue(banner.isSlidesShown());

        // A 280 px drag to the left moves the pager from page 0 to page 1.
        drag(pager, 300, 100, 20, 100);
        assertEquals(1, pager.getCurrentItem());
        for (int i = 0; i < pager.getChildCount(); i++) { // each page shows its product's picture
            ImageView page = (ImageView) pager.getChildAt(i);
            // ViewPager places page n at n × width, so this maps each child back to its page
            // whatever the child order.
            int index = page.getLeft() / pager.getWidth();
            // Waits up to 100 rounds of 20 ms of real time and looper time for the picture to load
            // before asserting.
            for (int t = 0; t < 100 && !shows(page, colours[index]); t++) {
                Thread.sleep(20);
                idle(20);
            }
            assertTrue(shows(page, colours[index]));
        }
        // Only the dot of the current page uses the focus-on picture.
        assertEquals(R.mipmap.icon_circle_focus_on, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_circle_focus_off, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());

        for (int i = 0; i < pager.getChildCount(); i++) {
            // Only the child at the current page's offset is the visible page, so only it is
            // clicked.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) pager.getChildAt(i).performClick();
        }
        idle(10);
        assertEquals(1, clicks.size());
        assertEquals(7, clicks.get(0).what);
        // obj carries the clicked page's index, here 1.
        assertEquals(1, clicks.get(0).obj);
        banner.release();
    }

    @Test
    public void bannerScrollsOnAfterACancelledTouchAndTakesDownItsSlidesForAnEmptyList() throws InterruptedException {
        AdBannerView banner = new AdBannerView(activity);
        activity.setContentView(banner);
        List<ProductBean> products = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ProductBean product = new ProductBean();
            // These files do not exist, so the banner has to work without any picture.
            product.setImage_url("file://" + new File(activity.getCacheDir(), "none" + i + ".png").getPath());
            products.add(product);
        }
        Handler clickHandler = new Handler(Looper.getMainLooper());
        banner.bindProducts(clickHandler, products);
        idle(100);
        ViewPager pager = banner.findViewById(R.id.viewPager);

        long t = SystemClock.uptimeMillis(); // a swipe begins, then a parent takes the gesture
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 50, 0));
        for (int i = 1; i <= 5; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 300 - i * 30, 50, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_CANCEL, 150, 50, 0));
        // Up to 150 rounds of 50 ms, or 7.5 s, cover the automatic step.
        for (int i = 0; i < 150 && pager.getCurrentItem() == 0; i++) { // the next page comes 6 s later
            Thread.sleep(50);
            idle(50);
        }
        // After a cancelled swipe the banner still steps on by itself, from page 0 to page 1.
        assertEquals(1, pager.getCurrentItem());

        // An empty list takes the slides down: isSlidesShown turns false and the banner has no
        // children left.
        banner.bindProducts(clickHandler, new ArrayList<ProductBean>());
        // The layout request and the idle after it let the pending layout run before the checks.
        pager.requestLayout();
        idle(100);
        assertFalse(banner.isSlidesShown());
        assertEquals(0, banner.getChildCount());
        banner.release();
    }

    @Test
    public void selectorOpensTheTappedTabsListAndReportsTheChoice() {
        PopSelectionView selector = new PopSelectionView(activity);
        activity.setContentView(selector);
        List<ZoneFilterBean> cities = new ArrayList<>();
        for (String name : new String[] {"Shenzhen", "Guangzhou", "Foshan", "Dongguan", "Zhuhai", "Huizhou"}) {
            ZoneFilterBean bean = new ZoneFilterBean();
            bean.setName(name);
            cities.add(bean);
        }
        // Only the city tab has entries; the zone and street lists are null.
        selector.setZoneList(null);
        selector.setCityList(cities);
        selector.setStreetList(null);
        selector.setTabTexts(3, "Zone", "City", "Street");
        final Object[] choice = new Object[2];
        selector.setOnSelectListener((bean, tab) -> { choice[0] = bean; choice[1] = tab; });
        idle(100);

        // popBtn2 is the second tab, so it opens the city list.
        selector.findViewById(R.id.popBtn2).performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The rl_canvers overlay shows while the popup is open and is hidden again once a choice
        // is made.
        assertEquals(View.VISIBLE, selector.findViewById(R.id.rl_canvers).getVisibility());
        ListView cityList = popup.getContentView().findViewById(R.id.lv_zone);
        assertEquals(6, cityList.getAdapter().getCount());
        idle(100);
        assertEquals(5, cityList.getChildCount()); // four rows and part of a fifth show; the list scrolls to the rest

        // Taking the item at position 1, Guangzhou, reports that bean with tab index 1 and closes
        // the popup.
        cityList.performItemClick(null, 1, 1);
        assertEquals(cities.get(1), choice[0]);
        assertEquals(1, choice[1]);
        // The chosen bean is marked checked, and the tab's label changes to the chosen name.
        assertTrue(cities.get(1).isChecked());
        assertEquals("Guangzhou", ((TextView) selector.findViewById(R.id.pop_top_text2)).getText().toString());
        assertFalse(popup.isShowing());
        assertEquals(View.GONE, selector.findViewById(R.id.rl_canvers).getVisibility());
    }

    @Test
    public void tagsSelectUpToTheirLimitAndDeselectFreely() {
        // The attributes make the tags clickable and allow at most 2 to be chosen.
        CustomTagView tags = new CustomTagView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.mIsClickable, "true").addAttribute(R.attr.mMaxChooseCount, "2").build());
        activity.setContentView(tags, new ViewGroup.LayoutParams(-1, -2));
        final List<String> reported = new ArrayList<>();
        tags.setSelectionListener(selected -> {
            // Each callback carries the full current selection, so the list is rebuilt every time.
            reported.clear();
            for (Tag tag : selected) reported.add(tag.getName());
        });
        tags.setTagNames(new ArrayList<>(Arrays.asList("Fast", "Quiet", "Cheap")));
        idle(100);

        findText(tags, "Fast").performClick();
        findText(tags, "Quiet").performClick();
        assertEquals(Arrays.asList("Fast", "Quiet"), reported);
        assertTrue(findText(tags, "Quiet").isSelected());
        // each state's text reads on its own background, and the two states look different
        TextView checked = findText(tags, "Quiet"), unchecked = findText(tags, "Cheap");
        int checkedBackground = ((GradientDrawable) checked.getBackground().getCurrent()).getColor().getDefaultColor();
        int uncheckedBackground = ((GradientDrawable) unchecked.getBackground().getCurrent()).getColor().getDefaultColor();
        // 4.5:1 is the usual minimum contrast for body text, required here for both states.
        assertTrue(contrast(checked.getCurrentTextColor(), checkedBackground) >= 4.5);
        assertTrue(contrast(unchecked.getCurrentTextColor(), uncheckedBackground) >= 4.5);
        assertNotEquals(checkedBackground, uncheckedBackground);
        assertNotEquals(checked.getCurrentTextColor(), unchecked.getCurrentTextColor());

        // A third pick is refused with the toast text 最多选取2个!, and the selection and the tag's
        // state do not change.
        findText(tags, "Cheap").performClick();
        assertEquals(Arrays.asList("Fast", "Quiet"), tags.getCheckedNames());
        assertFalse(findText(tags, "Cheap").isSelected());
        assertEquals("最多选取2个!", ShadowToast.getTextOfLatestToast());

        findText(tags, "Fast").performClick();
        findText(tags, "Cheap").performClick();
        // Deselecting frees a place. Quiet keeps its place in the selection and Cheap is added
        // after it.
        assertEquals(Arrays.asList("Quiet", "Cheap"), reported);
    }

    @Test
    public void tagsMadeInCodeShowTheirTagsAndTakeAWidthBeforeAndAfterJoiningAParent() {
        ArrayList<Tag> list = new ArrayList<>();
        for (String name : new String[] {"Fast", "Quiet"}) {
            Tag tag = new Tag();
            tag.setName(name);
            list.add(tag);
        }
        // Built in code with a tag list and a width of 400, then given other widths before and
        // after it has a parent.
        CustomTagView tags = new CustomTagView(activity, list, 400);
        tags.setContainerWidth(300); // not in a parent yet
        activity.setContentView(tags); // a FrameLayout parent
        tags.setContainerWidth(250);
        idle(100);

        // The last width set, 250, wins even though it was set after the view joined its parent.
        assertEquals(250, tags.getWidth());
        assertTrue(findText(tags, "Quiet").getHeight() > 0);
    }

    @Test
    public void maskShowsLoadingNoContentAndErrorWithReload() {
        // Each show call hides the panel shown before it, so only one of loading, no content and
        // error is visible at a time.
        CustomMaskLayerView mask = new CustomMaskLayerView(activity);
        activity.setContentView(mask);
        final int[] reloads = new int[1];
        mask.setReloadListener(() -> reloads[0]++);

        mask.showLoading("Fetching trips");
        assertTrue(mask.isShowing());
        assertEquals(View.VISIBLE, mask.findViewById(R.id.ll_loading).getVisibility());
        assertEquals("Fetching trips", ((TextView) mask.findViewById(R.id.loadingTv)).getText().toString());

        mask.showNoContent("No trips yet", 0);
        assertEquals(View.GONE, mask.findViewById(R.id.ll_loading).getVisibility());
        assertEquals(View.VISIBLE, mask.findViewById(R.id.ll_nocontent).getVisibility());
        assertEquals("No trips yet", ((TextView) mask.findViewById(R.id.tv_prompt)).getText().toString());

        mask.showError("Network down", "Try again", 0);
        assertEquals(View.GONE, mask.findViewById(R.id.ll_nocontent).getVisibility());
        assertEquals(View.VISIBLE, mask.findViewById(R.id.ll_error).getVisibility());
        // The reload control in the error panel calls the reload listener once.
        mask.findViewById(R.id.tv_reload).performClick();
        assertEquals(1, reloads[0]);

        // hide makes the whole mask GONE and isShowing false.
        mask.hide();
        assertEquals(View.GONE, mask.getVisibility());
        assertFalse(mask.isShowing());
    }

    @Test
    public void springBackListStretchesItsHeaderOnPullAndShrinksItBackToNothing() throws InterruptedException {
        SpringBackListView list = new SpringBackListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("Mon", "Tue", "Wed")));
        activity.setContentView(list);
        idle(100);
        View header = list.getChildAt(0);
        // Child 0 is the list's stretch header, which starts with height 0.
        assertEquals(0, header.getLayoutParams().height);

        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 120, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 50, 220, 0));
        // The finger moved 200 px and the header grew by 100, half the pull.
        assertEquals(100, header.getLayoutParams().height);

        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, 220, 0));
        // Waits up to 200 rounds of 10 ms, in real time as well as looper time, for the header to
        // shrink back.
        for (int i = 0; i < 200 && header.getLayoutParams().height != 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more sleep and idle let any last step of the shrink run before the check.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, header.getLayoutParams().height);
    }

    @Test
    public void settingMenuCellsShowTheirEntries() {
        SettingMenuAdapter menu = new SettingMenuAdapter(activity,
                new ArrayList<>(Arrays.asList("", "", "", "", "", "", "", "", "")), 0);
        GridView grid = new GridView(activity);

        TextView blank = menu.getView(0, null, grid).findViewById(R.id.item_setting_tv);
        TextView control = menu.getView(1, null, grid).findViewById(R.id.item_setting_tv);
        // Cell 0 is hidden, while cell 1 gets the fixed label 车辆控制 and a drawable above its text
        // (index 1 of the compound drawables is the top one).
        assertEquals(View.INVISIBLE, blank.getVisibility());
        assertEquals("车辆控制", control.getText().toString());
        assertNotNull(control.getCompoundDrawables()[1]);
    }

    @Test
    public void settingMenuCellRecycledFromABlankOneShowsItsEntry() {
        SettingMenuAdapter menu = new SettingMenuAdapter(activity,
                new ArrayList<>(Arrays.asList("", "", "", "", "", "", "", "", "")), 0);
        GridView grid = new GridView(activity);

        View blank = menu.getView(0, null, grid);
        // Reusing the hidden cell 0 for position 4 must make it visible again and show 设备信息.
        TextView info = menu.getView(4, blank, grid).findViewById(R.id.item_setting_tv);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals("设备信息", info.getText().toString());
    }

    @Test
    public void speedGaugeShowsTheSpeedItWasGiven() throws InterruptedException {
        MotionCircle gauge = new MotionCircle(activity, null);
        gauge.layout(0, 0, 480, 480);
        final List<String> texts = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888)) {
            @Override public void drawText(String text, float x, float y, Paint paint) { texts.add(text); }
        };
        // The expected text is built with the same format the test compares against, so the
        // decimal separator always matches the default locale.
        String shown = new DecimalFormat("#0.0").format(30.0);

        gauge.updateSpeed(30f, 60f);
        // Redraws up to 100 times, 30 ms apart, because the gauge may reach the given speed only
        // after some time. The texts are cleared before each draw, so only the last frame counts.
        for (int i = 0; i < 100 && !texts.contains(shown); i++) {
            Thread.sleep(30);
            texts.clear();
            gauge.draw(canvas);
        }
        // The last frame draws exactly two texts: the unit first, then the speed with one decimal.
        assertEquals(Arrays.asList("KM/H", shown), texts);
    }
}
