/*
 * Base fragment that calls the subclass's initData at most once per created view: the first time
 * the view exists and visibility has been reported as shown. Visibility is reported through
 * setUserVisibleHint or onHiddenChanged. Until one of them reports the fragment as shown, initData
 * does not run. It also collects RxJava disposables and releases them when the view is destroyed,
 * and keeps one flower-style loading dialog.
 */
package com.talratix.yiaizhiming_android.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.blankj.utilcode.util.SizeUtils;
import com.talratix.yiaizhiming_android.util.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseFragment extends Fragment {
    /**
     * Created on the first addDisposable and set back to null by dispose, so a later addDisposable
     * starts a fresh container instead of adding to a disposed one, which would dispose the new
     * item at once.
     */
    CompositeDisposable compositeDisposable;
    /**
     * lazyLoad needs all three flags to pass. isFirstLoad is reset in each onCreateView, so a
     * recreated view loads its data again.
     */
    private boolean isFirstLoad = true;
    private boolean isPrepared;
    private boolean isVisible;
    protected String fragmentTitle;
    protected LayoutInflater inflater;
    private ACProgressFlower dialog;

    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    public void dispose() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        compositeDisposable = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dispose();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        // Reset here so that a view rebuilt after onDestroyView runs initData again.
        isFirstLoad = true;
        View view = initView(inflater, container, savedInstanceState);
        // Set only after initView returns, so initData can rely on the views already existing.
        isPrepared = true;
        // Covers the case where visibility was reported before the view was created; without this
        // call, initData would wait for the next visibility change.
        lazyLoad();
        return view;
    }

    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();

    /**
     * 显示加载进度
     */
    public void showLoading(String text) {
        // Each call builds a new dialog and replaces the reference, so an earlier dialog still
        // showing is dismissed first rather than left without a reference.
        dismissLoading();
        dialog = new ACProgressFlower.Builder(getActivity())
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

    /**
     * Leaves the reference in place and does nothing when no dialog exists or it is already
     * hidden.
     */
    public void dismissLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super stores it instead of using the argument, so both
        // branches follow the stored value.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * fragment隐藏或显示时调用此方法
     *
     * 注意fragment在最初加载时不会调用此方法
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //fragment可见
        if (!hidden) {
            isVisible = true;
            onVisible();
        } else {
            // fragment不可见
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * Subclasses that override this must call super, or the lazy initData call never happens.
     */
    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    /**
     * 要实现延迟加载Fragment内容,需要在 onCreateView
     * isPrepared = true;
     */
    protected void lazyLoad() {
        // Example: prepared, visible and first load all true runs initData once; the next
        // onVisible finds isFirstLoad false and returns.
        if (!isPrepared || !isVisible || !isFirstLoad) {
            return;
        }
        isFirstLoad = false;
        initData();
    }

    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * 返回标题,未设置时返回空字符串
     */
    public String getTitle() {
        // Both null and "" give "", so callers never receive null.
        return TextUtils.isEmpty(fragmentTitle) ? "" : fragmentTitle;
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        this.fragmentTitle = title;
    }


}
