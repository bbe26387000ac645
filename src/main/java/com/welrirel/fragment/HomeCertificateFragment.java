/*
 * Home page list of certificate courses with up to four promoted images above it. initViews sets
 * up the status bar, title bar, refresh layout and list, and loadData starts the refresh as soon
 * as the view exists. onAction runs CertificateRequest, which answers through onResult,
 * onComplete, onNetworkError or onFailure. onResult replaces the course list and fills the image
 * slots, vertical icons first and horizontal icons in the slots left free, and the other callbacks
 * stop the spinner.
 */
package com.welrirel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.welrirel.R;
import com.welrirel.adapter.CommonAdapter;
import com.welrirel.bean.CourseCertBean;
import com.welrirel.bean.HomeCertificateBean;
import com.welrirel.bean.IconsBean;
import com.welrirel.callback.ResultCallback;
import com.welrirel.request.CertificateRequest;
import com.welrirel.utils.CommonUtils;
import com.welrirel.view.MyListView;
import com.welrirel.view.ZoomImageTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面的职业教育列表项
 *
 */
public class HomeCertificateFragment extends BaseFragment implements ResultCallback<HomeCertificateBean> {
    private SwipeRefreshLayout refreshLayout;
    /**
     * The hosting activity, captured in initViews and used for the adapter and for image loading.
     */
    private Context context;
    private MyListView listView;
    /**
     * Four image slots filled by showLecturers; each one is hidden unless an icon with a picture
     * URL is assigned to it.
     */
    private ImageView lecturerImage1;
    private ImageView lecturerImage2;
    private ImageView lecturerImage3;
    private ImageView lecturerImage4;

    /**
     * Created on first use in loadHomeCertificate and reused afterwards.
     */
    private CertificateRequest presenter = null;
    int[] courseBackgrounds = new int[]{R.mipmap.edu_item_bg1, R.mipmap.edu_item_bg2, R.mipmap.edu_item_bg3};
    /**
     * Package-private, like courseBackgrounds, so classes in this package that receive this
     * fragment can read it.
     */
    List<CourseCertBean> courses = new ArrayList<>();
    private CommonAdapter<CourseCertBean> courseAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_certificate;
    }

    @Override
    public void initViews(View root) {
        context = getActivity();
        lecturerImage1 = findView(root, R.id.lecturer1);
        lecturerImage2 = findView(root, R.id.lecturer2);
        lecturerImage3 = findView(root, R.id.lecturer3);
        lecturerImage4 = findView(root, R.id.lecturer4);
        setStatusBarHeight(findView(root, R.id.status_bar));
        initTitleBar(getStringRes(R.string.cert_title));
        // Both calls dereference the title bar, so they rely on initTitleBar having found one in
        // this layout.
        setTitleBarBackgroundRes(R.color.white);
        hideTitleBarLeftClick();
        refreshLayout = findView(root, R.id.SwipeRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.blue_light);
        refreshLayout.setOnRefreshListener(new HomeCertificateRefreshListener(this));

        listView = findView(root, R.id.mylistview);
        courseAdapter = new HomeCertificateAdapter(this, context, courses, R.layout
                .item_home_education_listview);
        listView.setAdapter(courseAdapter);
        // Item clicks go to a helper listener constructed with this fragment.
        listView.setOnItemClickListener(new HomeCertificateItemClickListener(this));
    }

    @Override
    public void initListeners() {

    }

    /**
     * Creates the request once; every later call executes the same instance.
     */
    final void loadHomeCertificate() {
        if (presenter == null) {
            presenter = new CertificateRequest(this);
        }
        presenter.execute();
    }

    @Override
    public void loadData(Context context) {
        // Runs at the end of each onCreateView, so every view creation starts a refresh.
        startRefreshing(refreshLayout);
    }

    /**
     * A null or empty list returns early and keeps the courses already shown; otherwise the list
     * is replaced as a whole.
     */
    private void setCourses(List<CourseCertBean> data) {
        int size = data == null ? 0 : data.size();
        if (data == null || size == 0) {
            return;
        }
        courses.clear();
        for (int i = 0; i < size; i++) {
            courses.add(data.get(i));
        }
        courseAdapter.notifyDataSetChanged();


    }


    /**
     * 宽度/2减去间隔，用来显示四个小图
     *
     * @param verticalIcons 竖向图标列表
     * @param horizontalIcons 横向图标列表
     */
    private void showLecturers(List<IconsBean> verticalIcons, List<IconsBean> horizontalIcons) {
        // Hiding all four first keeps slots filled by an earlier reply from staying visible when
        // the new reply has fewer icons.
        lecturerImage1.setVisibility(View.GONE);
        lecturerImage2.setVisibility(View.GONE);
        lecturerImage3.setVisibility(View.GONE);
        lecturerImage4.setVisibility(View.GONE);
        // Half the screen width minus the space_big dimension; e.g. a 1080 px screen and a 30 px
        // dimension give 510 px.
        int imageWidth = CommonUtils.getScreenWidth(getActivity()) / 2 - getDimensionPixelRes(R.dimen.space_big);
        // Both lists must be non-null, since size() is called on them without a check.
        int verticalCount = verticalIcons.size(), horizontalCount = horizontalIcons.size();
        // Slots 1 and 2 take the first two vertical icons; horizontal icons then use the free
        // slots. Example: one vertical and two horizontal icons fill slots 1, 2 and 3; two of each
        // fill all four.
        if (verticalCount > 0) {
            if (verticalIcons.get(0) != null && !TextUtils.isEmpty(verticalIcons.get(0).getPicUrl())) {
                lecturerImage1.setVisibility(View.VISIBLE);
                Picasso.with(context).load(verticalIcons.get(0).getPicUrl()).transform(new ZoomImageTransformation
                        (imageWidth)).into(lecturerImage1);
                lecturerImage1.setOnClickListener(new HomeCertificateFirstIconListener(this, verticalIcons));
            }
        }
        if (verticalCount > 1) {
            if (verticalIcons.get(1) != null && !TextUtils.isEmpty(verticalIcons.get(1).getPicUrl())) {
                lecturerImage2.setVisibility(View.VISIBLE);
                Picasso.with(context).load(verticalIcons.get(1).getPicUrl()).into(lecturerImage2);
                lecturerImage2.setOnClickListener(new HomeCertificateSecondIconListener(this, verticalIcons));
            }
        }

        if (horizontalCount > 0) {
            if (horizontalIcons.get(0) != null && !TextUtils.isEmpty(horizontalIcons.get(0).getPicUrl())) {
                // Horizontal icon 0 takes slot 2 when no vertical icon filled it, and slot 3
                // otherwise.
                if (lecturerImage2.getVisibility() == View.GONE) {
                    lecturerImage2.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(horizontalIcons.get(0).getPicUrl()).transform(new ZoomImageTransformation
                            (imageWidth)).into(lecturerImage2);
                    lecturerImage2.setOnClickListener(new HomeCertificateFirstIconRetryListener(this, horizontalIcons));
                } else {
                    lecturerImage3.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(horizontalIcons.get(0).getPicUrl()).transform(new ZoomImageTransformation
                            (imageWidth)).into(lecturerImage3);
                    lecturerImage3.setOnClickListener(new HomeCertificateFirstIconTapListener(this, horizontalIcons));
                }
            }
        }
        //还有第二个图标的情况下
        if (horizontalCount > 1) {
            if (horizontalIcons.get(1) != null && !TextUtils.isEmpty(horizontalIcons.get(1).getPicUrl())) {
                // Horizontal icon 1 takes slot 3 when it is still free, and slot 4 otherwise.
                if (lecturerImage3.getVisibility() == View.GONE) {
                    lecturerImage3.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(horizontalIcons.get(1).getPicUrl()).transform(new ZoomImageTransformation
                            (imageWidth)).into(lecturerImage3);
                    lecturerImage3.setOnClickListener(new HomeCertificateSecondIconTapListener(this, horizontalIcons));
                } else {
                    lecturerImage4.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(horizontalIcons.get(1).getPicUrl()).into(lecturerImage4);
                    lecturerImage4.setOnClickListener(new HomeCertificateSecondIconRetryListener(this, horizontalIcons));
                }
            }
        }
    }

    /**
     * Package-private so the icon click listeners created in showLecturers can call it; bean must
     * be non-null.
     */
    void openIconLink(IconsBean bean) {
        // Passes the icon's link, skip address, login flag and title to CommonUtils.openLinkedPage.
        CommonUtils.openLinkedPage(getActivity(), bean.getHrefUrl(), bean.getSkipAdress(), bean.getIsLogin(), bean
                .getTitle());
    }

    @Override
    public void handleClick(View view) {

    }

    @Override
    public String getPageTitle() {
        return getStringRes(R.string.cert_title);
    }


    /**
     * Posts a stop only while the spinner is running.
     */
    public void stopRefreshingView() {
        if (refreshLayout.isRefreshing()) {
            stopRefreshing(refreshLayout);
        }
    }

    @Override
    public void onNetworkError() {
        stopRefreshingView();
        showToast(getStringRes(R.string.net_work_failed));
    }

    @Override
    public void onResult(HomeCertificateBean data, String message) {
        // data must be non-null; the courses are set before the images are laid out.
        setCourses(data.getCourseCerts());
        showLecturers(data.getRecommendedTeacherErects(), data.getRecommendedTeacherTransverses());
    }

    @Override
    public void onComplete(String code, String message) {
        stopRefreshingView();
    }

    @Override
    public void onFailure(String message) {
        stopRefreshingView();
        showToast(message);
    }

    @Override
    public void readArguments(Bundle bundle) {

    }

    @Override
    public void onAction() {
        // Starts the course request; its callbacks update the list and stop the refresh.
        loadHomeCertificate();
    }
}
