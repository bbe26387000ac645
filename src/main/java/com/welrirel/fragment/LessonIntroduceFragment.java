/*
 * Shows a lesson's introduction: lesson count, time and people, a web page, and up to two
 * comments, with a link that asks for the comment tab. The course ID read from the arguments is
 * handed to the LessonDetailRequest through getLessonId. Loading starts once the page is both
 * resumed and visible to the user, whichever comes second, and the loaded flag keeps it to one
 * load until a failure. Price and video image from the detail reply go to the LessonDetailListener
 * set through setListener.
 */
package com.welrirel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrirel.R;
import com.welrirel.bean.CommentBean;
import com.welrirel.bean.CommonCommentBean;
import com.welrirel.bean.LessonIntroduceBean;
import com.welrirel.callback.LessonDetailListener;
import com.welrirel.request.LessonDetailRequest;
import com.welrirel.view.DecWebView;
import com.welrirel.view.LoadingHelper;
import com.welrirel.view2.LessonIntroduceView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 课程介绍Fragment
 */
public class LessonIntroduceFragment extends BaseFragment implements LessonIntroduceView {

    private LessonDetailRequest presenter = null;
    private DecWebView webView;
    private LinearLayout commentLayout;
    private LinearLayout showCommentLayout;
    private TextView lessonNumberText;
    private TextView lessonTimeText;
    private TextView lessonPeopleText;
    private TextView showAllCommentText;
    /**
     * Set when the requests start, so showing the page again before the reply starts no second
     * load. A failure or network error of the detail clears it, so the next time the page is
     * shown it tries again.
     */
    private boolean loaded = false;
    private String courseId = "";
    private LessonDetailListener listener = null;
    private List<CommentBean> comments = new ArrayList<>();

    public void setListener(LessonDetailListener listener) {
        this.listener = listener;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers a page that becomes visible after it was resumed; onResume covers the opposite
        // order.
        if (isVisibleToUser && resumed) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the resumed flag that setUserVisibleHint checks, so a later visibility change can
        // start the load.
        resumed = true;
        if (getUserVisibleHint()) {
            loadData();
        }
    }

    private void loadData() {
        if (!loaded) {
            if (presenter == null) {
                // Detail and comments are sent together under one loading dialog, which
                // onComplete, onFailure or onNetworkError dismisses.
                presenter = new LessonDetailRequest(this);
            }
            loaded = true;
            LoadingHelper.show(getActivity());
            presenter.loadDetail();
            presenter.loadComments();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lesson_introduce;
    }

    @Override
    public void initViews(View contentView) {
        showAllCommentText = findView(contentView, R.id.show_all_comment);
        webView = findView(contentView, R.id.webview);
        webView.suppressProgress();
        commentLayout = findView(contentView, R.id.comment_layout);
        showCommentLayout = findView(contentView, R.id.show_comment_layout);
        lessonNumberText = findView(contentView, R.id.lesson_number);
        lessonTimeText = findView(contentView, R.id.lesson_time);
        lessonPeopleText = findView(contentView, R.id.lesson_people);
        showAllCommentText.setOnClickListener(this);
    }

    @Override
    public void initListeners() {
        // NOOP
    }

    @Override
    public void loadData(Context context) {
        // NOOP
    }

    @Override
    public void handleClick(View v) {
        switch (v.getId()) {
            case R.id.show_all_comment:
                // Asks the host to switch to tab 2; nothing happens if no listener is set.
                if (listener != null) {
                    listener.onShowTab(2);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String getPageTitle() {
        return "课程介绍";
    }

    @Override
    public String getLessonId() {
        return courseId;
    }

    @Override
    public void readArguments(Bundle bundle) {
        if (bundle != null) {
            // A missing key leaves the ID as "".
            courseId = bundle.getString("CourseId", "");
        }
    }

    private void renderComments() {
        int count = comments.size();
        // The whole comment area is hidden when there are no comments.
        if (count == 0) {
            showCommentLayout.setVisibility(View.GONE);
        } else {
            showCommentLayout.setVisibility(View.VISIBLE);
        }
        // At most two comments are inflated: 5 comments give 2 rows, 1 comment gives 1 row.
        int showCount = count > 2 ? 2 : count;
        for (int i = 0; i < showCount; i++) {
            View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_comment_listview, null);
            TextView userName = convertView.findViewById(R.id.comment_name);
            TextView userComment = convertView.findViewById(R.id.comment_content);
            ImageView portrait = convertView.findViewById(R.id.portrait_img);
            userName.setText(comments.get(i).getAuth());
            userComment.setText(comments.get(i).getContent());
            Picasso.with(getActivity()).load(comments.get(i).getPic()).into(portrait);
            commentLayout.addView(convertView);
        }
    }

    @Override
    public void onResult(LessonIntroduceBean data, String msg) {
        loaded = true;
        if (data != null) {
            lessonNumberText.setText(data.getCount());
            lessonTimeText.setText(data.getTime());
            lessonPeopleText.setText(data.getNum());
            webView.loadPage(data.getUrl());
            // Price and video image are passed up so the host can show them outside this page.
            if (listener != null) {
                listener.onPrice(data.getPrice());
                listener.onVideoImage(data.getImageUrl());
            }
        }
    }

    @Override
    public void onComplete(String type, String tag) {
        loaded = true;
        LoadingHelper.dismiss();
    }

    @Override
    public void onFailure(String error) {
        loaded = false;
        LoadingHelper.dismiss();
        showToast(error);
    }

    @Override
    public void onNetworkError() {
        loaded = false;
        LoadingHelper.dismiss();
        showToast(getStringRes(R.string.net_work_failed));
    }

    @Override
    public void showError(String error) {
        // NOOP
    }

    @Override
    public void showComments(CommonCommentBean data, String msg) {
        // A null or empty comment list keeps the earlier comments, but they are still rendered
        // again.
        if (data != null) {
            List<CommentBean> newComments = data.getComments();
            if (newComments != null) {
                if (newComments.size() > 0) {
                    comments.clear();
                    for (CommentBean bean : newComments) {
                        comments.add(bean);
                    }
                }
            }
            renderComments();
        }
    }

    @Override
    public void onAction() {
        // NOOP
    }
}
