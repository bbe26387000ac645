/*
 * Scrolls by comparing two offsets: nextX is the offset requested by gestures or the scroller, and
 * currentX is the one last laid out. onLayout shifts the existing children by the difference
 * through displayOffset, removes children that left the view into the recycled queue, fills gaps
 * from the adapter using queued views as convertView, and then lays out the children. maxX stays
 * unbounded until the last item has been laid out. Gestures only change nextX or start the
 * scroller and then request a layout, so every move goes through onLayout.
 */
package com.welrirel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.welrirel.AttrIds;

import java.util.LinkedList;
import java.util.Queue;

/**
 * List that lays its items out from left to right and scrolls sideways. Only the items in sight
 * are children; the ones that leave the view are kept for reuse. A tap on an item reaches the
 * OnItemClickListener with its position and id.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    /**
     * Turns touches into the scroll, fling and tap calls of GestureListener.
     */
    GestureDetector gestureDetector;
    /**
     * When true, the next onLayout rebuilds every child from the adapter at the current offset.
     */
    boolean dataChanged = false;
    boolean layoutValid = false;
    private ListAdapter adapter;
    private final HorizontalDataObserver dataObserver = new HorizontalDataObserver(this);
    /**
     * Views removed from sight, handed back to the adapter first in, first out.
     */
    private final Queue<View> recycled = new LinkedList<>();
    private Scroller scroller;
    private Drawable divider;
    private int dividerWidth = 0;
    private int firstPosition = 0;     // adapter position of the first child
    private int currentX = 0;          // scroll offset laid out last
    private int nextX = 0;             // scroll offset to lay out next
    /**
     * Largest scroll offset; Integer.MAX_VALUE until the last item has been laid out.
     */
    private int maxX = Integer.MAX_VALUE;
    private int displayOffset = 0;     // left edge of the first child, at most 0

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureListener());
        setOnTouchListener(new HorizontalTouchListener(this));
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, AttrIds.Styleable.HorizontalListView);
            divider = ta.getDrawable(AttrIds.Styleable.HorizontalListView_android_divider);
            // The width defaults to the divider's intrinsic width, or to 0 without a divider.
            dividerWidth = ta.getDimensionPixelSize(AttrIds.Styleable.HorizontalListView_dividerWidth,
                    divider == null ? 0 : divider.getIntrinsicWidth());
            int fading = ta.getDimensionPixelSize(AttrIds.Styleable.HorizontalListView_android_fadingEdgeLength, -1);
            // -1 marks a missing attribute, so the default fading edge length is kept.
            if (fading >= 0) {
                setFadingEdgeLength(fading);
            }
            // 0x1000 is the horizontal flag of android:requiresFadingEdge.
            int edges = ta.getInt(AttrIds.Styleable.HorizontalListView_android_requiresFadingEdge, 0);
            setHorizontalFadingEdgeEnabled((edges & 0x1000) != 0);
            ta.recycle();
        }
        // Without this the view would skip its own draw pass, which is where the fading edges are
        // painted.
        setWillNotDraw(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Unregistering keeps the old adapter's changes from reaching this view.
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // Old views may not suit the new adapter, so the queue is emptied and the scroll returns
        // to the start.
        recycled.clear();
        recalculate();
        clearViews();
        currentX = 0;
        nextX = 0;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Forgets the scroll end, which the next layout finds again from the items' widths.
     */
    void recalculate() {
        maxX = Integer.MAX_VALUE;
        // Stopping the scroller keeps a fling from running toward an end that is no longer known.
        scroller.forceFinished(true);
    }

    /**
     * Drops every child; the next layout builds them again from the first item.
     */
    void clearViews() {
        // The InLayout variant removes children without requesting another layout, as is needed
        // inside onLayout.
        removeAllViewsInLayout();
        firstPosition = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        // Without an exact height, the first item's height plus padding is used; that measured
        // view then goes into the queue for reuse.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
            View child = adapter.getView(0, recycled.poll(), this);
            measureItem(child);
            recycled.offer(child);
            height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                        ? MeasureSpec.getSize(heightMeasureSpec) : resolveSize(height, heightMeasureSpec));
    }

    private void measureItem(View child) {
        LayoutParams params = child.getLayoutParams();
        // A positive width or height in the item's params is used exactly; MATCH_PARENT,
        // WRAP_CONTENT, 0 or missing params are measured unconstrained.
        int widthSpec = params != null && params.width > 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = params != null && params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            // The items may differ: rebuild the children at the same scroll offset.
            int oldX = currentX;
            // Children go into the queue before clearViews removes them.
            for (int i = 0; i < getChildCount(); i++) {
                recycled.offer(getChildAt(i));
            }
            clearViews();
            nextX = oldX;
            dataChanged = false;
        }
        // Returns true while a fling runs, after advancing it to the current time.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Clamps to the range 0 to maxX; reaching either end stops a fling.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // Example: currentX 100 and nextX 130 (finger moved 30 px left) give dx -30, which shifts
        // every child 30 px to the left.
        int dx = currentX - nextX;
        // Children already laid out move by dx; then gaps at either end are filled.
        displayOffset += dx;
        // Dropping children that are now out of sight first lets fill start from the true edges.
        removeHidden();
        fill();
        if (nextX > maxX) {
            // The end came into sight past the last item: move back so that it ends at the edge.
            displayOffset += nextX - maxX;
            nextX = maxX;
            fill();
        }
        // The correction above moves children right, which can push some of them past the right
        // edge.
        removeHidden();
        positionItems();
        currentX = nextX;
        layoutValid = true;
        if (!scroller.isFinished()) {
            // Posts a LayoutRequestTask while the scroller is still running.
            post(new LayoutRequestTask(this));
        }
    }

    private int childWidth(View child) {
        // Each item takes its own width plus one divider, the last item included.
        return child.getMeasuredWidth() + dividerWidth;
    }

    private void removeHidden() {
        View child = getChildAt(0);
        // A child whose right edge is at or left of 0 is out of sight; its width moves into
        // displayOffset so the next child keeps its place. Example: at offset -100 a 100 px child
        // goes and the offset becomes 0.
        while (child != null && displayOffset + childWidth(child) <= 0) {
            displayOffset += childWidth(child);
            firstPosition++;
            recycled.offer(child);
            removeViewInLayout(child);
            child = getChildAt(0);
        }
        // edge ends at the right end of the last child's divider.
        int width = getWidth() - getPaddingRight();
        int edge = getPaddingLeft() + displayOffset;
        for (int i = 0; i < getChildCount(); i++) {
            edge += childWidth(getChildAt(i));
        }
        child = getChildAt(getChildCount() - 1);
        // The last child leaves once its left edge is at or past the right padding edge.
        while (child != null && edge - childWidth(child) >= width) {
            edge -= childWidth(child);
            recycled.offer(child);
            removeViewInLayout(child);
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void fill() {
        int count = adapter.getCount();
        int width = getWidth() - getPaddingRight();
        int edge = getPaddingLeft() + displayOffset;
        for (int i = 0; i < getChildCount(); i++) {
            edge += childWidth(getChildAt(i));
        }
        // Rightwards from the last child.
        int position = firstPosition + getChildCount();
        // Adds items until the right edge is covered or the adapter runs out.
        while (edge < width && position < count) {
            View child = addItem(position, -1);
            edge += childWidth(child);
            // Example: nextX 200, edge 900, dividerWidth 10 and width 800 give maxX 200+900-10-800
            // = 290; when that is below nextX, onLayout pulls back.
            if (position == count - 1) {
                // The last item is in sight: the scroll ends where it touches the right edge.
                maxX = Math.max(0, nextX + edge - dividerWidth - width);
            }
            position++;
        }
        // Leftwards from the first child.
        while (displayOffset > 0 && firstPosition > 0) {
            firstPosition--;
            View child = addItem(firstPosition, 0);
            // Each item added on the left moves the offset back by its width, until the offset is
            // 0 or less or position 0 is reached.
            displayOffset -= childWidth(child);
        }
    }

    private View addItem(int position, int index) {
        // poll gives null when the queue is empty, and the adapter then creates a new view.
        View child = adapter.getView(position, recycled.poll(), this);
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            // Items without params get full height and their own width.
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        // Index -1 appends and 0 prepends; true keeps this call from requesting another layout
        // during onLayout.
        addViewInLayout(child, index, params, true);
        measureItem(child);
        return child;
    }

    private void positionItems() {
        int left = getPaddingLeft() + displayOffset;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            child.layout(left, top, left + width, top + child.getMeasuredHeight());
            // The divider width is left as a gap, which dispatchDraw paints.
            left += width + dividerWidth;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (divider == null || dividerWidth <= 0) {
            return;
        }
        // Stops one short of the last child, so no divider is drawn after the final item.
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            divider.setBounds(child.getRight(), getPaddingTop(), child.getRight() + dividerWidth,
                    getHeight() - getPaddingBottom());
            divider.draw(canvas);
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch stops a running fling, so the finger holds the list still.
            scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (getParent() != null) {
                // Keeps a parent from taking over the drag once sideways scrolling begins.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // distanceX is positive when the finger moves left, which raises the offset and moves
            // the content left.
            nextX += (int) distanceX;
            requestLayout();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The velocity is negated because a leftward fling has negative velocityX and must
            // raise the offset; the bounds keep the fling between 0 and maxX.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The tapped child is found by its bounds; its position is the first position plus
            // its index.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
                        && e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
                    int position = firstPosition + i;
                    // Reports the tapped child with its adapter position and id.
                    performItemClick(child, position, adapter.getItemId(position));
                    return true;
                }
            }
            return false;
        }
    }
}
