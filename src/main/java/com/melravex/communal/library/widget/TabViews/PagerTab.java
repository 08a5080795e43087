/*
 * Draws a horizontal tab strip kept in step with a ViewPager. setViewPager creates one child per
 * adapter page and registers PageListener. On each page scroll, PageListener moves the bottom
 * indicator, animates the strip's scroll and then forwards the event to the listener set through
 * setOnPageChangeListener. onMeasure chooses the mode: tabs that fit get equal widths and no
 * scrolling, while overflowing tabs set maxScrollX and a per-page scrollStep. Touch drags scroll
 * the strip through one ScrollerCompat with edge glows, or go to the ViewPager as a fake drag when
 * the strip cannot scroll.
 */
package com.melravex.communal.library.widget.TabViews;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.EdgeEffectCompat;
import androidx.core.widget.ScrollerCompat;
import androidx.viewpager.widget.ViewPager;

import com.melravex.communal.library.R;
import com.melravex.communal.library.date.ScreenUtils;

/**
 * 自定义导航图
 */
public class PagerTab extends ViewGroup {
    /**
     * Set only when the constructing context is an Activity; otherwise it stays null.
     */
    private Activity activity;

    ViewPager viewPager;
    ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * The one listener instance that setupTabs registers on the ViewPager; it updates the strip
     * before forwarding each callback to pageChangeListener.
     */
    private PageListener pageListener = new PageListener();

    // 每个 Tab 的 Padding 值
    private int tabPadding = ScreenUtils.dpToPx(getContext(), 5);
    private boolean textBold = false;
    private Paint indicatorPaint;
    private Paint dividerPaint;
    private float dividerPadding; // 分隔线 padding
    private float dividerWidth; // 分隔线 宽度
    private int dividerColor; // 分隔线 颜色

    private float indicatorHeight; // 底部指示线 高度
    private float indicatorLeft; // 底部指示线 左侧坐标
    private int indicatorWidth; // 底部指示线 宽度
    /**
     * The tab whose span holds indicatorLeft, worked out in updateIndicator.
     */
    int indicatorIndex = 0; // 底部指示线 所在下标
    private int indicatorColor; // 底部指示线 颜色

    private float tabTextSize; // Tab标题 大小
    private int tabBackgroundResId; // Title 背景
    private int tabTextColorResId; // Title 颜色
    private int tabCount; // Tab 总数
    /**
     * The fraction of the indicatorIndex tab's width that indicatorLeft has passed, e.g. 0.25 when
     * it sits a quarter of the way into that tab.
     */
    private float indicatorOffset;
    private float lastTouchX;
    /**
     * Holds the page last passed to onPageSelected, or -1 once the pager goes idle;
     * applyPageScroll uses it to scale the scroll animation duration.
     */
    private int pendingPosition = 0;
    private VelocityTracker velocityTracker;
    private boolean isDragging = false;
    private int minFlingVelocity; // 最小的滑动速度
    private int maxFlingVelocity; // 最大的滑动速度
    private int touchSlop;
    private ScrollerCompat scroller;
    /**
     * The scroller's latest x before clamping, kept between computeScroll calls so crossing 0 or
     * maxScrollX can be detected.
     */
    private int currentScrollX;
    private EdgeEffectCompat leftEdgeEffect;
    private EdgeEffectCompat rightEdgeEffect;
    private int maxScrollX = 0; // 最大的滚动距离
    /**
     * The scroll distance per page. It is chosen so that page index times scrollStep reaches
     * maxScrollX near the last tab, and it is 0 when the tabs fit.
     */
    private int scrollStep = 0;
    boolean smoothScroll = true;
    private int contentWidth;
    private int contentHeight;

    public PagerTab(Context context) {
        this(context, null);
    }

    public PagerTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if(context instanceof Activity) {
            activity = (Activity) context;
        }

        // The TypedArray is recycled inside applyAttributes, so a must not be read after that
        // call.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerTab);
        setBackgroundColor(0xFFFFFFFF);

        // Must run before initPaints, because the paints take indicatorColor, dividerColor and
        // dividerWidth from the fields set here.
        applyAttributes(a);
        // 初始化画笔
        initPaints();
    }

    /**
     * Fills the style fields from XML, with dp-based pixel defaults when an attribute is absent,
     * then builds the scroller, touch thresholds and edge effects used by the touch and fling
     * code.
     */
    @SuppressWarnings("deprecation")
    private void applyAttributes(TypedArray a) {
        dividerPadding = a.getDimension(R.styleable.PagerTab_PagerTabdividerPadding, ScreenUtils.dpToPx(getContext(), 6));
        dividerWidth = a.getDimension(R.styleable.PagerTab_dividerWidth, 1f);
        dividerColor = a.getColor(R.styleable.PagerTab_dividerColor, Color.parseColor("#dadada"));

        indicatorHeight = a.getDimension(R.styleable.PagerTab_indicatorHeight, ScreenUtils.dpToPx(getContext(),3));
        indicatorLeft = a.getDimension(R.styleable.PagerTab_indicatorLeft, ScreenUtils.dpToPx(getContext(),10));
        indicatorColor = a.getColor(R.styleable.PagerTab_indicatorColor, getContext().getResources().getColor(R.color.blue_color));

        tabTextSize = a.getDimension(R.styleable.PagerTab_tabTextSize, ScreenUtils.dpToPx(getContext(),14));
        // -1 means no tab background; addTextTab checks for it before calling
        // setBackgroundResource.
        tabBackgroundResId = a.getResourceId(R.styleable.PagerTab_tabBackgroundResId, -1);
        tabTextColorResId = a.getResourceId(R.styleable.PagerTab_tabTextColorResId, R.drawable.pager_tab_text_select_black);
        textBold = a.getBoolean(R.styleable.PagerTab_tabTextStyleBold, false);
        a.recycle();
        // The scroller, view configuration and edge effects are built from the view's context, which
        // need not be an Activity (activity stays null then).
        this.scroller = ScrollerCompat.create(getContext());

        // touchSlop decides when a move becomes a drag, while the fling velocities bound the
        // release speed in onTouchEvent and fling.
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        this.touchSlop = configuration.getScaledTouchSlop();
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        leftEdgeEffect = new EdgeEffectCompat(getContext());
        rightEdgeEffect = new EdgeEffectCompat(getContext());
    }

    private void initPaints() {
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(indicatorColor);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerWidth);
        dividerPaint.setColor(dividerColor);
    }

    /**
     * 绑定 ViewPager 并根据其适配器创建所有 Tab
     */
    public void setViewPager(ViewPager pager) {
        // setupTabs reads the adapter's count and titles, so both the pager and its adapter are
        // required.
        if(pager == null || pager.getAdapter() == null ) {
            throw new IllegalStateException("ViewPager is null or ViewPager does not have adapter instance.");
        }
        this.viewPager = pager;
        setupTabs();
    }

    /**
     * 重新设置列表名称（不改变列表状态）
     */
    public void refreshTitles() {
        View view;
        // Before setViewPager, tabCount is 0 and this loop does nothing. Icon tabs are skipped,
        // because only TextView children get a new title.
        for (int i=0; i<tabCount; i++){
            view = getChildAt(i);
            if(view instanceof TextView) {
                ((TextView)view).setText(viewPager.getAdapter().getPageTitle(i));
            }
        }
    }

    private void setupTabs() {
    // 注册页卡 变化监听器 PageListener
        this.viewPager.addOnPageChangeListener(pageListener);
        // The tab count is read once, at binding; refreshTitles rewrites titles but adds and
        // removes no tabs.
        tabCount = this.viewPager.getAdapter().getCount();
        // 布局所有的 页卡 标题
        for ( int i=0; i<tabCount; i++){
            // An adapter implementing IconProvider gets an ImageButton per page built from
            // getTabIconResId; any other adapter gets a TextView with the page title.
            if(this.viewPager.getAdapter() instanceof IconProvider ) {
                addIconTab(i, ((IconProvider)viewPager.getAdapter()).getTabIconResId(i));
            } else {
                addTextTab(i, viewPager.getAdapter().getPageTitle(i));
            }
        }
        final ViewTreeObserver observer = getViewTreeObserver();
        if(observer != null ) {
            // 注册全局布局监听器 LayoutListener
            observer.addOnGlobalLayoutListener(new LayoutListener(this));
        }
    }

    /**
     * Holds a single listener, and a new call replaces the old one. PageListener forwards each
     * pager callback to it only after updating the strip.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /** 添加字符串类型的 Tab **/
    private void addTextTab(int position, CharSequence title) {
        TextView tabView = new TextView(getContext());
        tabView.setText(title);
        tabView.setGravity(Gravity.CENTER);
        if(this.textBold) {
            tabView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        tabView.setTextColor(this.getContext().getResources().getColorStateList(tabTextColorResId));
        if (tabBackgroundResId != -1) {
            tabView.setBackgroundResource(tabBackgroundResId);
        }

        // tabCount is already set by setupTabs here. With more than five tabs, each text tab is
        // fixed to a fifth of the screen width after four divider widths. For example, a 1080 px
        // screen with 1 px dividers gives (1080 - 4) / 5 = 215 px, so five tabs fill a screen and
        // the rest overflow into scrolling.
        if(tabCount > 5) {
            int width = (int) ((ScreenUtils.getScreenWidth(getContext()) - dividerWidth * 4)/5);
            tabView.setLayoutParams(new ViewGroup.LayoutParams(width, LayoutParams.MATCH_PARENT));
        } else {
            tabView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }

        // position serves both as the child index and as the index handed to the tab's click
        // listener.
        addTab(position, tabView);
    }

    private void addIconTab(int position, int resId) {
        ImageButton tabView = new ImageButton(getContext());
        tabView.setImageResource(resId);
        tabView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addTab(position, tabView);
    }

    private void addTab(final int position, View tabView) {
        tabView.setFocusable(true);
        tabView.setOnClickListener(new TabClickListener(this, position));
        // This is applied after addTextTab sets any background, so it replaces whatever padding
        // the background drawable brought.
        tabView.setPadding(tabPadding, tabPadding, tabPadding, tabPadding);
        addView(tabView, position);
    }

    /**
     * Measures each visible child against the space left after padding and sums their widths. If
     * the sum fits, it re-measures every visible tab to an equal share and turns scrolling off;
     * otherwise it records the overflow as maxScrollX. The strip's own size is the given size
     * under EXACTLY, or else the summed width and tallest child.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 计算 Tab 总宽度，看看是否允许用分页类型的 Tab 导航
        int measuredWidth;
        int measuredHeight = 0;
        int maxHeight = 0;
        View child;
        int totalWidth = 0;
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int childWidthMeasureSpec;
        int childHeightMeasureSpec;
        // invisible counts the hidden tabs, which are taken from tabCount below.
        int invisible = 0;
        ViewGroup.LayoutParams childLp;

        // 计算页卡总宽度
        for (int i=0; i<tabCount; i++){
            child = getChildAt(i);
            if( null == child || child.getVisibility() == View.GONE) {
                // 排除不显示的页卡
                invisible++;
                continue;
            }

            // A child without LayoutParams is treated as WRAP_CONTENT both ways. Below,
            // MATCH_PARENT maps to EXACTLY the available size, WRAP_CONTENT to AT_MOST it, and a
            // fixed size to EXACTLY that size.
            childLp = child.getLayoutParams();
            if(childLp == null){
                childLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // 根据 layoutParams 估算 viewItem 长、宽 [start]

            if(childLp.width == LayoutParams.MATCH_PARENT) {
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec( width, MeasureSpec.EXACTLY);
            } else if(childLp.width == LayoutParams.WRAP_CONTENT) {
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec( width, MeasureSpec.AT_MOST);
            } else {
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childLp.width, MeasureSpec.EXACTLY);
            }

            if(childLp.height == LayoutParams.MATCH_PARENT) {
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec( height, MeasureSpec.EXACTLY);
            } else if(childLp.height == LayoutParams.WRAP_CONTENT) {
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec( height, MeasureSpec.AT_MOST);
            } else {
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childLp.height, MeasureSpec.EXACTLY);
            }

            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);

            // +++++++++++++++ 根据 layoutParams 估算 viewItem 长、宽 [end]
            measuredWidth = child.getMeasuredWidth();
            measuredHeight = child.getMeasuredHeight();
            totalWidth += measuredWidth ;
            if (maxHeight < measuredHeight){
                maxHeight = measuredHeight;
            }
        }

        // Each visible tab gets the width divided by the visible count, rounded. For example, 1000
        // px with 4 tabs of which 1 is GONE gives (int)(1000 / 3 + 0.5) = 333. Heights keep the
        // first pass's result.
        if(totalWidth <= width ) {
            // 不超过 一页的宽度总值
            int averageWidth = (int) (width / ((float) tabCount - invisible) + 0.5f);
            for (int i=0; i<tabCount; i++){
                child = getChildAt(i);
                if( null == child || child.getVisibility() == View.GONE) {
                    // 排除不显示的页卡
                    continue;
                }
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(averageWidth, MeasureSpec.EXACTLY);
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            }

            maxScrollX = 0;
            scrollStep = 0;
        } else {
            // 超过一页的宽度总值
            maxScrollX = totalWidth - width;
            scrollStep = (int) (maxScrollX / ((float) tabCount - invisible - 1) + 0.5f);
        }

        // 计算 当前组件 的 宽、高
        if (widthMode == MeasureSpec.EXACTLY) {
            contentWidth = width;
        } else {
            // In non-EXACTLY modes the summed tab width is used as is, not capped at the spec's
            // size.
            contentWidth = totalWidth;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            contentHeight = height;
        } else {
            contentHeight = maxHeight;
        }

        setMeasuredDimension(contentWidth + getPaddingLeft() + getPaddingRight(), contentHeight + getPaddingTop()
                + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are positioned on every layout, so tabs added or re-measured with the bounds
        // unchanged get their places too.
        View child;
        int width;
        int height = b - t;
        int childLeft = 0;
        int left;
        int right;
        int top;
        for (int i=0; i<tabCount; i++ ){
            child = getChildAt(i);
            if(null == child || child.getVisibility() == View.GONE) {
                continue;
            }

            width = child.getMeasuredWidth();
            top = (int) ((height - child.getMeasuredHeight()) / 2.0f + 0.5f);
            left = childLeft;
            right = width + left;
            // Tabs are laid out end to end from x = 0 in content coordinates. Scrolling shifts
            // them through scrollTo instead of moving them here.
            childLeft = right;
            child.layout(left, top, right, top + child.getMeasuredHeight() - ScreenUtils.dpToPx(getContext(), 3));
        }
    }

    /**
     * The indicator and dividers are drawn in content coordinates, so they move with the tabs when
     * the strip scrolls.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 导航的高度
        int canvasHeight = getHeight();
        // 绘制导航最底部分隔线（绑定 ViewPager 之前没有页卡，不画）
        if (tabCount > 0) canvas.drawLine(getLeft(), contentHeight - 1, getChildAt(tabCount-1).getRight(), contentHeight-1, dividerPaint);
        // 绘制当前页面 Indicator （底部 线 ）
        canvas.drawRect(indicatorLeft, canvasHeight - indicatorHeight,
                indicatorLeft + indicatorWidth, canvasHeight, indicatorPaint);
        // 绘制 分隔线
        View child;
        // The loop stops before the last tab, so dividers fall on the right edge of every visible
        // tab but the last, inset by dividerPadding at top and bottom.
        for (int i = 0 ; i<tabCount - 1; i++) {
            child = getChildAt(i);
            if(null == child || child.getVisibility() == View.GONE) {
                // 排除不显示的页卡
                continue;
            }

            if( null != child) {
                canvas.drawLine(child.getRight(), dividerPadding, child.getRight(), contentHeight - dividerPadding, dividerPaint);
            }
        }

        // Each edge glow is drawn on a rotated canvas. The left glow is rotated 270 degrees onto
        // the left edge. The right glow is rotated 90 degrees and shifted by maxScrollX + width to
        // the far end of the scrolled content. A draw that returns true is still animating and
        // needs another frame.
        boolean needsInvalidate = false;
        int restoreCount;

        if (!leftEdgeEffect.isFinished()) {
            restoreCount = canvas.save();
            final int height = getHeight() - getPaddingTop() - getPaddingBottom();
            final int width = getWidth();

            canvas.rotate(270);
            canvas.translate(-height + getPaddingTop(), 0);
            leftEdgeEffect.setSize(height, width);
            needsInvalidate |= leftEdgeEffect.draw(canvas);

            canvas.restoreToCount(restoreCount);
        }

        if (!rightEdgeEffect.isFinished()) {
            restoreCount = canvas.save();
            final int width = getWidth();
            final int height = getHeight() - getPaddingTop() - getPaddingBottom();
            canvas.rotate(90);
            canvas.translate(-getPaddingTop(), -(maxScrollX + width ));
            rightEdgeEffect.setSize(height, width);
            needsInvalidate |= rightEdgeEffect.draw(canvas);

            canvas.restoreToCount(restoreCount);
        }

        if (needsInvalidate) {
            postInvalidate();
        }
    }

    /**
     * Intercepts a gesture once it becomes a drag, so tab children stop getting its moves and
     * onTouchEvent scrolls the strip.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();

        // Once a drag has started, moves are taken at once without checking the slop again.
        if (this.isDragging && action == MotionEvent.ACTION_MOVE) {
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                final float x = ev.getX();
                this.lastTouchX = x;
                // A touch that lands while the scroller is still running counts as a drag
                // immediately, so it can catch a fling in progress.
                this.isDragging = !this.scroller.isFinished();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final float x = ev.getX();
                final int deltaX = (int) Math.abs(x - this.lastTouchX);
                // After the slop is crossed, the parent is asked not to intercept, so an enclosing
                // scrolling container cannot take over the gesture.
                if (deltaX > this.touchSlop) {
                    this.isDragging = true;
                    this.lastTouchX = x;
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                this.isDragging = false;
                break;
            }
        }

        return this.isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Created on the first event and recycled on UP or CANCEL, so each gesture starts with a
        // new tracker.
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                final float x = ev.getX();

                // Stops a running fling or page-follow scroll so the finger takes control.
                if (!this.scroller.isFinished()) {
                    this.scroller.abortAnimation();
                }

                lastTouchX = x;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final float x = ev.getX();
                final float deltaX = x - lastTouchX;

                // lastTouchX moves only while dragging, so the delta builds up until it exceeds
                // touchSlop. The first dragBy then receives that whole built-up distance.
                if (!this.isDragging && Math.abs(deltaX) > this.touchSlop) {
                    this.isDragging = true;
                }

                if (this.isDragging) {
                    this.lastTouchX = x;
                    dragBy(deltaX);
                }
                break;
            }

            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    final VelocityTracker velocityTracker = this.velocityTracker;
                    // Gives pixels per second, capped at maxFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

                    fling(velocityTracker.getXVelocity());
                }
                // $FALLTHROUGH
            case MotionEvent.ACTION_CANCEL:
                this.isDragging = false;

                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }

                break;
        }

        // Always returns true so this view keeps getting the rest of the gesture.
        return true;
    }

    private void dragBy(float deltaX) {
        // When the tabs fit, the finger drives the ViewPager through a fake drag, started on the
        // first move and ended in fling.
        if (this.maxScrollX <= 0 ) {
            // 若 Tab 不需要滑动，就将拖拽事件传递给 ViewPager 来执行滑动操作
            if (this.viewPager.isFakeDragging() || this.viewPager.beginFakeDrag()) {
                this.viewPager.fakeDragBy(deltaX);
            }
        } else {
            // Moving the finger right scrolls the content left, so the delta is negated. For
            // example, deltaX 12.3 gives -(int)(12.8) = -12.
            int scrollX = -(int) (deltaX + 0.5);

            // The step is clamped so the scroll stays in [0, maxScrollX]. The pull past either end
            // is fed to that side's edge glow as a fraction of the view width.
            if (getScrollX() + scrollX < 0) {
                scrollX = 0 - getScrollX();
                leftEdgeEffect.onPull(Math.abs(deltaX) / getWidth());
            }

            if (getScrollX() + scrollX > this.maxScrollX) {
                scrollX = this.maxScrollX - getScrollX();
                rightEdgeEffect.onPull(Math.abs(deltaX) / getWidth());
            }

            scrollBy(scrollX, 0);

            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void fling(float velocityX) {
        // The release velocity is ignored in this mode, and the fake drag is just ended so the
        // ViewPager settles itself.
        if (this.maxScrollX <= 0 ) {
            // 如果 Tab 不需要滑动，就将Fling事件传递给 ViewPager 来执行滑动Fling操作
            if (this.viewPager.isFakeDragging()) {
                this.viewPager.endFakeDrag();
            }
        } else {
            // Releases no faster than minFlingVelocity leave the strip where the drag put it.
            if (Math.abs(velocityX) <= this.minFlingVelocity) return;

            // 因为手指拖动是反方向的，所以此处将速度取反
            this.scroller.fling(getScrollX(), 0, -(int) (velocityX + 0.5),
                    0, 0,
                    this.maxScrollX, 0, 0,
                    270, 0);

            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Steps the scroller used by flings and applyPageScroll. When the unclamped x first crosses
     * below 0 or above maxScrollX, the matching edge effect absorbs the current velocity, and the
     * view itself scrolls only to the clamped value.
     */
    @Override
    public void computeScroll() {
        if (this.scroller.computeScrollOffset()) {
            final int oldX = this.currentScrollX;
            currentScrollX = this.scroller.getCurrX();

            if (this.currentScrollX < 0 && oldX >= 0) {
                this.leftEdgeEffect.onAbsorb((int) this.scroller.getCurrVelocity());
            } else if (this.currentScrollX > this.maxScrollX && oldX <= this.maxScrollX) {
                this.rightEdgeEffect.onAbsorb((int) this.scroller.getCurrVelocity());
            }

            int scrollX = currentScrollX;
            if (scrollX < 0) {
                scrollX = 0;
            } else if (scrollX > this.maxScrollX) {
                scrollX = this.maxScrollX;
            }

            scrollTo(scrollX, 0);
        }
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Clamps indicatorLeft between the first and last tabs' left edges, then finds the first tab
     * whose left edge is past it and takes the tab before it. For example, with 200 px tabs at 0,
     * 200 and 400 and indicatorLeft 250, it gives index 1 and offset (250 - 200) / 200 = 0.25.
     * When indicatorLeft equals the last tab's left edge, no tab is past it, and the index and
     * offset keep their previous values.
     */
    private void updateIndicator() {
        View child = getChildAt(0);
        // 检查最小的 indicatorLeft 值
        if(indicatorLeft < child.getLeft()) {
            indicatorLeft = child.getLeft();
            indicatorWidth = child.getWidth();
        }

        // 检查最大的 indicatorLeft 值
        child = getChildAt(tabCount-1);
        if(indicatorLeft > child.getLeft()) {
            indicatorLeft = child.getLeft();
            indicatorWidth = child.getWidth();
        }

        for(int index=0; index<tabCount; index++) {
            child = getChildAt(index);
            if(indicatorLeft < child.getLeft()) {
                indicatorIndex = index - 1;
                View indicatorChild = getChildAt(indicatorIndex);
                indicatorOffset = (indicatorLeft - indicatorChild.getLeft()) / (indicatorChild.getWidth() + 0.0f);
                break;
            }
        }
    }

    /**
     * Sets the indicator from the page scroll. For example, position 1 with offset 0.5, tab 1 at
     * left 200 and width 200, and tab 2 of width 300 give indicatorLeft 300 and width 100 + 150 =
     * 250. It then animates the strip to scrollStep * position plus the fractional step, clamped
     * to [0, maxScrollX].
     */
    public void applyPageScroll(int position, float positionOffset) {
        // A position at or past the tab count, which can happen if the adapter grows after
        // binding, is ignored.
        if(position >= tabCount ) {
            return;
        }
        View currentChild = getChildAt(position);

        indicatorLeft = (int) (currentChild.getLeft() + currentChild.getWidth() * positionOffset + 0.5);
        int nextIndex = position + 1;
        if(positionOffset > 0f && nextIndex < tabCount ) {
            View nextChild = getChildAt(nextIndex);
            indicatorWidth = (int) (currentChild.getWidth() * (1f - positionOffset) + (nextChild.getWidth() * positionOffset) + 0.5);
        } else {
            indicatorWidth = currentChild.getWidth();
        }

        // 更新 indicatorIndex indicatorOffset 值
        updateIndicator();

        int scrollX = scrollStep * position + (int) (positionOffset * scrollStep + 0.5);

        if(scrollX < 0 ) {
            scrollX = 0;
        } else if(scrollX > maxScrollX) {
            scrollX = maxScrollX;
        }

        // The duration is 100 ms per page between the selected page and the current position, e.g.
        // 200 ms when page 3 is selected from position 1. It is 100 ms when idle (-1) and 0 ms
        // when the two match.
        int duration = 100;
        if (pendingPosition != -1) {
            duration = Math.abs(pendingPosition - position) * 100;
        }

        this.scroller.startScroll(getScrollX(), 0, scrollX - getScrollX(), 0, duration);

        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Marks only the tab at position as selected, which the text tabs' color state list can react
     * to.
     */
    void updateSelection(int position) {
        View child;
        for (int i = 0; i < tabCount; i++) {
            child = getChildAt(i);
            if(null != child) {
                child.setSelected(position == i);
            }
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            PagerTab.this.applyPageScroll(position, positionOffset);

            if(PagerTab.this.pageChangeListener != null ) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // 0: 滚动停止（空闲状态）
            if(state == ViewPager.SCROLL_STATE_IDLE) {
                PagerTab.this.pendingPosition = -1;
            }

            if(PagerTab.this.pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // This is stored before the following onPageScrolled calls, so their scroll duration
            // grows with the number of pages jumped.
            PagerTab.this.pendingPosition = position;
            PagerTab.this.updateSelection(position);

            if(PagerTab.this.pageChangeListener != null) {
                PagerTab.this.pageChangeListener.onPageSelected(position);
            }
        }
    }


    /**
     * setupTabs calls only getTabIconResId. The number of tabs comes from the adapter's getCount,
     * not from getTabCount.
     */
    public interface IconProvider {
        /**
         * 获取 Tab 的 数量
         * @return int
         */
        int getTabCount();

        /**
         * 获取 Tab 在 position 位置 所对应的 资源 Id
         */
        int getTabIconResId(int position);
    }

    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }
}
