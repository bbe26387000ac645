/*
 * Animates groups by first marking them as animating in the adapter, so the list sees one child
 * for such a group and gets an ItemView that holds the measured real rows. expand and collapse
 * record that mark through startAnimation before the list opens the group or rebuilds its
 * children. getChildView then measures the rows once for each direction, using the view's tag to
 * tell, and starts a HeightAnimation whose listener receives the adapter, the group and the view.
 * The mark stays until markNotAnimating clears it. The adapter reaches the list's ExpandState
 * through listView, which setAdapter links only for an AnimatedBaseAdapter, so setAdapter must
 * come before any animated collapse.
 */
package com.welrirel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * ExpandableListView whose groups open and close with an animation. While a group animates, its
 * children are drawn by one ItemView whose height grows from nothing to their full height, or
 * shrinks back; the adapter then shows the real children again. Its adapter extends
 * AnimatedBaseAdapter and gives its children through getGroupChildView and getGroupChildrenCount.
 */
public class AnimatedExpandableListView extends ExpandableListView {
    /**
     * HeightAnimation uses this as its duration, in milliseconds.
     */
    static final int ANIMATION_DURATION = 300;
    /**
     * Values an ItemView keeps in its tag: idle when new, otherwise the direction whose rows it
     * last measured, which lets getChildView reuse it without measuring again.
     */
    static final int STATE_IDLE = 0;
    static final int STATE_EXPANDING = 1;
    static final int STATE_COLLAPSING = 2;
    /**
     * Written by expand and collapse, and handed to the collapse listener built in getChildView.
     */
    final ExpandState expandState = new ExpandState();
    private AnimatedBaseAdapter adapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof AnimatedBaseAdapter) {
            this.adapter = (AnimatedBaseAdapter) adapter;
            // Linking the list here lets getChildView reach expandState when it builds a collapse
            // animation.
            this.adapter.listView = this;
        }
    }

    /**
     * Opens the group, animating its children in when the list is on screen.
     */
    public boolean expand(int groupPosition) {
        // An animation needs a visible, laid-out list, because the rows are measured at the list's
        // width; otherwise the group simply opens.
        if (adapter != null && isShown() && getWidth() > 0) {
            adapter.startAnimation(groupPosition, true);
        }
        // The mark is set before expandGroup, so the next layout of this group's children finds it
        // animating.
        expandState.expandedPosition = groupPosition;
        return expandGroup(groupPosition);
    }

    /**
     * Closes the group. On screen its children shrink first, and CollapseAnimationListener
     * collapses the group when the animation ends.
     */
    public boolean collapse(int groupPosition) {
        // Off screen, at zero width or without an animated adapter, the group closes at once.
        if (adapter == null || !isShown() || getWidth() == 0) {
            expandState.expandedPosition = -1;
            return collapseGroup(groupPosition);
        }
        // The group stays expanded for now; notifyDataSetChanged makes the list rebuild its
        // children, and the animating group then shows a single ItemView that shrinks.
        adapter.startAnimation(groupPosition, false);
        adapter.notifyDataSetChanged();
        // Reports whether the group is still open, which it is while it shrinks if it was open
        // before.
        return isGroupExpanded(groupPosition);
    }

    /**
     * The group that is open, or -1 when none is.
     */
    static class ExpandState {
        int expandedPosition = -1;
    }

    /**
     * Stands in for a group's children while they animate: it draws them one under the other
     * within its own, changing height.
     */
    static class ItemView extends View {
        /**
         * The real child rows, already measured and laid out by getChildView, from top to bottom.
         */
        private final List<View> views = new ArrayList<>();

        ItemView(Context context) {
            super(context);
            // A new view carries STATE_IDLE, so getChildView never takes it for one that is
            // already animating.
            setTag(STATE_IDLE);
        }

        void clearViews() {
            views.clear();
        }

        void addFakeView(View view) {
            views.add(view);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();
            // Clipping to the current height hides the rows that are not yet uncovered as the view
            // grows, or that are already covered again as it shrinks.
            canvas.clipRect(0, 0, getWidth(), getHeight());
            for (View view : views) {
                view.draw(canvas);
                // Each row was laid out at the origin, so shifting the canvas by its height puts
                // the next row directly below it.
                canvas.translate(0, view.getMeasuredHeight());
            }
            canvas.restore();
        }
    }

    /**
     * Moves the height of an ItemView from one value to another.
     */
    static class HeightAnimation extends Animation {
        private final View view;
        private final int from;
        private final int to;

        HeightAnimation(View view, int from, int to) {
            this.view = view;
            this.from = from;
            this.to = to;
            setDuration(ANIMATION_DURATION);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Example: from 0 to 300 at interpolatedTime 0.5 gives height 150; the cast truncates.
            // requestLayout is needed for the new height to take effect.
            view.getLayoutParams().height = from + (int) ((to - from) * interpolatedTime);
            view.requestLayout();
        }
    }

    public abstract static class AnimatedBaseAdapter extends BaseExpandableListAdapter {
        AnimatedExpandableListView listView;
        /**
         * Groups whose children are shown as one ItemView; a key that is absent reads as false.
         */
        private final SparseBooleanArray animating = new SparseBooleanArray();
        /**
         * Direction of each animating group: true to open, false to close. Entries are only
         * overwritten by the next startAnimation.
         */
        private final SparseBooleanArray expanding = new SparseBooleanArray();

        public abstract View getGroupChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getGroupChildrenCount(int groupPosition);

        void startAnimation(int groupPosition, boolean expand) {
            animating.put(groupPosition, true);
            expanding.put(groupPosition, expand);
        }

        public void markNotAnimating(int groupPosition) {
            animating.delete(groupPosition);
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            // While a group animates the list sees one child, the ItemView; for example, a group
            // of 5 rows reports 1 until markNotAnimating.
            return animating.get(groupPosition) ? 1 : getGroupChildrenCount(groupPosition);
        }

        @Override
        public final View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
            if (!animating.get(groupPosition)) {
                // A recycled stand-in is no row of the adapter's own.
                if (convertView instanceof ItemView) {
                    convertView = null;
                }
                return getGroupChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            }
            // A recycled ItemView is reused; any other convertView is one of the adapter's rows
            // and is not.
            ItemView itemView = convertView instanceof ItemView ? (ItemView) convertView : new ItemView(parent.getContext());
            if (itemView.getLayoutParams() == null) {
                // Width fills the list and height starts at 0; the animation sets the height
                // afterwards.
                itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            }
            boolean expand = expanding.get(groupPosition);
            int state = expand ? STATE_EXPANDING : STATE_COLLAPSING;
            // A matching tag means this view already holds the measured rows and is already
            // animating, so it is returned untouched; without this check every relayout would
            // restart the animation.
            if (itemView.getTag() != null && (Integer) itemView.getTag() == state) {
                return itemView;
            }
            // Measures and lays out the real children at the list's width.
            itemView.clearViews();
            int width = parent.getWidth();
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            // An UNSPECIFIED height lets each row report its natural height, and the sum of those
            // heights is the animation's target.
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int total = 0;
            int count = getGroupChildrenCount(groupPosition);
            for (int i = 0; i < count; i++) {
                // A null convertView asks for fresh views, because each row stays inside the
                // ItemView for drawing.
                View child = getGroupChildView(groupPosition, i, i == count - 1, null, parent);
                child.measure(widthSpec, heightSpec);
                // Laying each row out at the top left lets ItemView.onDraw stack the rows by
                // translating the canvas.
                child.layout(0, 0, width, child.getMeasuredHeight());
                total += child.getMeasuredHeight();
                itemView.addFakeView(child);
            }
            // Tagging before the animation starts sends later calls for the same direction down
            // the early return above.
            itemView.setTag(state);
            Animation animation;
            if (expand) {
                // Grows from 0 to the total height; for example, rows of 48, 48 and 60 pixels give
                // 156.
                itemView.getLayoutParams().height = 0;
                animation = new HeightAnimation(itemView, 0, total);
                animation.setAnimationListener(new ExpandAnimationListener(this, groupPosition, itemView));
            } else {
                // Shrinks from the full height to 0; the collapse listener also receives the list
                // and expandState.
                itemView.getLayoutParams().height = total;
                animation = new HeightAnimation(itemView, total, 0);
                animation.setAnimationListener(new CollapseAnimationListener(this, groupPosition,
                        (ExpandableListView) parent, listView.expandState, itemView));
            }
            itemView.startAnimation(animation);
            return itemView;
        }
    }
}
