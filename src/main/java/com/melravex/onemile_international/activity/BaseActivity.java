/*
 * Provides the shared base for every page. Each page is wrapped in a vertical layout holding an
 * optional status-bar placeholder, an optional common title bar and the page view. The activity
 * also runs a stack of LoadableFragments inside the container id given to setSingleInstanceTags.
 * fragmentStack holds fragment class names, which also serve as fragment tags. addFragment pushes,
 * popFragment and popToFragment pop, and removeFragment and showRootFragment rewrite the stack,
 * each alongside a fragment transaction. Two flags block new adds and pops while one is pending,
 * and nothing here clears them after a success. Each instance also registers with ActivityStack
 * and installs a keyboard layout listener.
 */
package com.melravex.onemile_international.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melravex.onemile_international.R;
import com.melravex.onemile_international.permission.OnResultCallback;
import com.melravex.onemile_international.permission2.ErrorLogger;
import com.melravex.onemile_international.view.LoadableFragment;

import java.util.ArrayList;

/**
 * 所有活动界面的基类(本基类包含了所有界面的基本动画效果，
 * 所以以后所有的界面功能升级，都在本界面增加和控制)
 */
public class BaseActivity extends FragmentActivity {
    /**
     * 状态栏
     */
    private View statusBarView;

    /**
     * 标题栏
     */
    private View titleBar;
    /**
     * 标题
     */
    private TextView titleText;
    /**
     * 标题返回按键
     */
    private ImageView backButton;

    /**
     * 状态栏是否透明(默认不透明)
     */
    private boolean statusBarTranslucent = false;
    /**
     * 标题栏是否显示（默认显示）
     */
    private boolean titleBarVisible = true;
    /**
     * 活动中的功能碎片栈(防止当前活动中的功能碎片重复添加而导致页面异常)
     */
    private ArrayList<String> fragmentStack = new ArrayList<>();
    /**
     * 标准跟布局
     */
    private LinearLayout rootLayout;
    /**
     * This is the container view id passed to FragmentTransaction.add. It stays 0 until
     * setSingleInstanceTags is called.
     */
    private int fragmentIndex;// 功能碎片锚点
    /**
     * Holds the class names of fragments reused as a single instance instead of being created
     * anew; null means there are none.
     */
    private ArrayList<String> singleInstanceTags;// 单例碎片标记
    /**
     * While either flag is set, addFragment and popFragment return early. They are cleared by the
     * setters, by a failed add or pop, and isAddingFragment is also cleared on the reuse path in
     * prepareFragment.
     */
    private boolean isAddingFragment;// 是否正在添加碎片
    private boolean isSwitchingFragment;// 是否正在切换碎片
    public LoadableFragment currentFragment;// 当前显示的碎片

    static {
        // The classic fragment state manager reports every enter through onCreateAnimation, even
        // one without an animation; LoadableFragment starts onLoad from there.
        FragmentManager.enableNewStateManager(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each page is registered with ActivityStack, which LaunchActivity also consults before
        // starting the app.
        ActivityStack.getInstance().addActivity(this);
        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // getKeyboardListener is called during onCreate, so an override must not rely on fields that
        // are set later.
        addLayoutListener(BaseActivity.this, getKeyboardListener());
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Forwards the framework title to the common title bar's text view. title must not be
        // null, because toString is called on it.
        setTitleText(title.toString());
    }

    public void setStatusBarColor(int color) {
        // This setter and the ones around it do nothing until setContentView has built the
        // matching view. statusBarView exists only in translucent mode on API 19 and above.
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(color);
        }
    }

    public void setTitleBarColor(int color) {
        if (titleBar != null) {
            titleBar.setBackgroundColor(color);
        }
    }

    public void setTitleText(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /**
     * 设置状态栏是否显示
     *
     * @param visibility
     */
    public void setStatusBarVisibility(int visibility) {
        if (statusBarView != null) {
            statusBarView.setVisibility(visibility);
        }
    }

    /**
     * 设置状态栏高度
     *
     * @param height
     */
    public void setStatusBarHeight(int height) {
        if (statusBarView != null) {
            // The existing layout params are changed in place, so this only takes effect after
            // setupStatusBar has added the view.
            ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
            params.height = height;
            statusBarView.setLayoutParams(params);
        }
    }

    /**
     * 状态栏是否透明
     *
     * @return the statusBarTranslucent
     */
    public boolean isStatusBarTranslucent() {
        return statusBarTranslucent;
    }

    /**
     * 标题栏是否显示
     *
     * @return the titleBarVisible
     */
    public boolean isTitleBarVisible() {
        return titleBarVisible;
    }

    /**
     * @param titleBarVisible the titleBarVisible to set
     */
    public void setTitleBarVisible(boolean titleBarVisible) {
        // This flag is read only when setContentView runs, so it must be set before that call to
        // have any effect.
        this.titleBarVisible = titleBarVisible;
    }

    /**
     * @param statusBarTranslucent the statusBarTranslucent to set
     */
    public void setStatusBarTranslucent(boolean statusBarTranslucent) {
        // Like titleBarVisible, this is read only inside setContentView.
        this.statusBarTranslucent = statusBarTranslucent;
    }

    /**
     * @return the titleText
     */
    public TextView getTitleText() {
        return titleText;
    }

    /**
     * @return the backButton
     */
    public ImageView getBackButton() {
        return backButton;
    }

    @Override
    public void setContentView(int layoutResID) {
        // The bars are added before the page, so from top to bottom the order is placeholder,
        // title bar, page. Every call adds another set to the same rootLayout, so this should be
        // called once per activity.
        setupStatusBar();
        setupTitleBar();
        // The page is inflated with no parent, so its root's XML layout params are dropped and
        // MATCH_PARENT is applied instead.
        View pageView = View.inflate(this, layoutResID, null);
        rootLayout.addView(pageView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        super.setContentView(rootLayout);
    }

    @Override
    public void setContentView(View view) {
        setupStatusBar();
        setupTitleBar();
        rootLayout.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        super.setContentView(rootLayout);
    }

    /**
     * 初始化通用标题栏
     */
    private void setupTitleBar() {
        if (titleBarVisible) {
            // The bar's height comes from the title_bar_height dimension, and the back button is
            // wired to BaseBackClickListener.
            titleBar = View.inflate(this, R.layout.common_title_bar, null);
            backButton = (ImageView) titleBar.findViewById(R.id.iv_my_back);
            titleText = (TextView) titleBar.findViewById(R.id.tv_my_title);
            backButton.setOnClickListener(new BaseBackClickListener(this));
            int height = getResources().getDimensionPixelOffset(R.dimen.title_bar_height);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            rootLayout.addView(titleBar, params);
        }
    }

    /**
     * 初始化系统状态栏
     */
    private void setupStatusBar() {
        // This applies only in translucent mode on API 19 and above, where the window draws under
        // the system bar. A view as tall as AppLoader's cached status-bar height is added first to
        // keep content below the bar.
        if (statusBarTranslucent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = AppLoader.getStatusBarHeight();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            statusBarView = new View(this);
            statusBarView.setBackgroundColor(getStatusBarColor());
            rootLayout.addView(statusBarView, params);
        }
    }

    /**
     * 获取状态栏颜色
     */
    protected int getStatusBarColor() {
        // The default is opaque white; subclasses override this to colour the placeholder.
        return Color.parseColor("#FFFFFFFF");
    }


    private void addLayoutListener(final Activity main, final OnResultCallback cb) {
        // The listener is attached to the decor view's tree observer, so it runs on every global
        // layout of the whole window. cb is null unless getKeyboardListener is overridden.
        final View rootView = main.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(BaseActivity.this, rootView, cb));
    }

    /**
     * 软键盘是否显示
     *
     * @return 软键盘显示时返回true, 否则false
     */
    protected boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    /**
     * Package-private and read through isKeyboardVisible; nothing in this class assigns it.
     */
    boolean keyboardVisible;// 软键盘显示标志位

    /**
     * 公共键盘处理
     */
    protected OnResultCallback getKeyboardListener() {
        // null means no keyboard callback; subclasses override this to receive one.
        return null;
    }

    /**
     * 显示键盘
     *
     * @param editText 当前输入焦点所在
     */
    protected void showSoftInput(EditText editText) {
        if (editText != null) {
            try {
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // Focus is taken before toggling so the input method targets this field.
                // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param singleTags 单例碎片标记
     * @param index      功能碎片锚点
     */
    public void setSingleInstanceTags(ArrayList<String> singleTags, int index) {
        // Must be called before the first addFragment, because t.add uses fragmentIndex as the
        // container id.
        this.fragmentIndex = index;
        this.singleInstanceTags = singleTags;
    }

    /**
     * @param flag 是否正在添加碎片
     */
    public void setAddingFragment(boolean flag) {
        // These setters are the outside way to clear the transition flags once a transition has
        // finished.
        isAddingFragment = flag;
    }

    /**
     * @param flag 是否正在切换碎片
     */
    public void setSwitchingFragment(boolean flag) {
        isSwitchingFragment = flag;
    }

    /**
     * Only the visibility hint is set. A missing tag is ignored, and a fragment of another type
     * throws a cast error that is logged.
     */
    public void restoreFragmentVisibility(String fragmentTag, boolean callOnResume) {
        try {
            LoadableFragment f = (LoadableFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (f != null) {
                f.setUserVisibleHint(true);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * 创建碎片
     *
     * @param payload
     */
    public void addFragment(String fragmentTag, Bundle payload, boolean hidePrevious, int enter, int exit) {
        // fragmentTag must be a fully qualified class name, because instantiateFragment loads it
        // with Class.forName. If the tag is already on top, nothing happens. Any exception is
        // logged and swallowed, and the add is no longer in progress.
        try {

            // 查找是否存在
            int found = -1;
            // lastIndexOf finds the newest copy of the name. For example, with a stack of [A,B],
            // adding B finds index 1, which is the top, so nothing happens; adding A finds index
            // 0, so the add goes on.
            if (!fragmentStack.isEmpty()) {
                found = fragmentStack.lastIndexOf(fragmentTag);
            }

            // 如果已在栈顶则退出
            if (!fragmentStack.isEmpty() && found == fragmentStack.size() - 1) {
                return;
            }

            // 如果正在添加和跳转中退出
            if (isAddingFragment || isSwitchingFragment) {
                return;
            }

            // 设定添加标志位
            isAddingFragment = true;

            // 启动新事务
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();

            // 添加翻页效果
            if (enter > 0 || exit > 0) {
                // Each side animates only with a positive resource id; 0 means no animation for
                // that side.
                t.setCustomAnimations(enter, exit);
            }

            // 处理新旧碎片
            LoadableFragment currentFragment = prepareFragment(fragmentTag, hidePrevious, getSupportFragmentManager(), t);

            // 设置参数
            if (payload != null && currentFragment.getArguments() == null) {
                // Arguments are set only on a fragment that has none yet, so a reused
                // single-instance fragment keeps its first bundle and the new payload is dropped.
                currentFragment.setArguments(payload);
            }

            // 开始添加动作
            t.show(currentFragment).commitAllowingStateLoss();

            // 添加标记
            recordFragmentTag(fragmentTag);

            // commitAllowingStateLoss only schedules the transaction, so the fragment may not be
            // attached yet when this hook runs.
            onFragmentShown(currentFragment);
        } catch (Exception e) {
            // The adding flag is cleared so later adds are not blocked forever. Stack changes made
            // before the failure are kept.
            isAddingFragment = false;
            ErrorLogger.log(e);
        }
    }

    /**
     * This hook is empty here. addFragment, popFragment and popToFragment call it after queuing a
     * show.
     */
    public void onFragmentShown(LoadableFragment fragment) {

    }

    /**
     * 处理新旧碎片
     *
     * @param fragmentTag
     * @param fm
     * @param t
     * @throws Exception
     */
    private LoadableFragment prepareFragment(String fragmentTag, boolean hidePrevious, FragmentManager fm, FragmentTransaction t) throws Exception {
        // hidePrevious decides whether hide or remove is applied to the previous fragment. Only the remove
        // branch takes the previous tag off the stack, and it removes the first occurrence of that
        // name.
        LoadableFragment currentFragment;
        if (!fragmentStack.isEmpty()) { // 标准碎片处理
            // The previous fragment is the one tagged with the name on top of the stack.
            LoadableFragment previousFragment = (LoadableFragment) fm.findFragmentByTag(fragmentStack.get(fragmentStack.size() - 1));
            if (previousFragment != null) {
                previousFragment.setUserVisibleHint(false);
            }
            // Hiding keeps the previous fragment in the manager so a later pop can show it again;
            // removing destroys it. For example, with a stack of [A,B], adding C with hidePrevious
            // false removes B and then records C, leaving [A,C].
            if (hidePrevious) {
                t.hide(previousFragment);
            } else {
                t.remove(previousFragment);
                fragmentStack.remove(previousFragment.getClassName());
                previousFragment.onRefresh();
            }
        }

        currentFragment = null;
        // A single-instance tag reuses a fragment that the manager already holds under that tag,
        // if one exists.
        if (singleInstanceTags != null && singleInstanceTags.contains(fragmentTag)) { // 单例碎片处理
            currentFragment = (LoadableFragment) fm.findFragmentByTag(fragmentTag);
        }

        if (currentFragment == null) {
            currentFragment = instantiateFragment(fragmentTag);
            // The fragment is tagged with getClassName, while popFragment looks fragments up by
            // stack names. The two must match for the lookup to succeed.
            t.add(fragmentIndex, currentFragment, currentFragment.getClassName());
        } else {
            isAddingFragment = false;
            currentFragment.setUserVisibleHint(true);
        }

        return currentFragment;
    }

    /**
     * 新建碎片对象
     *
     * @param fragmentTag
     * @throws Exception
     */
    private LoadableFragment instantiateFragment(String fragmentTag) throws Exception {
        LoadableFragment currentFragment;
        // The class needs a public no-argument constructor. A missing class or one that is not a
        // LoadableFragment throws, and addFragment catches it.
        Class<?> clazz = Class.forName(fragmentTag);
        currentFragment = (LoadableFragment) clazz.newInstance();
        return currentFragment;
    }

    /**
     * 记录当前碎片
     *
     * @param fragmentTag
     */
    private void recordFragmentTag(String fragmentTag) {
        // 重复单例清理
        if (singleInstanceTags != null && singleInstanceTags.contains(fragmentTag)) {
            // For a single-instance tag, the first earlier copy is removed before the name is
            // appended, so it moves to the top. For example, with singles {H} and a stack of
            // [H,A], adding H leaves [A,H].
            fragmentStack.remove(fragmentTag);
        }
        fragmentStack.add(fragmentTag); // 添加新的标记
    }

    /**
     * 移除前面页面
     *
     * @param t
     * @param index
     */
    public FragmentTransaction removeFragmentsAbove(FragmentTransaction t, int index) {
        // Walks down from the top to just above index, dropping each name and removing every
        // managed fragment of that class. For example, with a stack of [A,B,C] and index 0, C and
        // then B are removed, leaving [A]. Only removals are queued on t; the caller commits.
        for (int i = fragmentStack.size() - 1; i > index; i--) {
            String tag = fragmentStack.remove(i);
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f != null && f.getClass().getName().equals(tag)) {
                    t.remove(f);
                    ((LoadableFragment) f).onRefresh();
                }
            }
        }
        return t;
    }

    /**
     * 删除前一个页面
     *
     * @param payload
     */
    public boolean popFragment(LoadableFragment preFragment, Object payload, int exit) {
        // Returns true without popping while a transition is pending. Returns false when nothing
        // can be popped or when an exception is caught. Returns true after queuing the pop.
        try {
            // 正在创建或删除中退出
            if (isAddingFragment || isSwitchingFragment) {
                return true;
            }

            // 栈为空或使用单例模式退出
            if (fragmentStack.size() <= 1 || (singleInstanceTags != null && singleInstanceTags.contains(preFragment.getClassName()))) {
                // The pop is refused with one entry or fewer, and when the fragment being popped
                // is single-instance.
                return false;
            }

            // 标记正在切换
            isSwitchingFragment = true;

            // 启动新事务
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();

            // 删除标记
            fragmentStack.remove(fragmentStack.size() - 1);

            // 添加翻页动画
            if (exit > 0) {
                // Only an exit animation is set; the fragment underneath appears without one.
                t.setCustomAnimations(0, exit);
            }

            // preFragment is removed as passed in, while the stack drops its top name, so callers
            // pass the fragment that is on top.
            t.remove(preFragment);

            // 删除最后对象
            preFragment.onRefresh();

            // 显示前一个对象
            LoadableFragment currentFragment = (LoadableFragment) getSupportFragmentManager().findFragmentByTag(fragmentStack.get(fragmentStack.size() - 1));

            // The new top is found by its stack name and shown. It must have been hidden rather
            // than removed when it was covered, or the lookup returns null.
            t.show(currentFragment).commitAllowingStateLoss();

            onFragmentShown(currentFragment);

            currentFragment.setUserVisibleHint(true);

            if (payload != null) { // 页面保存处理
                Handler delay = new Handler();
                // The payload is handed over 300 ms later through a handler on this thread, not at
                // once.
                delay.postDelayed(new ListenerNotifier(BaseActivity.this, currentFragment, payload), 300L);
            }
            return true;
        } catch (Exception e) {
            // The switching flag is cleared so later pops and adds are not blocked.
            isSwitchingFragment = false;
            ErrorLogger.log(e);
            return false;
        }
    }

    /**
     * 删除前面页面
     *
     * @param fragmentTag
     * @param extras
     */
    public boolean popToFragment(String fragmentTag, Object extras, int exit) {
        // Follows the same pending-flag rule as popFragment, but pops every name above the first
        // copy of fragmentTag in the stack.
        try {
            // 正在创建跳转退出
            if (isAddingFragment || isSwitchingFragment) {
                return true;
            }

            // 标记正在切换
            isSwitchingFragment = true;

            // 开始新事务
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();

            // 删除中间碎片
            int index = fragmentStack.indexOf(fragmentTag);
            if (index < 0) { // 不在栈中
                // No transition starts on this path, so the flag is cleared before returning.
                isSwitchingFragment = false;
                return false;
            }
            t = removeFragmentsAbove(t, index);

            // 显示指定碎片
            LoadableFragment preFragment = (LoadableFragment) getSupportFragmentManager()
                    .findFragmentByTag(fragmentTag);

            // Only the exit animation id is set; a value of zero or less leaves animations off.
            if (exit > 0) {
                t.setCustomAnimations(0, exit);
            }

            t.show(preFragment).commitAllowingStateLoss();

            onFragmentShown(preFragment);

            preFragment.setUserVisibleHint(true);

            if (extras != null) { // 恢复数据
                Handler delay = new Handler();
                // Extras go through DelayedFragmentPop, also after 300 ms on this thread's
                // handler.
                delay.postDelayed(new DelayedFragmentPop(BaseActivity.this, preFragment, extras), 300L);
            }
            return true;
        } catch (Exception e) {
            isSwitchingFragment = false;
            ErrorLogger.log(e);
            return false;
        }
    }

    /**
     * @param fragmentTag
     */
    public void removeFragment(String fragmentTag) {
        // 开始新事务
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();

        // Every managed fragment of this class is removed, then matching names are deleted from
        // the stack. The transition flags are neither checked nor set.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f != null && f.getClass().getName().equals(fragmentTag)) {
                t.remove(f);
            }
        }
        t.commitAllowingStateLoss();
        for (int i = 0; i < fragmentStack.size(); i++) {
            String tag = fragmentStack.get(i);
            if (fragmentTag.equals(tag)) {
                fragmentStack.remove(i);
            }
        }
    }

    /**
     * @param fragmentTag
     */
    public void showRootFragment(String fragmentTag) {
        // Removes every managed fragment of another class, then resets the stack to just this
        // name. The kept fragment is neither shown nor added here.
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f != null && !f.getClass().getName().equals(fragmentTag)) {
                t.remove(f);
            }
        }
        t.commitAllowingStateLoss();
        fragmentStack.clear();
        fragmentStack.add(fragmentTag);
    }

    public int getFragmentStackSize() {
        // Returns 0 when the stack is null; otherwise it reports the number of names, duplicates
        // included.
        return fragmentStack == null ? 0 : fragmentStack.size();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }


}
