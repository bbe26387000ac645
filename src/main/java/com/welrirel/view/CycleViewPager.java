/*
 * Shows a list of ImageViews in a ViewPager inside a Fragment, so onCreateView must run before
 * setImages, which uses the pager and the indicator layout. setImages rebuilds the adapter, the
 * click listeners and the dots, then selects the first real page without animation and restarts
 * auto scroll. Page changes update currentPosition and the dots. When scrolling settles in loop
 * mode, the pager jumps without animation from a copy page to the matching real page. Automatic
 * paging is posted to handler as autoScrollTask, and stopAutoScroll removes both that task and the
 * handler's two message codes.
 */
package com.welrirel.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrirel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pager: pages of pictures with a dot for each at the bottom. A click on a page reports the
 * current position to the OnItemClickListener. While auto scroll is on, CycleAutoScrollTask and
 * CycleScrollHandler move to the next page every interval unless the user is dragging.
 * In loop mode the list given to setImages holds a copy of the last picture first and a copy of
 * the first picture last; the pager jumps from a copy to its original.
 */
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener {
    final String logTag = "CycleViewPager";
    /**
     * Message codes on handler; stopAutoScroll removes both.
     */
    final int wheelMessage = 100;   // 轮播
    final int waitMessage = 101;    // 等待
    final List<ImageView> images = new ArrayList<>();
    ViewPager viewPager;
    ContextHandler handler;
    /**
     * Created once, so removeCallbacks in startAutoScroll and stopAutoScroll finds the same task
     * that was posted.
     */
    final Runnable autoScrollTask = new CycleAutoScrollTask(this);
    OnItemClickListener clickListener;
    boolean autoScrollEnabled = false;
    /**
     * Milliseconds before each automatic move.
     */
    int autoScrollInterval = 3000;
    /**
     * Pager position last selected; in loop mode position 1 is the first real picture.
     */
    int currentPosition = 0;
    boolean dragging = false;
    /**
     * When the user last released a drag, taken from System.currentTimeMillis.
     */
    long lastScrollTime = 0;
    private boolean loop = false;
    private LinearLayout indicatorLayout;
    /**
     * One dot per real page; empty until setImages runs.
     */
    private ImageView[] indicators = new ImageView[0];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_cycle_viewpager, container, false);
        viewPager = view.findViewById(R.id.cycle_pager);
        indicatorLayout = view.findViewById(R.id.cycle_indicator);
        viewPager.addOnPageChangeListener(this);
        // Created only once the view exists; until then startAutoScroll and stopAutoScroll do
        // nothing.
        handler = new CycleScrollHandler(this, getActivity());
        return view;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setAutoScrollEnabled(boolean enabled) {
        autoScrollEnabled = enabled;
        // Turning it on posts nothing; moves begin with the next setImages or startAutoScroll.
        if (!enabled) {
            stopAutoScroll();
        }
    }

    /**
     * @param interval milliseconds between two pages
     */
    public void setInterval(int interval) {
        autoScrollInterval = interval;
    }

    public void showIndicators() {
        indicatorLayout.setVisibility(View.VISIBLE);
    }

    public void alignIndicatorBottom() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indicatorLayout.getLayoutParams();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        indicatorLayout.setLayoutParams(params);
    }

    public void setImages(List<ImageView> views, OnItemClickListener listener) {
        // Stopping first drops pending moves that were meant for the old pages.
        stopAutoScroll();
        clickListener = listener;
        images.clear();
        images.addAll(views);
        CyclePagerAdapter adapter = new CyclePagerAdapter(this);
        for (ImageView image : images) {
            // Every page gets its own listener built on the new adapter.
            image.setOnClickListener(new CycleItemClickListener(adapter));
        }
        // Loop mode leaves out the two copy pages: 5 images give 3 dots, and 2 or fewer images
        // give none.
        int count = loop ? Math.max(images.size() - 2, 0) : images.size();
        indicatorLayout.removeAllViews();
        indicators = new ImageView[count];
        int size = getResources().getDimensionPixelSize(R.dimen.dotsize);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Half a dot's width on each side puts a full dot's width between neighbouring dots.
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            dot.setLayoutParams(params);
            indicators[i] = dot;
            indicatorLayout.addView(dot);
        }
        viewPager.setAdapter(adapter);
        // In loop mode position 1 is the first real picture; with 2 or fewer images there are no
        // copies to skip.
        currentPosition = loop && images.size() > 2 ? 1 : 0;
        viewPager.setCurrentItem(currentPosition, false);
        markIndicator(currentPosition);
        startAutoScroll();
    }

    public void startAutoScroll() {
        if (handler == null || !autoScrollEnabled || images.isEmpty()) {
            return;
        }
        handler.removeCallbacks(autoScrollTask);
        handler.postDelayed(autoScrollTask, autoScrollInterval);
    }

    public void stopAutoScroll() {
        if (handler != null) {
            handler.removeCallbacks(autoScrollTask);
            handler.removeMessages(wheelMessage);
            handler.removeMessages(waitMessage);
        }
    }

    /**
     * Marks the dot of a pager position: dot1 is the current one, dot2 the others.
     */
    private void markIndicator(int position) {
        int count = indicators.length;
        if (count == 0) {
            return;
        }
        int index = position;
        if (loop) {
            // Maps a pager position to a dot. With 5 images and 3 dots, position 0 (copy of the
            // last) gives dot 2, positions 1 to 3 give dots 0 to 2, and position 4 (copy of the
            // first) gives dot 0.
            index = position == 0 ? count - 1 : (position > count ? 0 : position - 1);
        }
        for (int i = 0; i < count; i++) {
            indicators[i].setBackgroundResource(i == index ? R.mipmap.dot1 : R.mipmap.dot2);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        markIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            dragging = true;
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            // The next automatic move waits a full interval after the user lets go.
            if (dragging) {
                lastScrollTime = System.currentTimeMillis();
            }
            dragging = false;
            // Example: with 5 images last is 4, so settling on 0 jumps to 3, the real last
            // picture, and settling on 4 jumps to 1, the real first. At least 3 images are needed
            // for this.
            int last = images.size() - 1;
            if (loop && last > 1) {
                if (currentPosition == 0) {
                    viewPager.setCurrentItem(last - 1, false);
                } else if (currentPosition == last) {
                    viewPager.setCurrentItem(1, false);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Removes posted work before the view is torn down.
        stopAutoScroll();
        super.onDestroyView();
    }

    public interface OnItemClickListener {
        /**
         * @param position the pager position of the clicked page
         */
        void onItemClick(int position, View view);
    }

    static class CyclePagerAdapter extends PagerAdapter {
        final CycleViewPager pager;

        CyclePagerAdapter(CycleViewPager pager) {
            this.pager = pager;
        }

        @Override
        public int getCount() {
            // Copies count as pages, so in loop mode there are two more pages than dots.
            return pager.images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = pager.images.get(position);
            // A view can have only one parent, so an image still attached to an earlier container
            // is detached first.
            if (image.getParent() != null) {
                ((ViewGroup) image.getParent()).removeView(image);
            }
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
