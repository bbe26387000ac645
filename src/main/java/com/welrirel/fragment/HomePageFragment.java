/*
 * Builds the home tab: a banner pager, an icon grid, a grid of up to four lessons and a course
 * list, all filled from replies to a ReplaceLessonRequest. The fragment is the request's view.
 * requestData sends the home page request and the lesson request. onResult spreads the home page
 * reply over showBanners, showIcons and showCourses, and onLessonReplaced fills the lesson grid.
 * Each section owns a list that its adapter was built on, so an update clears and refills that
 * same list and then notifies the adapter. The bannerLoaded flag gates every start and stop of the
 * banner's auto-scroll in the lifecycle callbacks.
 */
package com.welrirel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrirel.R;
import com.welrirel.activity.LoginActivity;
import com.welrirel.activity.ProjectActivity;
import com.welrirel.adapter.CommonAdapter;
import com.welrirel.bean.BannerBean;
import com.welrirel.bean.CourseCertBean;
import com.welrirel.bean.HomePageBean;
import com.welrirel.bean.IconsBean;
import com.welrirel.bean.ReplaceLessonBean;
import com.welrirel.bean.ReplaceLessonListBean;
import com.welrirel.request.ReplaceLessonRequest;
import com.welrirel.utils.BannerLoader;
import com.welrirel.utils.CommonUtils;
import com.welrirel.utils.Logger;
import com.welrirel.view.CycleViewPager;
import com.welrirel.view.MyGridView;
import com.welrirel.view.MyListView;
import com.welrirel.view.MySwipeRefreshLayout;
import com.welrirel.view2.HomePageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Fragment
 */
public class HomePageFragment extends BaseFragment implements HomePageView {

    private Context context;
    private CommonAdapter<IconsBean> iconAdapter;
    private CommonAdapter<ReplaceLessonListBean> videoAdapter;
    private CommonAdapter<CourseCertBean> educationAdapter;
    private ReplaceLessonRequest presenter = null;
    private MyGridView iconGrid;
    private MyGridView videoGrid;
    private MyListView educationList;
    private MySwipeRefreshLayout refreshLayout;
    private TextView changeText;
    private RelativeLayout bannerLayout;
    /**
     * Refilled by showBanners with one view per banner, then handed to the pager.
     */
    private List<ImageView> bannerImages = new ArrayList<>();
    CycleViewPager bannerPager;
    List<IconsBean> icons = new ArrayList<>();
    List<CourseCertBean> courses = new ArrayList<>();
    List<ReplaceLessonListBean> videos = new ArrayList<>();
    /**
     * True only after showBanners has given the pager its images. Until then onResume,
     * onHiddenChanged and onPause leave the pager's auto-scroll alone.
     */
    private boolean bannerLoaded = false;
    /**
     * Four entries, the same as the most lessons onLessonReplaced keeps.
     */
    int[] videoBackgrounds = new int[]{
            R.mipmap.video_background1,
            R.mipmap.video_background2,
            R.mipmap.video_background3,
            R.mipmap.video_background4
    };
    int[] educationBackgrounds = new int[]{
            R.mipmap.edu_item_bg1,
            R.mipmap.edu_item_bg2,
            R.mipmap.edu_item_bg3
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    public String getPageTitle() {
        return getStringRes(R.string.home);
    }

    @Override
    public void initViews(View contentView) {
        // Reset for each new view, so lifecycle callbacks do not touch auto-scroll before this
        // view's banners are set.
        bannerLoaded = false;
        context = getActivity();
        //动态设置statusBar的高度
        setStatusBarHeight(findView(contentView, R.id.status_bar));
        initTitleBarWithRight(getStringRes(R.string.home_page_title_txt), getStringRes(R.string.home_page_title_right_txt));
        setTitleBarBackgroundRes(R.color.white);
        hideTitleBarLeftClick();
        // The login button is hidden for a logged-in user; onResume checks again each time the
        // page comes back.
        if (CommonUtils.isLogin()) {
            findView(contentView, R.id.rightCLick).setVisibility(View.GONE);

        }
        refreshLayout = findView(contentView, R.id.SwipeRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.blue_light);//设置进度条颜色样式
        refreshLayout.setOnRefreshListener(
                new HomePageRefreshListener(this)//设置刷新时监听器
        );
        changeText=  findView(contentView, R.id.change_text);
        // The pager is a child fragment looked up in this fragment's child manager, so it is null
        // if the layout holds no such fragment; showBanners checks for that.
        bannerPager=  (CycleViewPager) getChildFragmentManager().findFragmentById(R.id.banner_viewpager);
        bannerLayout=  contentView.findViewById(R.id.rly_viewpager);
        ViewGroup.LayoutParams bannerLayoutParams=bannerLayout.getLayoutParams();
        // Height is 450/1125 of the screen width. It multiplies before dividing so integer
        // division loses little: a 1080 px width gives 1080 * 450 / 1125 = 432 px.
        bannerLayoutParams.height = CommonUtils.getScreenWidth(getActivity()) * 450 / 1125;
        bannerLayout.setLayoutParams(bannerLayoutParams);
        iconGrid = findView(contentView, R.id.icon_grid);
        // Each adapter is given this fragment and the list field it shows, which the show methods
        // later refill in place.
        iconAdapter = new HomePageIconAdapter(this, context, icons, R.layout.item_home_icon_gridview);
        iconGrid.setAdapter(iconAdapter);
        iconGrid.setOnItemClickListener(
                new HomePageItemClickListener(this)//设置GridView点击监听
        );
        videoGrid = findView(contentView, R.id.video_grid);
        videoAdapter = new HomePageLessonAdapter(this, context, videos, R.layout.item_home_video_gridview);
        videoGrid.setAdapter(videoAdapter);
        videoGrid.setOnItemClickListener(
                new HomePageLessonClickListener(this)//设置GridView点击监听
        );
        educationList = findView(contentView, R.id.mylistview);
        educationAdapter = new HomePageCertAdapter(this, context, courses, R.layout.item_home_education_listview);
        educationList.setAdapter(educationAdapter);
        educationList.setOnItemClickListener(
                new HomePageCertClickListener(this)
        );
        changeText.setOnClickListener(this);
    }

    /**
     * 加载数据
     */
    final void requestData() {
        // Created on the first load and reused, so later refreshes go through the same request
        // object.
        if (presenter == null) {
            presenter = new ReplaceLessonRequest(this);
        }
        // Two separate requests. Their replies arrive in onResult and onLessonReplaced.
        presenter.loadHomePage();
        presenter.replaceLesson();
    }

    /**
     * @description 显示Banner
     */
    private void showBanners(List<BannerBean> banners) {
        int count = banners == null ? 0 : banners.size();
        // A null or empty list leaves the banners already shown in place.
        if (banners != null && count != 0) {
            if (bannerPager != null) {
                bannerImages.clear();
                for (int i = 0; i < count; i++) {
                    bannerImages.add(BannerLoader.createBannerView(getActivity(), banners.get(i).getPicUrl()));
                }
                bannerPager.setLoop(false);
                bannerPager.setAutoScrollEnabled(true);
                bannerPager.setInterval(5000);
                bannerPager.showIndicators();
                bannerPager.alignIndicatorBottom();
                // The click listener gets the banner list itself, so a clicked position can be
                // matched to its banner.
                bannerPager.setImages(
                        bannerImages,
                        new HomePageBannerClickListener(this, banners)
                );
                bannerLoaded = true;
            } else {
                Logger.info("hjb", "mCycleViewPager == null");
            }
        }
    }

    private void showIcons(List<IconsBean> iconBeens) {
        // A null or empty reply keeps the icons already shown.
        if (iconBeens == null || iconBeens.size() == 0) {
            return;
        }
        icons.clear();
        for (final IconsBean bean : iconBeens) {
            icons.add(bean);
        }
        iconAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLessonReplaced(ReplaceLessonBean data) {
        int count = data == null ? 0 : data.getCourses().size();
        if (data == null || count == 0) {
            return;
        }
        videos.clear();
        // At most four lessons are shown: a reply of 7 courses fills 4 items, and a reply of 3
        // fills 3.
        if (count > 4) {
            count = 4;
        }
        for (int i = 0; i < count; i++) {
            // Each course is copied field by field into a new list bean; only these six fields
            // reach the grid.
            ReplaceLessonListBean info = new ReplaceLessonListBean();
            info.setSummary(data.getCourses().get(i).getSummary());
            info.setImage(data.getCourses().get(i).getImage());
            info.setCount(data.getCourses().get(i).getCount());
            info.setPrice(data.getCourses().get(i).getPrice());
            info.setTitle(data.getCourses().get(i).getTitle());
            info.setId(data.getCourses().get(i).getId());
            videos.add(info);

        }
        videoAdapter.notifyDataSetChanged();

    }

    private void showCourses(List<CourseCertBean> courseCertBeens) {
        // As with icons, an empty reply does not clear the list.
        int count = courseCertBeens == null ? 0 : courseCertBeens.size();
        if (courseCertBeens == null || count == 0) {
            return;
        }
        courses.clear();
        for (int i = 0; i < count; i++) {
            courses.add(courseCertBeens.get(i));
        }
        educationAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadData(Context context) {
        // The title only reacts to clicks when Logger.enabled is set, and handleClick checks the
        // flag again.
        if (Logger.enabled) {
            findView(getRootView(), R.id.title_txt).setOnClickListener(this);
        }
        // The requests themselves are sent from onAction, which calls requestData().
        startRefreshing(refreshLayout);
    }

    @Override
    public void handleClick(View v) {
        switch (v.getId()) {
            case R.id.change_text:
                // The change button reloads only the lesson grid, not the whole home page.
                presenter.replaceLesson();
                break;
            case R.id.title_txt:
                if (Logger.enabled)
                    navigateTo(ProjectActivity.class);
                break;
            case R.id.rightCLick:
                navigateTo(LoginActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll restarts only if the page is not hidden and banners were already set.
        if (!isHiddenState() && bannerLoaded) {
            bannerPager.startAutoScroll();
        }
        if (CommonUtils.isLogin()) {
            findView(getRootView(), R.id.rightCLick).setVisibility(View.GONE);

        }else {
            findView(getRootView(), R.id.rightCLick).setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
        // Being shown before resume does nothing here; onResume starts the scroll later.
        if (!hidden && resumed) {
            if (bannerLoaded) {
                bannerPager.startAutoScroll();
            }
        } else if (hidden) {
            if (bannerLoaded) {
                bannerPager.stopAutoScroll();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerLoaded) {
            bannerPager.stopAutoScroll();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Skipped while the activity finishes. The pager belongs to this fragment's child manager,
        // so it is removed there. commitAllowingStateLoss lets the removal commit even after state
        // has been saved.
        if (bannerPager != null && !getActivity().isFinishing()) {
            getChildFragmentManager().beginTransaction().remove(bannerPager).commitAllowingStateLoss();
        }
    }

    public void stopRefreshing() {
        // Calls stopRefreshing only if a refresh is running, so the several reply callbacks can
        // each call this without harm.
        if (refreshLayout.isRefreshing()) {
            stopRefreshing(refreshLayout);
        }
    }

    @Override
    public void onNetworkError() {
        stopRefreshing();
        showToast(getStringRes(R.string.net_work_failed));
    }

    @Override
    public void onResult(HomePageBean data, String msg) {
        // Each show method skips a null or empty part, so a partial reply only updates the
        // sections it holds.
        showBanners(data.getBanners());
        showIcons(data.getIcons());
        showCourses(data.getCourseCerts());

    }

    @Override
    public void onComplete(String type, String tag) {
        // The spinner ends on the first request to complete, whichever one that is.
        stopRefreshing();
    }

    @Override
    public void onFailure(String error) {
        stopRefreshing();
        showToast(error);
    }

    @Override
    public void onAction() {
        // Sends both requests, so a pull to refresh reloads the home page and the lesson grid.
        requestData();
    }

    @Override
    public void initListeners() {
        // NOOP
    }

    @Override
    public void readArguments(Bundle bundle) {
        // NOOP
    }

}
