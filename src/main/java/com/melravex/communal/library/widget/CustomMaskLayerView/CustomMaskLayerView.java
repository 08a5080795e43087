/*
 * Shows a full-area overlay that switches between three panels inflated from one layout: loading,
 * no content and load error. Exactly one panel is visible at a time, and the `showing` flag
 * records whether the overlay itself is visible. The loading path goes through `showLoadingState`,
 * which uses `style` and `duration` to pick the colours and the fade, but only when the overlay
 * was hidden before. The no-content and error paths set visibility directly. Clicks on the reload
 * text go to `ReloadClickListener`, which calls whatever `ReloadListener` is set at that moment.
 * The delayed variants post `HideRunnable` or `ErrorRunnable` to the view.
 */
package com.melravex.communal.library.widget.CustomMaskLayerView;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melravex.communal.library.R;

public class CustomMaskLayerView extends RelativeLayout {
	//加载中：无内容或请求数据失败！
	private LinearLayout loadingLayout;
	private LinearLayout noContentLayout;
	private ImageView smileImage;
	private TextView promptText;
    private LinearLayout errorLayout;
    private ImageView errorImage;
    private TextView errorTitleText;
    private TextView reloadText;
	
	
	/**
	 * Length in milliseconds of the loading fade-in. `setDuration` also falls back to this value
	 * when it rejects an input.
	 */
	public static final long DEFAULT_DURATION = 400;
	/**
	 * `setStyle` stores these two values as given and maps any other value to `STYLE_ALTERNATE`.
	 * `showLoadingState` reads the style to choose the colours and whether to fade.
	 */
	public static final int STYLE_DEFAULT = 0x01;
	public static final int STYLE_ALTERNATE = 0x02;

	protected Context context;

	protected TextView loadingText;

	/**
	 * Every show path sets this to true and only `hide` sets it back to false. While it is true,
	 * `showLoadingState` skips restyling and the fade.
	 */
	protected boolean showing = false;
	protected long duration = DEFAULT_DURATION;
	protected int style = STYLE_DEFAULT;

	public CustomMaskLayerView(Context context) {
		this(context, null);
	}

	public CustomMaskLayerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomMaskLayerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	protected void initView() {
		// Inflates with attachToRoot true, so the panels become children of this view. That is why
		// the `findViewById` lookups below can find them, and they must run after this line.
		LayoutInflater.from(context).inflate(R.layout.custom_mask_layout, this,true);
		//正在加载中
		loadingText = (TextView) findViewById(R.id.loadingTv);
		//加载中LinearLayout(根)
		loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
		//无内容LinearLayout(根)
		noContentLayout = (LinearLayout) findViewById(R.id.ll_nocontent);
		//无内容图片
		smileImage = (ImageView) findViewById(R.id.img_smile);
		//无内容文字
		promptText = (TextView) findViewById(R.id.tv_prompt);
		//加载错误LinearLayout(根)
		errorLayout = (LinearLayout) findViewById(R.id.ll_error);
		//加载错误图片
		errorImage = (ImageView) findViewById(R.id.iv_error);
		//错误标题文字
		errorTitleText = (TextView) findViewById(R.id.tv_error_title);
		//重新加载文字
		reloadText = (TextView) findViewById(R.id.tv_reload);
		//重新加载点击效果（下划线）
		reloadText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		//重新加载点击事件
		reloadText.setOnClickListener(new ReloadClickListener(this));
	}
	
	/**
	 * Only replaces the text. Unlike `showLoading(String)`, it neither shows the overlay nor
	 * switches panels.
	 */
	public void setLoadingText(String text) {
		if (loadingText != null) {
			loadingText.setText(text);
		}
	}
	
	/**
	 * Text that is blank after trimming falls back to the default resource. For example, "  "
	 * shows `loading_title`, while " Wait " is shown as given.
	 */
	private void applyLoadingText(String text) {
	    if (!text.trim().isEmpty()) {
            loadingText.setText(text);
        } else {
            loadingText.setText(R.string.loading_title);
        }
        showLoadingState();
    }

	public long getDuration() {
		return duration;
	}

	/**
	 * Values of 100 ms or less are rejected. For example, 100 becomes 400 and 250 stays 250.
	 */
	public void setDuration(long duration) {
		if (duration > 100) {
			this.duration = duration;
		} else {
			this.duration = DEFAULT_DURATION;
		}
	}

	public boolean isShowing() {
		return showing;
	}
	
	/**
	 * Posts `HideRunnable`. Nothing here removes it, so it hides the overlay after the delay
	 * whatever state was shown in the meantime.
	 */
	public void hideDelayed(long delay) {
		postDelayed(new HideRunnable(this), delay);
	}

	/**
	 * Clearing `showing` means the next loading call applies the colours and the fade again.
	 */
	public void hide() {
		showing = false;
		setVisibility(View.GONE);
	}

	/**
	 * Only `STYLE_DEFAULT` (1) and `STYLE_ALTERNATE` (2) are kept. For example, 0 or 5 are both
	 * stored as `STYLE_ALTERNATE`.
	 */
	public void setStyle(int style) {
		if (style <= STYLE_ALTERNATE && style >= STYLE_DEFAULT) {
			this.style = style;
		} else {
			this.style = STYLE_ALTERNATE;
		}
	}

	public int getStyle() {
		return style;
	}
	/**
	 * Does nothing while the overlay is already showing, so switching from no-content or error
	 * back to loading keeps the current background and text colours.
	 */
	private void showLoadingState() {
		if (!showing) {
			if (STYLE_ALTERNATE == style) {
				setBackgroundColor(getResources().getColor(R.color.custom_loading_bg_on));
				loadingText.setTextColor(getResources().getColor(R.color.custom_loading_list_explain_color));
			} else {
				setBackgroundColor(getResources().getColor(R.color.custom_loading_bg_off));
				loadingText.setTextColor(getResources().getColor(R.color.custom_loading_font_color));
				// Default style only: the overlay fades from half to full opacity over `duration`
				// milliseconds.
				AlphaAnimation animation = new AlphaAnimation(0.5f, 1f);
				animation.setDuration(duration);
				startAnimation(animation);
			}
			showing = true;
			setVisibility(View.VISIBLE);
		}
	}
	
	
	//*************************重新加载监听事件******************************
	ReloadListener reloadListener;
	public ReloadListener getReloadListener() {
        return reloadListener;
    }

    /**
     * `ReloadClickListener` reads this field on every click, so it can be replaced or set to null
     * at any time. While it is null, clicks do nothing.
     */
    public void setReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }
	
    //*************************正在加载数据******************************
    
    /**
     * 正在加载数据
     */
    public void showLoading() {
    	//加载中LinearLayout
        loadingLayout.setVisibility(View.VISIBLE);
        //无内容LinearLayout
        noContentLayout.setVisibility(View.GONE);
        //加载错误LinearLayout
        errorLayout.setVisibility(View.GONE);
        // If the overlay is already visible, only the panels change; the style and fade are not
        // reapplied.
        showLoadingState();
    }
    
    /**
     * 正在加载数据
     */
    public void showLoading(String loadingStr) {
        //加载中LinearLayout
    	loadingLayout.setVisibility(View.VISIBLE);
        //无内容LinearLayout
        noContentLayout.setVisibility(View.GONE);
        //加载错误LinearLayout
        errorLayout.setVisibility(View.GONE);
        // The text must not be null, because `applyLoadingText` trims it.
        applyLoadingText(loadingStr);
    }

    //*************************无数据******************************
    
    /**
     * 无数据
     */
    public void showNoContent() {
		// Sets the flag and visibility directly, so this path never applies the style colours or
		// the fade.
		showing = true;
		setVisibility(View.VISIBLE);
		//加载中LinearLayout
		loadingLayout.setVisibility(View.GONE);
        //无内容LinearLayout
		noContentLayout.setVisibility(View.VISIBLE);
        //加载错误LinearLayout
		errorLayout.setVisibility(View.GONE);
    }

    /**
     * 无数据
     */
    public void showNoContent(String prompt, int icResId) {
        showNoContent();
        //无内容提示文字
        if (!TextUtils.isEmpty(prompt)) {
            promptText.setText(prompt);
        }
        //无内容提示图片
        if(icResId > 0) {
        	try {
				smileImage.setImageResource(icResId);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
    
    
    //*************************加载失败，请重新加载******************************
    
    /**
     * 加载失败，请重新加载
     */
    public void showError() {
        showing = true;
        setVisibility(View.VISIBLE);
        //加载中LinearLayout
        loadingLayout.setVisibility(View.GONE);
        //无内容LinearLayout
        noContentLayout.setVisibility(View.GONE);
        //加载错误LinearLayout
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 加载失败，请重新加载
     */
    public void showError(String error, String reload, int icResId) {
        // Shows the error panel first, then overrides its texts. Null or empty strings keep the
        // previous texts.
        showError();
        //错误标题文字
        if (!TextUtils.isEmpty(error)) {
            errorTitleText.setText(error);
        }
        //重新加载文字
        if (!TextUtils.isEmpty(reload)) {
            reloadText.setText(reload);
        }
        //加载错误图片
        try {
            // `icResId` is passed on without a range check. A failure is only printed.
            errorImage.setImageResource(icResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * 加载失败，请重新加载
     */
	public void showErrorDelayed(long delay) {
		// `ErrorRunnable` calls `showError()` after the delay. Nothing here cancels it.
		postDelayed(new ErrorRunnable(this), delay);
	}
    
    /**
     * 加载失败，请重新加载
     */
	public void showError(String error, String reload, int icResId, long delay) {
		// The texts and image change immediately, but the error panel appears only after `delay`.
		// Until then, `showing` and visibility stay as they were.
		showErrorDelayed(delay);
        //错误标题文字
        if (!TextUtils.isEmpty(error)) {
            errorTitleText.setText(error);
        }
        //重新加载文字
        if (!TextUtils.isEmpty(reload)) {
            reloadText.setText(reload);
        }
        //加载错误图片
        try {
            errorImage.setImageResource(icResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
}
