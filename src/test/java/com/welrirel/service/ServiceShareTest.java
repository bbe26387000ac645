/*
 * Tests sharing through ShareDialog. shareOn() waits until the dialog shows, taps one platform,
 * checks that the dialog closes and returns the ShareAction that was recorded. ProjectActivity's
 * buttons share preset content: a picture with its text and no web part, and a link with a url and
 * a title. The share icons of CertDetailActivity and LessonDetailActivity share content that they
 * fetch from the server first. A key with no content ends in the error toast, and no share dialog
 * appears.
 */
package com.welrirel.service;

import android.app.Activity;
import android.content.Intent;

import com.welrirel.R;
import com.welrirel.ServerTest;
import com.welrirel.activity.CertDetailActivity;
import com.welrirel.activity.LessonDetailActivity;
import com.welrirel.activity.ProjectActivity;
import com.welrirel.utils.CommonUtils;
import com.welrirel.view.ShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Share: ProjectActivity's buttons, and the share icons that fetch app.share.query's content. */
public class ServiceShareTest extends ServerTest {

    /** Taps a platform in the share dialog once it shows; returns what the share stand-in got. */
    private static ShareAction shareOn(int platform) {
        // Cleared so that a share from an earlier call cannot satisfy this one.
        ShareAction.lastShare = null;
        // For server-fetched content, the dialog shows only after the reply; waitFor keeps the
        // main looper running until then.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(platform).performClick();
        // Tapping a platform dismisses the dialog.
        assertFalse(dialog.isShowing());
        return ShareAction.lastShare;
    }

    @Test
    public void projectButtonsShareImageAndLink() {
        Activity project = Robolectric.buildActivity(ProjectActivity.class).setup().get();
        project.findViewById(R.id.share_image).performClick();
        ShareAction image = shareOn(R.id.wechat);
        assertEquals(SHARE_MEDIA.WEIXIN, image.getPlatform());
        assertEquals("这是一条测试信息", image.getText());
        // The picture share carries no web part, only the text and the image.
        assertNull(image.getWeb());
        assertEquals("http://img0.imgtn.bdimg.com/it/u=3345613708,3746168634&fm=200&gp=0.jpg",
                image.getImage().getImageUrl());

        project.findViewById(R.id.share_link).performClick();
        ShareAction link = shareOn(R.id.qq);
        assertEquals(SHARE_MEDIA.QQ, link.getPlatform());
        assertEquals("https://www.share-test.example/", link.getWeb().getUrl());
        assertEquals("分享测试", link.getWeb().getTitle());
    }

    @Test
    public void certAndLessonIconsShareServerContent() {
        Activity cert = Robolectric.buildActivity(CertDetailActivity.class,
                new Intent().putExtra("certId", "C301")).setup().get();
        cert.findViewById(R.id.share).performClick();
        ShareAction certShare = shareOn(R.id.wechat_moments);
        // The expected values begin with server.baseUrl(), the custom environment's url that is
        // set before each test.
        assertEquals(server.baseUrl() + "page/share_cert.htm", certShare.getWeb().getUrl());
        assertEquals("考证报名", certShare.getWeb().getTitle());
        assertEquals(server.baseUrl() + "pic/share_cert.png", certShare.getWeb().getThumb().getImageUrl());

        Activity lesson = Robolectric.buildActivity(LessonDetailActivity.class,
                new Intent().putExtra("CourseId", "L101")).setup().get();
        lesson.findViewById(R.id.share_img).performClick();
        assertEquals(server.baseUrl() + "page/share_course.htm", shareOn(R.id.weibo).getWeb().getUrl());
    }

    @Test
    public void missingShareContentGetsError() {
        Activity cert = Robolectric.buildActivity(CertDetailActivity.class,
                new Intent().putExtra("certId", "C301")).setup().get();
        // The key nothing is the missing-content case this test covers.
        CommonUtils.requestShare(cert, "nothing");
        String error = cert.getString(R.string.share_message_error);
        // The toast arrives after the server's reply, so the test waits for it instead of checking
        // once.
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        // instanceof is also false when no dialog was shown at all.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }
}
