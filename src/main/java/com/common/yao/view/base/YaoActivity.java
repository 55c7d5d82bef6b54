package com.common.yao.view.base;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.common.base.AppManager;
import com.common.base.view.base.viewmodel.BaseViewModel;
import com.common.base.view.widget.MultiStatesLayout;
import com.common.yao.R;

import kotlin.Unit;

import org.aspectj.lang.JoinPoint;

/**
 * The app's base screen: lays the screen's layout into the base layout's MultiStatesLayout under
 * its toolbar, makes the view model and shows the loading, empty and error states it sets.
 * Written in Java so that Kotlin callers can use both {@code viewModel} and {@code getViewModel()}.
 */
public abstract class YaoActivity<VM extends BaseViewModel> extends AppCompatActivity {

    public VM mViewModel;
    protected MultiStatesLayout multiStatesLayout;
    protected Toolbar mToolbar;

    public abstract int getLayoutId();

    public abstract BaseViewModel createViewModel();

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
        AppManager.INSTANCE.pushActivity(this);
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.base);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        multiStatesLayout = findViewById(R.id.multiStatesLayout);
        View content = getLayoutInflater().inflate(getLayoutId(), multiStatesLayout, false);
        multiStatesLayout.addView(content, 0);
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setVisibility(showTitleBar() && isUseDefaultToolbar() ? View.VISIBLE : View.GONE);
        mToolbar.setNavigationOnClickListener(new ViewClickListener(this));
        setTitleText(String.valueOf(getTitle()));
        initStatusBar();
        mViewModel = (VM) createViewModel();
        mViewModel.getPageState().observe(this, state -> multiStatesLayout.show(state, mViewModel.getErrorMessage()));
        multiStatesLayout.setOnRetryListener(() -> {
            reload();
            return Unit.INSTANCE;
        });
        initView();
        observeViewModel();
        initViewModelObservers();
        observeData();
        initData();
    }

    @Override
    protected void onDestroy() {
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

    /** Called when the error view is tapped: shows the content again and loads the data anew. */
    public void reload() {
        mViewModel.showContent();
        initData();
    }

    /** Makes the status bar transparent over the screen when {@link #isImmersive()}. */
    public void initStatusBar() {
        if (isImmersive()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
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
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mToolbar != null) {
            setTitleText(title == null ? "" : title.toString());
        }
    }

    public void setTitleText(String title) {
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
    }

    public void setRightText(String text) {
        TextView right = findViewById(R.id.toolbar_right);
        right.setText(text);
        right.setVisibility(View.VISIBLE);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        findViewById(R.id.toolbar_right).setOnClickListener(listener);
    }

    /** The toolbar's back button. */
    public static class ViewClickListener implements View.OnClickListener {
        private final YaoActivity<?> activity;

        public ViewClickListener(YaoActivity<?> activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            onClickBody(this, view, null);
        }

        public static void onClickBody(ViewClickListener listener, View view, JoinPoint joinPoint) {
            listener.activity.onBackPressed();
        }
    }
}
