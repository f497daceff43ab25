/*
 * Gives every screen a shared base. Once a subclass sets its layout, the status bar is tinted and
 * the views are bound. Helpers cover the toolbar, a single loading dialog, toasts, image loading
 * and Rx subscriptions. The three fields hold resources the activity owns, and onDestroy releases
 * them together before the superclass runs: it dismisses the dialog, disposes the subscriptions
 * and undoes the binding. Tint and binding happen only through setContentView(int); the other
 * setContentView overloads are inherited unchanged and skip both.
 */
package com.talratix.yiaizhiming_android.base;

import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.util.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base activity: status bar, toolbar, loading dialog, toasts, Rx subscriptions and view binding.
 * Views are bound by ButterKnife right after setContentView(int) and unbound in onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Created by the first addDisposable and reset to null in onDestroy, so an add after that
     * starts a fresh container.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Only one loading dialog is tracked at a time; showLoading replaces it after dismissing the
     * previous one.
     */
    private ACProgressFlower dialog;
    private Unbinder unbinder;

    /**
     * true 时由基类设置沉浸式状态栏；自己处理状态栏的页面返回 false
     */
    protected abstract boolean translucentStatusBar();

    @Override
    public void setContentView(int layoutResID) {
        // The layout must be inflated first, because ButterKnife.bind looks the views up in the
        // content view.
        super.setContentView(layoutResID);
        // 状态栏着品牌色；自己处理状态栏的页面（如 StatusBarUtil 全透明）返回 false
        if (translucentStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from API 21, so older devices keep the theme's status
            // bar.
            getWindow().setStatusBarColor(getResources().getColor(R.color.dsx));
        }
        // A subclass that also calls ButterKnife.bind(this) just binds the same views again; only
        // this binding is kept and unbound in onDestroy.
        if (unbinder != null) unbinder.unbind();
        unbinder = ButterKnife.bind(this);
    }

    /**
     * 设置标题栏；toolbar 为空时什么也不做
     */
    public void initToolBar(Toolbar toolbar, boolean showBack, String title) {
        // A null toolbar returns before setSupportActionBar, so layouts without a toolbar can call
        // this without a check.
        if (toolbar == null) return;
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showBack);
        }
        // The navigation icon finishes the activity directly; with showBack false no listener is
        // set and the icon is hidden by the action bar setting above.
        if (showBack) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 显示加载进度
     */
    public void showLoading(String text) {
        // Dismissing first keeps a repeated call from leaving an earlier dialog on screen with
        // nothing left to close it.
        dismissLoading();
        // SizeUtils turns 15 dp and 15 sp into pixels for this device's density before they reach
        // the builder.
        dialog = new ACProgressFlower.Builder(this)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .isTextExpandWidth(true)
                .textMarginTop(SizeUtils.dp2px(15))
                .textSize(SizeUtils.sp2px(15))
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY)
                .text(text)
                .build();
        dialog.show();
    }

    public void dismissLoading() {
        // Does nothing before the first showLoading or when the dialog is already closed; the
        // field keeps the old dialog, which a later showLoading simply replaces.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * Everything added here is disposed together in onDestroy, so a stream that emits after the
     * screen is gone no longer reaches its views.
     */
    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    public void displayImage(String url, ImageView imageView) {
        // Glide.with(this) ties the load to this activity's lifecycle, so the request is cleared
        // when the activity is destroyed.
        Glide.with(this).load(url).into(imageView);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog window from outliving the activity
        // when it closes while loading.
        dismissLoading();
        if (compositeDisposable != null) {
            // A disposed CompositeDisposable disposes anything added later at once, so the field
            // is cleared and addDisposable would build a new one.
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
        if (unbinder != null) {
            // Unbinding clears the bound view fields, so callbacks that run after this point must
            // not touch them.
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
