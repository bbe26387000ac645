/*
 * Shows a certificate's detail and comment pages in a two-tab ViewPager, under a header image that
 * shrinks and grows as the user drags vertically. initData reads the starting tab from the intent
 * and puts the certId from the extras into one args Bundle that both fragments share. initView
 * sizes the header, the cursor and the pager, and onContextReady then selects the starting tab.
 * dispatchTouchEvent sees each touch before the child views, resizes the header on vertical moves
 * and snaps it open or closed on release. The detail fragment is given this activity as its
 * LevelImageCallback, which loads an image URL into the header background.
 */
package com.welrirel.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrirel.R;
import com.welrirel.adapter.ViewPagerAdapter;
import com.welrirel.callback.LevelImageCallback;
import com.welrirel.fragment.CertDetailFragment;
import com.welrirel.fragment.CommonCommentFragment;
import com.welrirel.utils.CommonUtils;
import com.squareup.picasso.Picasso;

public class CertDetailActivity extends BaseActivity implements LevelImageCallback {
    /**
     * These are compile-time constants, which lets selectTab use them as case labels; they also
     * equal the pager page indices 0 and 1.
     */
    private final int detailTab = 0;
    private final int commentTab = 1;
    private ImageView backImage;
    private ImageView shareImage;
    private TextView detailText;
    private TextView commentText;
    ImageView cursorImage;
    int currentTab = 0;
    int cursorOffset;
    int cursorStep;
    private int cursorLineWidth = 0;
    private ViewPager viewPager;
    private ViewPagerAdapter pagerAdapter = null;
    private Fragment[] pages = new Fragment[2];
    private CertDetailFragment detailFragment = new CertDetailFragment();
    private CommonCommentFragment commentFragment = new CommonCommentFragment();
    private String certId = "";
    private Bundle args = null;
    private RelativeLayout topLayout;
    private ImageView backgroundImage;
    private GestureDetector gestureDetector;
    private float downX = 0.0F;
    private float downY = 0.0F;
    boolean verticalSwipe = true;
    private int maxHeight = 0;
    private int currentHeight = 0;
    private int lastHeight = 0;
    private int minHeight = 0;
    /**
     * Arbitrary codes for swipeState, which stays 0 until a vertical move sets one of them.
     */
    private int swipeUpCode = 20;
    private int swipeDownCode = 30;
    private int swipeState = 0;
    private float lastY = 0.0F;
    private GestureDetector.OnGestureListener gestureListener = new CertDetailGestureListener(this);

    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.share:
                CommonUtils.requestShare(this, "certificate");
                break;

            case R.id.detail_txt:
                selectTab(detailTab);
                break;
            case R.id.comment_txt:
                selectTab(commentTab);
                break;
        }
    }

    /**
     * Keeps text selection, currentTab and the pager in step; a value other than the two tab
     * constants changes no selection but is still stored and sent to the pager.
     */
    void selectTab(int tab) {
        switch (tab) {
            case detailTab:
                detailText.setSelected(true);
                commentText.setSelected(false);
                break;
            case commentTab:
                detailText.setSelected(false);
                commentText.setSelected(true);
                break;
        }
        currentTab = tab;
        viewPager.setCurrentItem(tab);
    }

    @Override
    public void initData(Bundle bundle) {
        // A missing extra means the detail tab, index 0.
        currentTab = getIntent().getIntExtra("CertDetailActivity_Jump", 0);
        if (bundle != null) {
            // A missing certId leaves the empty default, and the key is still put into args.
            certId = bundle.getString("certId", "");
        }
        if (args == null) {
            args = new Bundle();
        }
        args.putString("certId", certId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cert_detail;
    }

    @Override
    public void initView(View view) {
        topLayout = findView(R.id.top_layout);
        gestureDetector = new GestureDetector(this, gestureListener);
        ViewGroup.LayoutParams topParams = topLayout.getLayoutParams();
        // Header height is screen width times 450/1125; a 1080-px-wide screen gives 432, the
        // maxHeight in the touch example below.
        topParams.height = CommonUtils.getScreenWidth(this) * 450 / 1125;
        if (CommonUtils.isKitKatOrLater() && isStatusBarEnabled()) {
            minHeight = 0;
        }
        // All three heights start at the full header height, so the header begins expanded and a
        // downward drag cannot make it taller.
        currentHeight = topParams.height;
        lastHeight = currentHeight;
        maxHeight = currentHeight;
        topLayout.setLayoutParams(topParams);
        backImage = findView(R.id.back_img);
        detailText = findView(R.id.detail_txt);
        commentText = findView(R.id.comment_txt);
        cursorImage = findView(R.id.cursor);
        viewPager = findView(R.id.pager);
        shareImage = findView(R.id.share);
        backgroundImage = findView(R.id.background_img);
        ViewGroup.LayoutParams params = backgroundImage.getLayoutParams();
        params.width = CommonUtils.getScreenWidth(this);
        params.height = CommonUtils.getScreenWidth(this) * 450 / 1125;
        backgroundImage.setLayoutParams(params);
        initCursor();
        initViewPager();
    }

    private void initCursor() {
        cursorLineWidth = getResources().getDimensionPixelSize(R.dimen.viewpage_line_width);
        // Centres the cursor line within half the screen width. With width 1080 and a 60-px line,
        // the offset is (540 - 60) / 2 = 240 and cursorStep is 2 * 240 + 60 = 540, exactly one
        // tab's width.
        cursorOffset = ((CommonUtils.getScreenWidth(this) / 2) - cursorLineWidth) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(cursorOffset, 0.0F);
        cursorImage.setImageMatrix(matrix);
        cursorStep = 2 * cursorOffset + cursorLineWidth;
    }

    private void initViewPager() {
        // Both fragments receive the same args instance, so both read the same certId.
        detailFragment.setArguments(args);
        detailFragment.setCallback(this);
        commentFragment.setArguments(args);
        pages[0] = detailFragment;
        pages[1] = commentFragment;
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 1 keeps both fragments alive when switching tabs.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new CertDetailPageChangeListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child consumed reach this, while dispatchTouchEvent below sees all
        // of them.
        return this.gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // ACTION_DOWN resets the drag origin and clears the swipe direction.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            lastY = event.getY();
            swipeState = 0;
        }
        // On ACTION_MOVE the gesture counts as vertical when the distance from the down point
        // is at least as large in Y as in X.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (Math.abs(event.getY() - downY) >= Math.abs(event.getX() - downX)) {
                verticalSwipe = true;
            } else {
                verticalSwipe = false;
            }
            if (verticalSwipe) {
                int length;
                // Measured from the previous move rather than the down point, so each move shifts
                // the header by only the finger's latest travel.
                float deltaY = event.getY() - lastY;
                if (deltaY < 0.0F) {
                    swipeState = swipeUpCode;
                    length = (int) Math.abs(deltaY);
                    ViewGroup.LayoutParams params = topLayout.getLayoutParams();
                    // Clamped at minHeight: with lastHeight 432 and a 50-px upward step the header
                    // becomes 382, while a 500-px step gives minHeight.
                    currentHeight = lastHeight - length > minHeight ? lastHeight - length : minHeight;
                    if (currentHeight >= minHeight) {
                        params.height = currentHeight;
                        topLayout.setLayoutParams(params);
                    }
                    lastHeight = currentHeight;
                } else if (deltaY > 0.0F) {
                    swipeState = swipeDownCode;
                    length = (int) Math.abs(deltaY);
                    ViewGroup.LayoutParams params = topLayout.getLayoutParams();
                    // Clamped at maxHeight the same way, so a downward drag never makes the header
                    // taller than its initial size.
                    currentHeight = lastHeight + length > maxHeight ? maxHeight : lastHeight + length;
                    if (currentHeight <= maxHeight) {
                        params.height = currentHeight;
                        topLayout.setLayoutParams(params);
                    }
                    lastHeight = currentHeight;
                }
                // lastY moves only on vertical moves, so travel during a horizontal phase counts
                // toward the next vertical delta.
                lastY = event.getY();
            }
        }
        // ACTION_UP snaps the header fully open or closed. With maxHeight 432, an
        // upward swipe released at 300 (below 324) collapses it, and a downward swipe released at
        // 120 (above 108) expands it.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (swipeState == swipeUpCode && currentHeight != minHeight) {
                if (currentHeight < 3 * maxHeight / 4) {
                    animateHeight(topLayout, currentHeight, minHeight);
                    // lastHeight takes the target at once, so a drag that starts during the 100 ms
                    // animation measures from the snapped height.
                    lastHeight = minHeight;
                } else {
                    animateHeight(topLayout, currentHeight, maxHeight);
                    lastHeight = maxHeight;
                }
            } else if (swipeState == swipeDownCode && currentHeight != maxHeight) {
                if (currentHeight > maxHeight / 4) {
                    animateHeight(topLayout, currentHeight, maxHeight);
                    lastHeight = maxHeight;
                } else {
                    animateHeight(topLayout, currentHeight, minHeight);
                    lastHeight = minHeight;
                }
            }
        }
        // The event always continues to the children, so the pager and page contents still scroll
        // while the header resizes.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onAction() {

    }

    @Override
    public void bindListeners() {
        backImage.setOnClickListener(this);
        detailText.setOnClickListener(this);
        commentText.setOnClickListener(this);
        shareImage.setOnClickListener(this);
    }

    @Override
    public void onContextReady(Context context) {
        selectTab(currentTab);
    }

    @Override
    public String getPageTitle() {
        // Becomes the page name that BaseActivity passes on in onResume and onPause.
        return "考证详情";
    }

    private void animateHeight(View view, int from, int to) {
        ValueAnimator anim = ValueAnimator.ofInt(from, to);
        anim.setDuration(100L);
        anim.addUpdateListener(new CertDetailAnimatorListener(this, view));
        anim.start();
    }

    @Override
    public void onLevelImage(String imageUrl) {
        // A null or empty URL keeps the current background; otherwise the banner image shows while
        // loading and on failure.
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.with(this).load(imageUrl).error(ContextCompat.getDrawable(this, R.mipmap.banner))
                    .placeholder(ContextCompat.getDrawable(this, R.mipmap.banner)).into(backgroundImage);
        }
    }
}
