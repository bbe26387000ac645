/*
 * ListView with a load-more footer that reports two kinds of end-of-list events when the finger
 * lifts. Touch handling tracks whether a finger is down and whether the list was pulled at its
 * bottom. On ACTION_UP, checkLoadMore fires onLoad when the last item shows and no load is
 * running. It then fires onUpLoad if the bottom flag is set. The caller must call onLoadComplete
 * after loading, which resets the footer and allows the next onLoad.
 */
package com.welrirel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrirel.R;

public class PullableListView extends ListView {
    /**
     * Only 0 and 1 change the footer in setLoadState. checkLoadMore sets 1 after calling onLoad,
     * and onLoadComplete sets it back to 0.
     */
    private int                 loadState  = 0;  // 当前加载状态，0 未加载，1 加载中
    private OnLoadListener      onLoadListener;       // 加载更多数据的事件监听器
    private OnUpLoadListener    onUpLoadListener;     // 加载更多数据的事件监听器
    private ImageView           loadingIcon;
    private TextView            loadStateText;
    /**
     * True while no finger is down. It starts true and flips on ACTION_DOWN and ACTION_UP.
     */
    private boolean             touchUp      = true;
    /**
     * This flag is set by overScrollBy, by setUpFlag, or by a scroll offset equal to the measured
     * height. It is cleared after each ACTION_UP and gates onUpLoad.
     */
    private boolean             atBottom     = false;
    private boolean             isCloseLoad  = false; // 关闭上滑加载功能
    private int                 footerHeight = 0;

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setOnUpLoadListener(OnUpLoadListener onUpLoadListener) {
        this.onUpLoadListener = onUpLoadListener;
    }

    public PullableListView(Context context) {
        super(context);
        init(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOverScrollMode(OVER_SCROLL_NEVER);
        // The footer is added with no data and as not selectable, so it doesn't act as a clickable
        // list item.
        View footer = LayoutInflater.from(context).inflate(R.layout.load_more, null);
        loadingIcon = footer.findViewById(R.id.loading_icon);
        loadStateText = footer.findViewById(R.id.loadstate_tv);
        addFooterView(footer, null, false);

        float density = context.getResources().getDisplayMetrics().density;
        // This converts 50dp to pixels, with the fraction truncated. For example, density 2.0
        // gives 100 px and density 1.5 gives 75 px.
        footerHeight = (int) (50f * density);
    }

    /**
     * Closing hides the footer's text and icon and stops onLoad. onUpLoad does not read this flag.
     */
    public void setIscloseload(boolean closeLoad) {
        this.isCloseLoad = closeLoad;
        if (closeLoad) {
            loadStateText.setVisibility(GONE);
            loadingIcon.setVisibility(GONE);
        } else {
            loadStateText.setVisibility(VISIBLE);
            loadingIcon.setVisibility(VISIBLE);
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,
            int maxOverScrollY, boolean isTouchEvent) {
        // The bottom flag is set only when a touch-driven over-scroll sits exactly at the
        // footer-height offset.
        if (scrollY == footerHeight && isTouchEvent) {
            atBottom = isTouchEvent;
        }
        // When deltaY is positive, the vertical over-scroll limit becomes footerHeight. Otherwise
        // the limit passed in stays.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, deltaY > 0 ? footerHeight : maxOverScrollY, isTouchEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A value from setUpFlag or overScrollBy lasts until the finger lifts, which uses it up.
        atBottom = atBottom || getScrollY() == getMeasuredHeight();
        // Only ACTION_DOWN and ACTION_UP change state. ACTION_MOVE and other actions leave the
        // flags as they are.
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            touchUp = false;
            break;
        case MotionEvent.ACTION_UP:
            touchUp = true;
            // checkLoadMore runs after touchUp is set, because its onLoad condition requires
            // touchUp. atBottom is cleared afterwards, so the check still sees the flag.
            checkLoadMore();
            atBottom = false;
            break;
        case MotionEvent.ACTION_MOVE:
            break;
        }
        // Every event still goes on to ListView, so scrolling and clicks work whatever the load
        // state is.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * <pre>
     * tips: 检查是否加载更多
     * </pre>
     */
    private void checkLoadMore() {
        // Each condition guards one case. onLoad doesn't repeat while loadState is 1, doesn't fire
        // while a finger is down, and doesn't fire when loading is closed. A zero count also
        // counts as the end of the list.
        if (isLastItemVisible() && onLoadListener != null && loadState != 1 && touchUp && !isCloseLoad) {
            onLoadListener.onLoad(this);
            // The state is set to 1 after onLoad returns, so onLoadComplete must be called after
            // onLoad has returned; an earlier call is overwritten.
            setLoadState(1);
        }
        // onUpLoad ignores loadState and isCloseLoad. It needs only the last item to be visible
        // and the bottom flag to be set, so it can fire together with onLoad on the same lift.
        if (isLastItemVisible() && onUpLoadListener != null) {
            if (atBottom) {
                onUpLoadListener.onUpLoad(this);
            }
        }
    }

    /**
     * <pre>
     * tips: 设置加载更多状态
     * </pre>
     */
    private void setLoadState(int loadState) {
        this.loadState = loadState;
        // Other values are stored but leave the footer unchanged.
        switch (loadState) {
        case 0:
            loadingIcon.setVisibility(View.GONE);
            loadStateText.setText(R.string.more);
            break;
        case 1:
            loadingIcon.setVisibility(View.VISIBLE);
            loadStateText.setText(R.string.loading);
            break;
        }
    }

    /**
     * Resets the footer to the idle text and lets checkLoadMore fire onLoad again.
     */
    public void onLoadComplete() {
        setLoadState(0);
    }

    /**
     * <pre>
     * tips: 判断是否滚动到底部
     * </pre>
     */
    public boolean isLastItemVisible() {
        // A count of 0 returns true at once.
        if (getCount() == 0) {
            return true;
        } else if (getLastVisiblePosition() == (getCount() - 1)) {
            // Subtracting the first visible position turns the adapter position into a child
            // index. That child must exist and its top must sit above the view's bottom edge.
            if (getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()) != null
                    && getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()).getTop() < getMeasuredHeight()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets a caller force or clear the bottom flag that gates onUpLoad.
     */
    public void setUpFlag(boolean upFlag) {
        atBottom = upFlag;
    }

    /**
     * <pre>
     * tips: 加载更多事件监听器
     * </pre>
     */
    public interface OnLoadListener {
        /**
         * Called on finger lift when the end of the list is visible and no load is running. The
         * caller answers with onLoadComplete once loading is done.
         */
        public void onLoad(PullableListView listView);
    }

    /**
     * <pre>
     * tips: 加载更多事件监听器
     * </pre>
     */
    public interface OnUpLoadListener {
        /**
         * Called on finger lift when the end of the list is visible and the bottom flag is set,
         * whatever the load state is.
         */
        public void onUpLoad(PullableListView listView);
    }
}
