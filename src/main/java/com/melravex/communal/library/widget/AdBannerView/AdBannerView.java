/*
 * Shows a paged banner of product images, with one indicator dot per product, caption text views
 * and timed automatic paging. bindProducts stores the click handler and the list, rebuilds the
 * pages through initViews and inflateSlideshow, and starts a single-thread scheduler. Each tick of
 * AutoScrollRunnable computes the next index on the scheduler thread and posts to slideHandler,
 * which moves the ViewPager on the handler's thread. Touches stop the scheduler and lifting the
 * finger starts a new one, while pager state changes flip the static autoScrollEnabled flag that
 * all instances share. Taps on pages reach clickHandler as messages carrying the page position.
 */
package com.melravex.communal.library.widget.AdBannerView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melravex.communal.library.R;
import com.melravex.communal.library.date.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 *  广告滚动栏
 */

public class AdBannerView extends FrameLayout {
	private List<View> dots;
	private TextView advDescView;
	private TextView priceView;
	private TextView durationView;
	List<ImageView> imageViews;
	/**
	 * Seconds between automatic advances, and also the first wait after a touch ends; the first
	 * start after binding waits 10 seconds instead.
	 */
	private final static int SCROLL_INTERVAL = 6;//滚动时间间隔,单位秒
	private ScheduledExecutorService scheduler;
	/**
	 * Static, so a drag in one banner instance switches auto-scroll off for every instance until
	 * that pager goes idle or settles.
	 */
	static boolean autoScrollEnabled = true;//是否自动滚动
	List<ProductBean> products;
	ViewPager viewPager;
	/**
	 * Target of the next automatic tick; onPageSelected keeps it in step with the page the user
	 * swiped to.
	 */
	int currentIndex = 0;
	private Context context;
	Handler clickHandler;//图片点击回调
	private boolean slidesShown = false;
	private boolean touchLocked = false;
	Handler slideHandler = new AutoScrollHandler(this);
	/**
	 * Copied into Message.what of every tap message sent to clickHandler; it defaults to 0.
	 */
	int clickMessageType = 0;

	public boolean isSlidesShown() {
		return slidesShown;
	}

	public int getClickMessageType() {
		return clickMessageType;
	}

	public void setClickMessageType(int clickMessageType) {
		this.clickMessageType = clickMessageType;
	}

	public AdBannerView(Context context) {
		this(context, null);
		this.context = context;
	}

	public AdBannerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}

	public AdBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Builds views, so it is called on the UI thread. Rebuilding stops any running scheduler
	 * inside inflateSlideshow, which leaves the field null so the check below can start a new one.
	 */
	public void bindProducts(Handler clickHandler, List<ProductBean> products){
		this.clickHandler = clickHandler;
		this.products = products;
		initViews();

		//广告恢复
		if(autoScrollEnabled && scheduler == null){
			startAutoScroll();
		}
	}

	private void startAutoScroll() {
		if(autoScrollEnabled) {
			scheduler = Executors.newSingleThreadScheduledExecutor();
			// The first tick comes 10 seconds after binding and then every SCROLL_INTERVAL
			// seconds, always on the executor's own thread rather than the UI thread.
			scheduler.scheduleAtFixedRate(new AdBannerView.AutoScrollRunnable(), 10, SCROLL_INTERVAL, TimeUnit.SECONDS);
		}
	}

	private void stopAutoScroll(){
		if(scheduler != null){
			// shutdown lets a tick that is already running finish but starts no more, and the null
			// field is what lets bindProducts create a fresh scheduler.
			scheduler.shutdown();
			scheduler = null;
		}
	}

	private void resumeAutoScroll() {
		if(autoScrollEnabled){
			scheduler = Executors.newSingleThreadScheduledExecutor();
			// Unlike startAutoScroll, the first tick waits one full interval, so paging resumes 6
			// seconds after the finger lifts.
			scheduler.scheduleAtFixedRate(new AdBannerView.AutoScrollRunnable(), SCROLL_INTERVAL, SCROLL_INTERVAL, TimeUnit.SECONDS);
		}
	}

	// 初始化slides
	private void initViews() {
		// Fresh lists are made on each bind, so pages of the previous binding are no longer
		// reachable from imageViews or dots.
		imageViews = new ArrayList<>();
		dots = new ArrayList<>();
		inflateSlideshow(context);
	}
	
	//有数据时才显示滚动图片
    private void inflateSlideshow(Context context) {
		// An empty or null list inflates nothing and takes down the slides shown before, whose
		// pages are gone from imageViews.
		if(products == null || products.size() == 0){
			removeAllViews();
			slidesShown = false;
			return;
		}

        removeAllViews();
        slidesShown = true;
		// attachToRoot is true, so the layout is added under this FrameLayout and the returned
		// view is this banner itself; the lookups below search its children.
		View layout = LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this, true);
		advDescView = (TextView)layout.findViewById(R.id.tv_bottomNavAdvDesc);
		priceView = (TextView)layout.findViewById(R.id.tv_bottomNavDescPrice);
		durationView = (TextView)layout.findViewById(R.id.tv_bottomNavDescDuration);

        // 小圆点
		LinearLayout dotsLayout = (LinearLayout) layout.findViewById(R.id.dotLayout);
		dotsLayout.removeAllViews();
		for (int i = 0; i < products.size(); i++) {
			ImageView iv = new ImageView(context);
			if(i == 0){
				// Only the first page gets the placeholder background.
				iv.setBackgroundResource(R.mipmap.ease_default_image);
			}
			iv.setScaleType(ImageView.ScaleType.FIT_XY);

			// One page per product in the same order, so adapter positions match product indices,
			// which instantiateItem relies on.
			imageViews.add(iv);

			ImageView dot_image = new ImageView(context);
			int size = getResources().getDimensionPixelSize(R.dimen.commen_With_Height7_5);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			// Dot margins are raw pixels, while the dot size comes from a dimension resource.
			params.leftMargin = 10;
			params.rightMargin = 10;
			dotsLayout.addView(dot_image, params);
			dots.add(dot_image);
		}
        
        // 设置填充ViewPager页面的适配器
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setFocusable(true);
		BannerPagerAdapter adapter = new BannerPagerAdapter();
		viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new AdBannerView.PageChangeListener());
		// Keeps two pages on each side of the current one, so with up to five products every page
		// stays attached and destroyItem is never reached.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnTouchListener(new AdBannerView.TouchListener());
		FixedSpeedScroller scroller = new FixedSpeedScroller(context);
		// Replaces the pager's internal scroller, so each animated page change, whether automatic
		// or after a released swipe, takes the scroller's fixed 1500 ms.
		scroller.attachToViewPager(viewPager);

        // 设置第一个小圆点选中
        for(int i = 0; i < dots.size(); i ++) {
			if(i == 0){
				dots.get(0).setBackgroundResource(R.mipmap.icon_circle_focus_on);
			}
			else
				dots.get(i).setBackgroundResource(R.mipmap.icon_circle_focus_off);
		}

		//先停止自动滚动
		stopAutoScroll();
    }

	/**
	 * Stops the scheduler and clears each page drawable's callback so the drawables drop their
	 * reference to the views; the lists are kept, so a later bindProducts still works.
	 */
	public void release() {
		if(scheduler != null){
			scheduler.shutdown();
			scheduler = null;
		}

		if(imageViews != null){
			for(int i = 0; i < imageViews.size(); i++){
				Drawable frame = imageViews.get(i).getDrawable();
				if(frame != null)
					frame.setCallback(null);
			}

		}
	}

	private class AutoScrollRunnable implements Runnable {

		@Override
		public void run() {
			// Ticks only compute the target index here; the page change itself goes through
			// slideHandler on its own thread.
			synchronized (viewPager) {
				if(imageViews != null && imageViews.size() > 1){
					// Wraps around: with 3 pages, index 2 becomes (2 + 1) % 3 = 0, so the pager
					// returns to the first page.
					currentIndex = (currentIndex + 1) % imageViews.size();
					// These overrides apply only while a drag has cleared autoScrollEnabled: from
					// the last page the target becomes 0, and from the first page it becomes the
					// last index.
					if(viewPager.getCurrentItem() == viewPager.getAdapter().getCount()-1 && !autoScrollEnabled)
						currentIndex = 0;
					else if (viewPager.getCurrentItem() == 0 && !autoScrollEnabled)
						currentIndex = viewPager.getAdapter().getCount()-1;
					slideHandler.obtainMessage().sendToTarget();
				}
			}
		}
	}

    // 填充ViewPager的页面适配器
	class BannerPagerAdapter extends PagerAdapter {
		/**
		 * Lets ItemClickListener reach the banner's clickHandler and clickMessageType.
		 */
		final AdBannerView owner = AdBannerView.this;

		private BannerPagerAdapter() {
		}

		/**
		 * Only detaches the page from the pager; the ImageView stays in imageViews and
		 * instantiateItem adds it again later.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(imageViews.get(position));
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public Object instantiateItem(View container, int position) {
			ImageView mImageView = imageViews.get(position);
			// The image is requested again each time a page is instantiated, including when a
			// removed page comes back.
			ImageLoader.loadImage(context, products.get(position).getImage_url(), mImageView);

			((ViewPager) container).addView(imageViews.get(position));

			// A new listener replaces any earlier one on each instantiation; it carries the
			// adapter so the tap can find the banner.
			mImageView.setOnClickListener(new ItemClickListener(this, position));
			return imageViews.get(position);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			// Follows imageViews, which inflateSlideshow fills to products.size().
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
	}

    /**
     * 触摸页面停止滚动
     */
	private class TouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// DOWN and MOVE both stop the scheduler; repeated MOVE events do nothing further
				// once the field is null.
				stopAutoScroll();
				break;

			case MotionEvent.ACTION_MOVE:
				stopAutoScroll();
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Every ACTION_UP or ACTION_CANCEL (a parent took the gesture) creates a new scheduler.
				autoScrollEnabled = true;//停止点击后继续滚动
				resumeAutoScroll();
				break;

			}
			// Returning false lets the ViewPager still handle the event, so swiping works.
			return false;
		}
	}

    /**
     * 页面切换监听器
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int index) {
        	// The next automatic tick continues from the page the user chose.
        	currentIndex = index;

            //Set the current dot
            for(int i = 0; i < dots.size(); i++){
            	if(i == index)
            		dots.get(index).setBackgroundResource(R.mipmap.icon_circle_focus_on);
            	else
            		dots.get(i).setBackgroundResource(R.mipmap.icon_circle_focus_off);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Only DRAGGING clears the flag, while IDLE and SETTLING set it again, so it is false
            // only while a finger moves the pager.
            switch (state) {
            case ViewPager.SCROLL_STATE_IDLE://viewpager 进入空闲状态(Idle)
            	autoScrollEnabled = true;
                break;
            case ViewPager.SCROLL_STATE_DRAGGING://viewpager拖动时候(Drag)
                autoScrollEnabled = false;
                break;
            case ViewPager.SCROLL_STATE_SETTLING://viewpager在拖动后自然沉降时的状态(Settling)
            	autoScrollEnabled = true;
                break;
            default:
                break;
            }
        }
    }
}
