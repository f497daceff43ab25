// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 包住一个内容 View：内容在顶部时下拉、在底部时上拉，拉过一段距离松手即回调刷新 / 加载更多，
 * 直到 finishRefresh / finishLoadMore 才复位。
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshLoadMoreListener listener;
    private boolean enableRefresh = true, enableLoadMore = true, loadMoreWhenContentNotFull = true;
    private boolean refreshing, loading, noMoreData;
    private View content;
    private final TextView header, footer;
    private final int touchSlop, barHeight;
    private float downY;
    private int dragMode; // 1 下拉, -1 上拉, 0 无

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        barHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        header = newBar(context, Gravity.TOP);
        footer = newBar(context, Gravity.BOTTOM);
    }

    private TextView newBar(Context context, int gravity) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.GRAY);
        bar.setVisibility(INVISIBLE);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, gravity));
        return bar;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // 构造时先加入的两条提示栏不算内容
        if (header != null && footer != null && child != header && child != footer) content = child;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        loadMoreWhenContentNotFull = enabled;
        return this;
    }

    /**
     * This stub calls onRefresh before autoRefresh returns and moves the content straight to
     * barHeight. SmartRefreshLayout instead animates the header open first and calls onRefresh
     * after that animation.
     */
    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing || loading) return false;
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    /**
     * This stub ignores success and puts the content back at once. In SmartRefreshLayout, false
     * makes its classic header show a failed state, and the content springs back with an animation
     * rather than jumping.
     */
    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (refreshing) {
            refreshing = false;
            noMoreData = false;
            moveContent(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (loading) {
            loading = false;
            moveContent(0);
        }
        return this;
    }

    /**
     * This stub hides the footer and refuses later pull-ups. SmartRefreshLayout's classic footer
     * stays shown with a "no more data" message instead.
     */
    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        return finishLoadMore(true);
    }

    private void startRefresh() {
        refreshing = true;
        header.setText("正在刷新...");
        moveContent(barHeight);
        if (listener != null) listener.onRefresh(this);
    }

    private void startLoadMore() {
        loading = true;
        footer.setText("正在加载...");
        moveContent(-barHeight);
        if (listener != null) listener.onLoadMore(this);
    }

    private void moveContent(float offset) {
        if (content != null) content.setTranslationY(offset);
        header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        footer.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
    }

    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData && (loadMoreWhenContentNotFull
                || content.canScrollVertically(-1) || content.canScrollVertically(1));
    }

    /** 根据滑动方向判断是否开始拖动整个内容。 */
    private boolean startDrag(float dy) {
        if (content == null || refreshing || loading) return false;
        if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
            dragMode = 1;
        } else if (dy < -touchSlop && canLoadMore() && !content.canScrollVertically(1)) {
            dragMode = -1;
        }
        return dragMode != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragMode = 0;
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && (dragMode != 0 || startDrag(ev.getY() - downY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == 0 && !startDrag(dy)) return true;
                float offset = dragMode > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2);
                boolean ready = Math.abs(offset) >= barHeight;
                if (dragMode > 0) header.setText(ready ? "释放立即刷新" : "下拉可以刷新");
                else footer.setText(ready ? "释放立即加载" : "上拉加载更多");
                moveContent(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy / 2) >= barHeight;
                int mode = dragMode;
                dragMode = 0;
                if (release && mode > 0) startRefresh();
                else if (release && mode < 0) startLoadMore();
                else if (mode != 0) moveContent(0);
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
