// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): only what the app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view. Pulling down with the content at its top refreshes; pulling up at its
 * bottom, or scrolling to the bottom with auto load more on, loads more.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true, enableAutoLoadMore = true, noMoreData, refreshing, loading;
    /** 1 pulling down, -1 pulling up, 0 not pulling. */
    private int pull;
    private float downY;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            autoLoadMore();
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Content scroll changes: the content's own listener from API 23 on, else the window's. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View content = getChildAt(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && content != null) {
            content.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    autoLoadMore();
                }
            });
        } else {
            getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    /** With auto load more on, loads more once scrolled content reaches its bottom. */
    private void autoLoadMore() {
        View content = getChildAt(0);
        if (enableAutoLoadMore && content != null
                && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
            loadMore();
        }
    }

    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData && loadMoreListener != null && !loading && !refreshing;
    }

    /** Tracks the gesture; true once it has become a pull. */
    private boolean trackPull(MotionEvent event) {
        View content = getChildAt(0);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pull = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && pull == 0 && content != null) {
            float dy = event.getY() - downY;
            if (dy > touchSlop && !refreshing && !loading && !content.canScrollVertically(-1)) {
                pull = 1;
            } else if (dy < -touchSlop && canLoadMore() && !content.canScrollVertically(1)) {
                pull = -1;
            }
        }
        return pull != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return trackPull(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        trackPull(event);
        View content = getChildAt(0);
        float dy = event.getY() - downY;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && pull != 0 && content != null) {
            // Only the content moves, by half the finger's travel. No header or footer is drawn,
            // unlike the library.
            content.setTranslationY(pull * dy > 0 ? dy / 2 : 0);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (content != null) {
                content.setTranslationY(0);
            }
            if (action == MotionEvent.ACTION_UP && pull == 1 && dy > touchSlop) {
                autoRefresh();
            } else if (action == MotionEvent.ACTION_UP && pull == -1 && dy < -touchSlop) {
                loadMore();
            }
            pull = 0;
        }
        return true;
    }

    private void loadMore() {
        if (!canLoadMore()) {
            return;
        }
        loading = true;
        loadMoreListener.onLoadMore(this);
    }

    /** Starts a refresh only from rest, as the library does: not while one or a load-more runs. */
    @Override
    public void autoRefresh() {
        if (refreshing || loading) {
            return;
        }
        refreshing = true;
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    @Override
    public void finishRefresh() {
        refreshing = false;
    }

    @Override
    public void finishLoadMore() {
        loading = false;
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    @Override
    public void setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }
}
