/*
 * Presents one course as a video header (topLayout) above a three-tab pager for introduction,
 * lesson videos and comments. The fragments call back through LessonDetailListener to supply the
 * price, video path, cover image and tab changes. initData reads the starting tab and CourseId,
 * initView sizes the header to a 16:9 box and builds the cursor and fragments, and onContextReady
 * selects the tab and picks up a VideoPath extra. dispatchTouchEvent lets a vertical drag shrink
 * or grow the header and snaps it open or shut on release, while landscape fills the screen with
 * it. Playback goes through playVideo, which holds the path behind a no-wifi dialog on mobile data
 * unless cellular playback is allowed.
 */
package com.welrirel.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrirel.R;
import com.welrirel.adapter.ViewPagerAdapter;
import com.welrirel.callback.LessonDetailListener;
import com.welrirel.fragment.CommonCommentFragment;
import com.welrirel.fragment.LessonIntroduceFragment;
import com.welrirel.fragment.LessonVideoFragment;
import com.welrirel.net.NetworkUtils;
import com.welrirel.utils.CommonUtils;
import com.welrirel.utils.Logger;
import com.welrirel.utils.UserPreferences;
import com.welrirel.view.CommonVideoView;
import com.welrirel.view.MessageDialog;
import com.squareup.picasso.Picasso;

/**
 * 课程详情
 */

public class LessonDetailActivity extends BaseActivity implements LessonDetailListener {

    private ViewPager viewPager; // 页面切换器

    private RelativeLayout topLayout;
    private ImageView shareButton;
    private RelativeLayout videoPicLayout; // 视频图片
    private RelativeLayout priceLayout;
    private TextView introduceTxt;
    private TextView lessonTxt;
    private TextView commentTxt;

    private TextView priceTxt;
    private ImageView backButton;
    private LinearLayout viewpageLabelLayout;
    LinearLayout loadingVideo; // 播放提示
    CommonVideoView videoView; // 视频播放器
    ImageView cursor; // 游标
    private ImageView videoImage; // 视频封面图片
    private ImageView playVideoButton; // 播放按钮

    // 当前标签
    private final int TAB_INTRODUCE = 0;
    private final int TAB_LESSON = 1;
    private final int TAB_COMMENT = 2;

    /**
     * Tab to show first; initData overwrites it from the intent, and selectTab keeps it in step
     * with the pager.
     */
    int currentTab = TAB_INTRODUCE;

    // 游标位移
    private int lineWidth = 0;
    int cursorOffset = 0;
    int cursorStep = 0;

    private String videoPath = "";
    /** The path that the no-wifi dialog held back; its OK plays it. */
    String heldPath = null;

    // 页面
    private Fragment[] fragments = new Fragment[3];
    private Fragment introduceFragment = new LessonIntroduceFragment(); // 课程介绍页
    private Fragment lessonFragment = new LessonVideoFragment();  // 课程视频
    private Fragment commentFragment = new CommonCommentFragment(); // 评论

    private ViewPagerAdapter fragmentAdapter = null;
    private MessageDialog noWifiDialog = null;

    /**
     * Playback position saved in onPause and handed back to the player in onResume.
     */
    private int seekPosition;

    private String courseId = "";
    /**
     * One Bundle instance, carrying CourseId, given to all three fragments as their arguments.
     */
    private Bundle arguments = null;

    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.share_img:
                CommonUtils.requestShare(this, "course");
                break;
            case R.id.introduce_txt: // 介绍
                selectTab(TAB_INTRODUCE);
                break;
            case R.id.lesson_txt: // 课程
                selectTab(TAB_LESSON);
                break;
            case R.id.comment_txt: // 评论
                selectTab(TAB_COMMENT);
                break;
            case R.id.play_video: // 启动视频
                playVideo(videoPath);
                break;

            default:
                break;
        }
    }

    /**
     * Marks only the matching label as selected, stores the index and moves the pager; an index
     * outside 0 to 2 leaves the labels unchanged but is still stored and passed to setCurrentItem.
     */
    final void selectTab(final int index) {
        switch (index) {
            case TAB_INTRODUCE:
                introduceTxt.setSelected(true);
                lessonTxt.setSelected(false);
                commentTxt.setSelected(false);
                break;
            case TAB_LESSON:
                introduceTxt.setSelected(false);
                lessonTxt.setSelected(true);
                commentTxt.setSelected(false);
                break;
            case TAB_COMMENT:
                introduceTxt.setSelected(false);
                lessonTxt.setSelected(false);
                commentTxt.setSelected(true);
                break;

            default:
                break;
        }

        this.currentTab = index;
        viewPager.setCurrentItem(index);
    }

    @Override
    public void initData(Bundle bundle) {
        setStatusBarEnabled(false);
        // The starting tab comes from the intent extra and defaults to the introduction when that
        // extra is absent.
        currentTab = getIntent().getIntExtra("LessonDetailActivity_Jump", TAB_INTRODUCE);
        if (bundle != null) {
            courseId = bundle.getString("CourseId", "");
        }
        // initFragments passes this Bundle to the fragments, so CourseId reaches them only if
        // initData ran before that; with no bundle, CourseId is an empty string.
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putString("CourseId", courseId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lesson_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation lock is set before super.onCreate runs, and portrait is requested after
        // it.
        setOrientationLocked(true);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onResume() {
        // Restores the position saved in onPause before the base resume runs.
        videoView.setSeek(seekPosition);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Captures the position before pausing, so onResume can seek back to it.
        seekPosition = videoView.getSeek();
        videoView.pauseVideo();
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // Landscape sets FLAG_FULLSCREEN through the window attributes, lets the layout extend
        // past the system bars and stretches the header to the full screen height; isFullscreen
        // also turns off header dragging in dispatchTouchEvent.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Hide status bar in landscape and show video at full screen
            getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(getWindow().getAttributes());
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            isFullscreen = true;

            final ViewGroup.LayoutParams params = topLayout.getLayoutParams();
            params.height = CommonUtils.getScreenHeight(this);
            topLayout.setLayoutParams(params);

            hideTopViews();

        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Show status bar in portrait and layout video
            getWindow().getAttributes().flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(getWindow().getAttributes());
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            isFullscreen = false;

            // Back in portrait the header returns to 9/16 of the width and the drag state resets
            // to fully open, so the next drag starts from fullHeight even if the header was
            // collapsed before rotating.
            final ViewGroup.LayoutParams params = topLayout.getLayoutParams();
            params.height = CommonUtils.getScreenWidth(this) * 9 / 16;
            topLayout.setLayoutParams(params);

            showTopViews();

            // heights
            currentHeight = fullHeight;
            lastHeight = currentHeight;
        }
    }

    @Override
    public void initView(View view) {
        priceLayout = findView(R.id.price_layout);    // 价格

        topLayout = findView(R.id.top_layout);

        viewpageLabelLayout = findView(R.id.viewpage_label_layout);

        loadingVideo = findView(R.id.loading_video);
        videoView = findView(R.id.video_view);

        backButton = findView(R.id.back_img);
        cursor = findView(R.id.cursor);
        shareButton = findView(R.id.share_img);
        viewPager = findView(R.id.pager);
        introduceTxt = findView(R.id.introduce_txt);
        lessonTxt = findView(R.id.lesson_txt);
        commentTxt = findView(R.id.comment_txt);

        priceTxt = findView(R.id.price_txt);

        playVideoButton = findView(R.id.play_video);
        playVideoButton.setVisibility(View.GONE);

        videoImage = findView(R.id.video_image);
        videoPicLayout = findView(R.id.video_pic_layout);

        loadingVideo.setVisibility(View.GONE);

        final ViewGroup.LayoutParams params = topLayout.getLayoutParams();
        // Header height is 9/16 of the screen width, e.g. 1080 px wide gives 1080 * 9 / 16 = 607
        // px; this becomes fullHeight, the upper bound for dragging, and the header starts fully
        // open.
        params.height = CommonUtils.getScreenWidth(this) * 9 / 16;
        topLayout.setLayoutParams(params);
        fullHeight = params.height;
        currentHeight = fullHeight;
        lastHeight = currentHeight;
        initCursor();
        initFragments();

        videoView.setVisibility(View.INVISIBLE);

    }

    /**
     * hide top bars
     */
    private void hideTopViews() {
        priceLayout.setVisibility(View.GONE);
        viewpageLabelLayout.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
    }

    /**
     * show top bars
     */
    private void showTopViews() {
        if (priceTxt.getText().toString().length() > 0) {
            priceLayout.setVisibility(View.VISIBLE);
        } else {
            priceLayout.setVisibility(View.GONE);
        }

        priceLayout.setVisibility(View.GONE);
        viewpageLabelLayout.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
    }

    /**
     * -----------滑块-----------------------------------
     */
    private void initCursor() {
        // 初始化动画
        lineWidth = getResources().getDimensionPixelSize(R.dimen.viewpage_line_width);
        // Centers a cursor of lineWidth under the first of three equal tabs: width 1080 and
        // lineWidth 120 give an offset of (360 - 120) / 2 = 120 and a cursorStep of 120 * 2 + 120
        // = 360, the distance from one tab's cursor spot to the next.
        cursorOffset = (CommonUtils.getScreenWidth(this) / 3 - lineWidth) / 2;
        final Matrix matrix = new Matrix();
        matrix.postTranslate(cursorOffset, 0);
        cursor.setImageMatrix(matrix);
        cursorStep = cursorOffset * 2 + lineWidth;
    }

    /**
     * --------------页面--------------------------------
     */
    private void initFragments() {
        ((LessonIntroduceFragment) introduceFragment).setListener(this);
        ((LessonVideoFragment) lessonFragment).setListener(this);
        // All three fragments share the one arguments Bundle; only the introduction and lesson
        // fragments get this activity as their listener.
        introduceFragment.setArguments(arguments);
        lessonFragment.setArguments(arguments);
        commentFragment.setArguments(arguments);
        // 填充数据
        fragments[TAB_INTRODUCE] = introduceFragment;
        fragments[TAB_LESSON] = lessonFragment;
        fragments[TAB_COMMENT] = commentFragment;
        fragmentAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        // A limit of 2 keeps all three pages alive, so switching tabs does not recreate the
        // fragments.
        viewPager.setOffscreenPageLimit(2); // 多缓存
        viewPager.addOnPageChangeListener(new LessonDetailPageListener(this)); // 页面监听
    }



    /**
     * --------------布局拖动--------------------------------
     */
    private float downX = 0;
    private float downY = 0;
    boolean isVerticalScroll = true; // 纵向位移不小于横向位移时为 true
    private int fullHeight = 0; // 最大高度
    private int currentHeight = 0; // 当前高度
    private int lastHeight = 0; // 最后一次高度
    /**
     * Collapsed height; 0 hides the header completely.
     */
    private int minHeight = 0; // 隐藏视频
    private boolean isFullscreen = false; // 是否处于全屏状态
    private int swipeUpCode = 20; // 上滑动标记
    private int swipeDownCode = 30; // 下滑动标记
    /**
     * Stays 0 until a vertical drag in the current gesture sets it to swipeUpCode or
     * swipeDownCode, and the release step reads it.
     */
    private int swipeMode = 0; // 滑动模式
    private float lastY = 0; // 最后移动的y值
    private boolean dragEnabled = true; // 允许拖动

    /**
     * drag and hide or show top
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // A new gesture clears the direction and makes the touch-down point both the start point
        // and lastY.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            lastY = downY;

            swipeMode = 0;
        }

        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Direction comes from the total movement since touch-down: the drag counts as
            // vertical when the Y distance is at least the X distance, so an exact diagonal counts
            // as vertical.
            if (Math.abs(ev.getY() - downY) >= Math.abs(ev.getX() - downX)) {
                isVerticalScroll = true;
            } else {
                isVerticalScroll = false;
            }

            if (dragEnabled && isVerticalScroll && !isFullscreen) {
                // Resizing uses only the distance since the last applied move, and lastY advances
                // only inside this branch.
                final float dy = ev.getY() - lastY;

                if (dy < 0) { // hide
                    swipeMode = swipeUpCode;
                    final int height = (int) Math.abs(dy);
                    final ViewGroup.LayoutParams params = topLayout.getLayoutParams();
                    // Dragging up shrinks the header by the move distance but not below minHeight,
                    // e.g. lastHeight 607 and a 50 px move give 557.
                    currentHeight = lastHeight - height > minHeight ? lastHeight - height : minHeight;
                    if (currentHeight >= minHeight) {
                        params.height = currentHeight;
                        topLayout.setLayoutParams(params);
                    }
                    lastHeight = currentHeight;

                } else if (dy > 0) { // show
                    swipeMode = swipeDownCode;
                    final int height = (int) Math.abs(dy);
                    final ViewGroup.LayoutParams params = topLayout.getLayoutParams();
                    // Dragging down grows the header by the move distance, capped at fullHeight.
                    currentHeight = lastHeight + height > fullHeight ? fullHeight : lastHeight + height;
                    if (currentHeight <= fullHeight) {
                        params.height = currentHeight;
                        topLayout.setLayoutParams(params);
                    }
                    lastHeight = currentHeight;
                }

                lastY = ev.getY(); // move last y

            }
        }

        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // After an upward drag that did not reach minHeight, the header collapses if it is
            // below three quarters of fullHeight and reopens otherwise; with fullHeight 607 the
            // cutoff is 455, so 400 collapses and 500 reopens. lastHeight jumps to the target at
            // once, so a drag during the animation starts from it.
            if (swipeMode == swipeUpCode && currentHeight != minHeight) {
                if (currentHeight < fullHeight * 3 / 4) {
                    animateHeight(topLayout, currentHeight, minHeight);
                    lastHeight = minHeight;
                } else {
                    animateHeight(topLayout, currentHeight, fullHeight);
                    lastHeight = fullHeight;
                }

            } else if (swipeMode == swipeDownCode && currentHeight != fullHeight) {
                // After a downward drag that stopped short of fullHeight, anything above a quarter
                // (151 of 607) opens fully and anything at or below that collapses.
                if (currentHeight > fullHeight / 4) {
                    animateHeight(topLayout, currentHeight, fullHeight);
                    lastHeight = fullHeight;
                } else {
                    animateHeight(topLayout, currentHeight, minHeight);
                    lastHeight = minHeight;
                }
            }
        }

        // Every event is still passed on, so the pager and other children receive each touch even
        // while the header is being resized.
        return super.dispatchTouchEvent(ev);

    }

    /**
     * animate height for top
     */
    private void animateHeight(final View view, final int startHeight, final int endHeight) {
        // Runs for 100 ms from startHeight to endHeight, and each intermediate value goes to
        // LessonDetailAnimatorListener, which was given the view.
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, endHeight);
        valueAnimator.setDuration(100);
        valueAnimator.addUpdateListener(new LessonDetailAnimatorListener(this, view));
        valueAnimator.start();
    }

    @Override
    public void bindListeners() {
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        introduceTxt.setOnClickListener(this);
        lessonTxt.setOnClickListener(this);
        commentTxt.setOnClickListener(this);
        playVideoButton.setOnClickListener(this);
    }

    @Override
    public void onContextReady(Context context) {
        // The "VideoPath" extra goes through onVideoPath with false, which only stores the
        // path and shows the play button when it is non-empty.
        selectTab(currentTab);

        videoView.setOnStartListener(new LessonDetailVideoCallback(this));

        onVideoPath(getExtrasOrEmpty().getString("VideoPath", ""), false);

        priceLayout.setVisibility(View.GONE);
    }

    /**
     * 播放视频的方法 ，计算网络情况
     */
    void playVideo(String path) {
        //判断网络类型并决定是否要显示提示数据使用金额
        Logger.info("LessonDetail", "播放地址 = " + path);
        final boolean cellularData = UserPreferences.getInstance().isCellularData();
        // Mobile data with cellular playback off shows the dialog instead of playing.
        if (NetworkUtils.getNetworkType(this) == NetworkUtils.NETWORK_MOBILE && !cellularData) {
            heldPath = path;
            showNoWifiDialog();
        }
        else {
            // On any other network the held path is cleared; a null or empty path then does
            // nothing more, otherwise the cover hides, the loading hint shows and the URL plays.
            heldPath = null;
            if (path != null && path.length() > 0) { // 有视频地址
                videoPicLayout.setVisibility(View.GONE);
                loadingVideo.setVisibility(View.VISIBLE);
                videoView.playUrl(path);
            }
        }
    }

    @Override
    public String getPageTitle() {
        return "课程详情";
    }

    @Override
    public void onPrice(String value) {
        // A null, empty or 0.00 price clears the text; otherwise the text is the value with a yen
        // sign in front, e.g. 12.50 shows as ¥12.50.
        if (value == null || value.length() == 0 || value.equals("0.00")) {
            priceTxt.setText("");
            priceLayout.setVisibility(View.GONE);
        } else {
            priceLayout.setVisibility(View.VISIBLE);

            final StringBuffer price = new StringBuffer();
            price.append("¥").append(value);

            priceTxt.setText(price);
            priceLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideoPath(String path, boolean play) {
        // With play true the path goes straight to playVideo and its network check; with false it
        // is only stored for the play button, which shows only for a non-empty path.
        if(play) {
            playVideo(path);
        } else {
            videoPath = path;
            if (TextUtils.isEmpty(videoPath)) {
                playVideoButton.setVisibility(View.GONE);
            }
            else {
                playVideoButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onVideoImage(String imageUrl) {
        // Shows the cover area and hides the loading hint; Picasso fetches the image only when a
        // URL is given.
        videoPicLayout.setVisibility(View.VISIBLE);
        loadingVideo.setVisibility(View.GONE);
        if (imageUrl != null && imageUrl.length() > 0) {
            Picasso.with(this).load(imageUrl).into(videoImage);
        }
    }

    /**
     * Set the first time onNetworkChanged shows the alert and never cleared here, so later
     * switches to mobile data neither pause the video nor alert again.
     */
    boolean wifiAlerted = false;

    @Override
    public void onNetworkChanged(int networkType) {
        super.onNetworkChanged(networkType);
        Logger.info("LessonDetail", "onNetChange = " + networkType);
        if (!wifiAlerted) {
            //判断网络类型并决定是否要显示提示数据使用金额
            final boolean cellularData = UserPreferences.getInstance().isCellularData();
            // Only a change to mobile data with cellular playback off pauses the video and shows
            // the dialog.
            if (networkType == NetworkUtils.NETWORK_MOBILE && !cellularData) {
                wifiAlerted = true;
                videoView.pauseVideo();
                showNoWifiDialog();
            }
        }
    }

    final void showNoWifiDialog() {
        // The dialog is created once and reused, and it is shown only when the activity is not
        // finishing and the dialog is not already on screen, so calls from both playVideo and
        // onNetworkChanged do not stack it.
        if (noWifiDialog == null) {
            noWifiDialog = new MessageDialog(this);
            noWifiDialog.setMessage(getStringById(R.string.video_play_no_wifi));
            noWifiDialog.setOkText(getStringById(R.string.app_fallow));
            noWifiDialog.setCallback(new LessonDetailDialogCallback(this));
        }
        if (!this.isFinishing() && !noWifiDialog.isShowing()) {
            noWifiDialog.showMessage();
        }
    }

    @Override
    public void onShowTab(int index) {
        // A fragment switches tabs through the same path the tab labels use.
        selectTab(index);
    }

    @Override
    public void onAction() {

    }
}
