/*
 * Adds a zero-height header and footer to the list and resizes them while the finger drags past
 * either end, so the list appears to stretch. On release, the stretched one is shrunk by a task
 * run repeatedly on a fresh single-thread executor. A new touch stops any shrink under way, and
 * only one end is shrunk per release, the header first.
 */
package com.melravex.communal.library.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 可回弹的ListView：在顶部继续下拉时拉长头部、在底部继续上拉时拉长尾部，松手后逐像素缩回
 */
public class SpringBackListView extends ListView {

    /** 缩回的间隔，单位毫秒（每次 1 像素） */
    private static final long SHRINK_PERIOD = 2;

    Handler shrinkHandler = new SpringBackShrinkHandler(this);
    View headerView;
    View footerView;
    ScheduledExecutorService shrinkExecutor;
    private float lastY;

    public SpringBackListView(Context context) {
        this(context, null);
    }

    public SpringBackListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = new View(context);
        // AbsListView.LayoutParams is required because setHeight casts to that type.
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerView, null, false);
        footerView = new View(context);
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        addFooterView(footerView, null, false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                stopShrink();
                break;
            case MotionEvent.ACTION_MOVE:
                // The cast applies to the difference before the integer halving, so a 7.6 px move
                // gives 7 / 2 = 3 and a 1 px move gives 0; because lastY moves on every event, the
                // view grows by about half the finger travel.
                int dy = (int) (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                int headerHeight = headerView.getLayoutParams().height;
                int footerHeight = footerView.getLayoutParams().height;
                // Also taken when the header is already open and the finger moves up, so a
                // negative dy shrinks it back, clamped at zero by setHeight; returning true keeps
                // the list from scrolling meanwhile.
                if (getFirstVisiblePosition() == 0 && (dy > 0 || headerHeight > 0)) {
                    // 顶部下拉：拉长头部
                    setHeight(headerView, headerHeight + dy);
                    return true;
                }
                if (getLastVisiblePosition() == getCount() - 1 && (dy < 0 || footerHeight > 0)) {
                    // 底部上拉：拉长尾部
                    setHeight(footerView, footerHeight - dy);
                    // getCount includes the header and footer, so this keeps the last row, the
                    // footer, in view while it grows.
                    setSelection(getCount() - 1);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (headerView.getLayoutParams().height > 0) {
                    startShrink(new HeaderShrinkTask(this));
                } else if (footerView.getLayoutParams().height > 0) {
                    startShrink(new FooterShrinkTask(this));
                }
                break;
        }
        // Every other event, and any move past neither end, goes to the normal list handling for
        // scrolling and clicks.
        return super.onTouchEvent(ev);
    }

    private void setHeight(View view, int height) {
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) view.getLayoutParams();
        params.height = Math.max(0, height);
        view.setLayoutParams(params);
    }

    private void startShrink(Runnable task) {
        // Stopping first keeps at most one executor running shrink tasks; the first run starts at
        // once and then repeats every 2 ms.
        stopShrink();
        shrinkExecutor = Executors.newSingleThreadScheduledExecutor();
        shrinkExecutor.scheduleAtFixedRate(task, 0, SHRINK_PERIOD, TimeUnit.MILLISECONDS);
    }

    private void stopShrink() {
        if (shrinkExecutor != null) {
            shrinkExecutor.shutdownNow();
        }
    }
}
