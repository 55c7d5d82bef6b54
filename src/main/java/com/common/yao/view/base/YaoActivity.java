/*
 * Base activity. onCreate inflates the base layout, puts the screen's layout into the
 * MultiStatesLayout and decides which toolbar is used. It then sets the title and status bar,
 * creates the view model, ties the view model's page state to the layout, calls the subclass hooks
 * in a fixed order and finally calls initData. Subclasses switch parts on or off by overriding the
 * boolean hooks. Views can be looked up through an id cache, and the toolbar's back button goes
 * through the aspect manager before pressing back.
 */
package com.common.yao.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import app.shared.main.dialog.patch.JumpState;

import com.common.base.AppManager;
import com.common.base.view.base.viewmodel.BaseViewModel;
import com.common.base.view.widget.MultiStatesLayout;
import com.common.yao.R;
import com.common.yao.view.base.viewmodel.YaoEmptyViewModel;
import com.common.yao.view.widget.BackShihuoClickListener;
import com.common.yao.view.widget.BackShihuoPositionObserver;
import com.common.yao.view.widget.HideBackShihuoObserver;
import com.jeremyliao.liveeventbus.LiveEventBus;

import kotlin.Unit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.AspectManager;
import app.yao.base.action.ActivityClickAction;

/**
 * The app's base screen: lays the screen's layout into the base layout's MultiStatesLayout under
 * its toolbar (or gives the screen's own toolbar that role), makes the view model and shows the loading,
 * empty and error states it sets.
 * Written in Java so that Kotlin callers can use both {@code viewModel} and {@code getViewModel()}.
 */
public abstract class YaoActivity<VM extends BaseViewModel> extends AppCompatActivity {

    /**
     * Set in onCreate from createViewModel through an unchecked cast to VM; it is null before that
     * point.
     */
    public VM mViewModel;
    protected MultiStatesLayout multiStatesLayout;
    protected Toolbar mToolbar;
    /**
     * Keyed by view id. Only views that were found are kept.
     */
    private final SparseArray<View> viewCache = new SparseArray<>();

    public abstract int getLayoutId();

    /** The screen's view model; by default the one {@link #getViewModelClass()} gives. */
    public BaseViewModel createViewModel() {
        // Resolves through getViewModelClass and then initViewModel, so a screen can override any
        // one of the three.
        return getViewModelClass();
    }

    public BaseViewModel getViewModelClass() {
        return initViewModel();
    }

    /** A screen that names no view model of its own gets the empty one. */
    public BaseViewModel initViewModel() {
        // Scoped to this activity, so a recreated screen gets the same instance back.
        return new ViewModelProvider(this).get(YaoEmptyViewModel.class);
    }

    public abstract void initView();

    public VM getViewModel() {
        return mViewModel;
    }

    public MultiStatesLayout getMultiStatesLayout() {
        return multiStatesLayout;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ARouter fills the screen's @Autowired fields from the intent here, before any later step
        // can read them.
        ARouter.getInstance().inject(this);
        // AppManager tracks live screens; onDestroy removes this one again.
        AppManager.INSTANCE.pushActivity(this);
        // The window flag has to be set before setContentView builds the window's views.
        if (isFullScreen() || isFullScreenMode()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.base);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        multiStatesLayout = findViewById(R.id.multiStatesLayout);
        // Inflating against multiStatesLayout with attach false gives the content that layout's
        // parameters. Index 0 puts it ahead of any children the base layout already gave it.
        View content = getLayoutInflater().inflate(getLayoutId(), multiStatesLayout, false);
        multiStatesLayout.addView(content, 0);
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setVisibility(showTitleBar() && isUseDefaultToolbar() ? View.VISIBLE : View.GONE);
        // A screen that hides the default bar and has a toolbar of its own gets its own for R.id.toolbar.
        if (mToolbar.getVisibility() == View.GONE && content.findViewById(R.id.toolbar) instanceof Toolbar) {
            // Clearing the base toolbar's id stops later findViewById(R.id.toolbar) calls from
            // finding the hidden base toolbar instead of the content's toolbar.
            mToolbar.setId(View.NO_ID);
            mToolbar = content.findViewById(R.id.toolbar);
        }
        // The back listener goes on whichever toolbar won the check above.
        mToolbar.setNavigationOnClickListener(new ViewClickListener(this));
        // If any of the three hooks answers false, the navigation icon is removed.
        if (!isHomeAsUpEnabled() || !isShowBackButton() || !isBackEnabled()) {
            mToolbar.setNavigationIcon(null);
        }
        if (!isShowDefaultOverflowMenu()) {
            mToolbar.setOverflowIcon(null);
        }
        setTitleText(String.valueOf(getTitle()));
        initStatusBar();
        // The view model is created before any hook runs, so initView and the observer hooks can
        // use mViewModel.
        mViewModel = (VM) createViewModel();
        if (isViewModelRequired()) {
            // The layout follows the page state only when isViewModelRequired; otherwise it stays
            // on whatever state it starts in.
            mViewModel.getPageState().observe(this, state -> multiStatesLayout.show(state, mViewModel.getErrorMessage()));
            if (isLoading()) {
                // Called after the observer is attached, so the loading state reaches the layout.
                mViewModel.showLoading();
            }
        }
        // The listener is a Kotlin function type, so the lambda has to return Unit.INSTANCE.
        multiStatesLayout.setOnRetryListener(() -> {
            reload();
            return Unit.INSTANCE;
        });
        // Hook order is fixed: initView, then the six observer hooks, then initData.
        initView();
        observeViewModel();
        initViewModelObservers();
        observeViewModels();
        initObserver();
        observeUserInfo();
        observeData();
        // When isFirstLoad is false, initData runs only through reload.
        if (isFirstLoad()) {
            initData();
        }
        // Checked on every screen's create, so each screen made while the flag holds gets its own
        // button.
        if (JumpState.isJumpOver) {
            showBackShihuo();
        }
    }

    /**
     * After a link from another app, the button back to it stands on the screen's content; a tap on it (here
     * or on any screen, through BACK_SHIHUO) hides every such button and resets its position.
     */
    private void showBackShihuo() {
        ViewGroup group = findViewById(android.R.id.content);
        View back = getLayoutInflater().inflate(R.layout.layout_back_shihuo, group, false);
        group.addView(back);
        back.setOnClickListener(new BackShihuoClickListener(back, group, this));
        // Both observers listen on the same BACK_SHIHUO channel and are tied to this screen's
        // lifecycle.
        LiveEventBus.get("BACK_SHIHUO").observe(this, new BackShihuoPositionObserver(back));
        LiveEventBus.get("BACK_SHIHUO").observe(this, new HideBackShihuoObserver(back, group));
    }

    @Override
    protected void onDestroy() {
        // The screen leaves AppManager's list before the framework tears it down.
        AppManager.INSTANCE.removeActivity(this);
        super.onDestroy();
    }

    /** Loads the screen's data; called once after initView, and again on reload. */
    public void initData() {
    }

    public void observeViewModel() {
    }

    public void initViewModelObservers() {
    }

    public void observeData() {
    }

    public void observeViewModels() {
    }

    public void initObserver() {
    }

    public void observeUserInfo() {
    }

    /** Whether the screen follows its view model's page state (loading, empty, error). */
    public boolean isViewModelRequired() {
        return true;
    }

    /** Whether the screen starts in the loading state. */
    public boolean isLoading() {
        return false;
    }

    /** Whether initData runs when the screen is made (otherwise only on reload). */
    public boolean isFirstLoad() {
        return true;
    }

    public boolean isHomeAsUpEnabled() {
        return true;
    }

    public boolean isShowBackButton() {
        return true;
    }

    public boolean isBackEnabled() {
        return true;
    }

    public boolean isShowDefaultOverflowMenu() {
        return true;
    }

    /** No swipe-back layer runs on this host; screens only state whether they want one. */
    public boolean isSwipeEnabled() {
        return false;
    }

    public boolean isSwipeBackEnabled() {
        return isSwipeEnabled();
    }

    /** LiveEventBus needs no registration; screens only state whether they listen. */
    public boolean isRegisterEventBus() {
        return false;
    }

    public boolean isFeatureEnabled() {
        return true;
    }

    public boolean isFromMine() {
        return false;
    }

    /** The screen itself, for helpers that take the screen as an Activity. */
    public Activity getActivity() {
        return this;
    }

    public Toolbar getTopToolbar() {
        return mToolbar;
    }

    /** Looks a view up once and keeps it; {@link #clearViewCache()} forgets the kept views. */
    public View findViewCached(int id) {
        // A view that is not found is not cached, so a missing id is searched again on each call.
        // A cached view stays until clearViewCache, even if it is later removed from the layout.
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    /**
     * This and the aliases below all go through findViewCached and share one cache.
     */
    public View findCachedViewById(int id) {
        return findViewCached(id);
    }

    public View _$_findCachedViewById(int id) {
        return findViewCached(id);
    }

    public View findCachedView(int id) {
        return findViewCached(id);
    }

    public View getCachedView(int id) {
        return findViewCached(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T view(int id) {
        // The cast is unchecked, so a wrong T fails with ClassCastException where the caller uses
        // the result.
        return (T) findViewCached(id);
    }

    /** Called when the error view is tapped: shows the content again and loads the data anew. */
    public void reload() {
        // Needs mViewModel, so it must not run before onCreate has created it.
        mViewModel.showContent();
        initData();
    }

    public void initStatusBar() {
        initImmersionBar();
    }

    /** Makes the status bar transparent over the screen when it is immersive, with dark icons when asked. */
    public void initImmersionBar() {
        // Any one of the four hooks answering true makes the status bar translucent.
        if (isImmersive() || isImmersionEnabled() || isTransparentStatusBar() || isTranslucent()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (isStatusBarDark()) {
            View decor = getWindow().getDecorView();
            // OR-ing keeps the existing flags. The light-status-bar flag gives dark icons and
            // takes effect from Android 6.0.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public boolean isImmersionEnabled() {
        return false;
    }

    public boolean isTransparentStatusBar() {
        return false;
    }

    public boolean isTranslucent() {
        return false;
    }

    public boolean isStatusBarDark() {
        return false;
    }

    public boolean isFullScreenMode() {
        return false;
    }

    public boolean isImmersive() {
        return false;
    }

    public boolean isFullScreen() {
        return false;
    }

    public boolean showTitleBar() {
        return true;
    }

    public boolean isUseDefaultToolbar() {
        return true;
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    /** A title the screen sets shows in the toolbar; the label Android passes on after create does not replace it. */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Before onCreate reaches the toolbar, mToolbar is null, so only the activity's title is
        // stored.
        if (mToolbar != null) {
            setTitleText(title == null ? "" : title.toString());
        }
    }

    /**
     * The screen must contain R.id.toolbarTitle. It is looked up on every call, not through the
     * view cache.
     */
    public void setTitleText(String title) {
        ((TextView) findViewById(R.id.toolbarTitle)).setText(title);
    }

    public void setRightText(String text) {
        TextView right = findViewById(R.id.toolbarRightText);
        right.setText(text);
        // Setting text also shows the view.
        right.setVisibility(View.VISIBLE);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        findViewById(R.id.toolbarRightText).setOnClickListener(listener);
    }

    public PageHelper getPageHelper() {
        // Returns a new helper on every call; the helper uses this screen's multiStatesLayout.
        return new PageHelper();
    }

    /** Sets up the screen's page: its content shows. */
    public class PageHelper {
        public void setup() {
            // Showing content straight on the layout leaves the view model's page state as it was,
            // so the next state change can replace what is shown.
            multiStatesLayout.showContent();
        }
    }

    /** The toolbar's back button. */
    public static class ViewClickListener implements View.OnClickListener {
        /**
         * Holds the screen strongly for as long as the toolbar keeps this listener.
         */
        private final YaoActivity<?> activity;

        public ViewClickListener(YaoActivity<?> activity) {
            this.activity = activity;
        }

        private static final Factory factory = new Factory("YaoActivity.java", ViewClickListener.class);
        /**
         * A static description of this listener's onClick, made once and reused for every click.
         */
        private static final JoinPoint.StaticPart joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", ViewClickListener.class.getName(), "android.view.View", "view", "", "void"), 0);

        @Override
        public void onClick(View view) {
            // The click goes to AspectManager's aroundClick, wrapped in an ActivityClickAction
            // built from this listener, the view and a join point for onClick.
            AspectManager.aspectOf().aroundClick(new ActivityClickAction(new Object[]{this, view, Factory.makeJP(joinPoint, this, this, view)}).linkClosureAndJoinPoint(69648));
        }

        public static void onClickBody(ViewClickListener listener, View view, JoinPoint joinPoint) {
            // Presses back on the screen the listener was made for.
            listener.activity.onBackPressed();
        }
    }
}
