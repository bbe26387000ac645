/*
 * Opens MainActivity on the certificate tab and checks that it lists three courses and that a
 * course click opens CertDetailActivity with that course's id. The first three lecturer views open
 * the same teachers page, each under its own bar title, and the fourth reopens MainActivity with
 * jump extra 1.
 */
package com.welrirel.launch;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.welrirel.R;
import com.welrirel.bean.HomeCertificateBean;
import com.welrirel.fragment.HomeCertificateFragment;

import org.junit.Test;

import static org.junit.Assert.*;

public class LaunchCertTest extends LaunchBase {
    @Test
    public void certificateTabListsCoursesAndLecturers() throws Exception {
        View root = openTab(1);
        AdapterView<?> certs = root.findViewById(R.id.mylistview);
        assertEquals(3, certs.getCount());
        assertEquals("心理咨询师证书", text(certs.getAdapter().getView(1, null, certs), R.id.title_txt));
        clickItem(certs, 0);
        assertEquals("C301", assertOpens(".activity.CertDetailActivity").getStringExtra("certId"));

        int[] lecturers = {R.id.lecturer1, R.id.lecturer2, R.id.lecturer3};
        String[] titles = {"王老师", "李老师", "名师团队"};
        for (int i = 0; i < 3; i++) {
            tap(root.findViewById(lecturers[i]));
            Intent web = assertOpens(".activity.DecWebActivity");
            assertEquals(server.baseUrl() + "page/teachers.htm", web.getStringExtra("WebURL"));
            assertEquals(titles[i], web.getStringExtra("TopBarTitle"));
        }
        tap(root.findViewById(R.id.lecturer4));
        // Jump extra 1 is the certificate tab, the same number openTab(1) uses here.
        assertEquals(1, assertOpens(".activity.MainActivity").getIntExtra("MainActivity_Jump", -1));

        // a reply whose course list is null keeps the courses shown
        ((HomeCertificateFragment) shown()).onResult(JSON.parseObject("{\"courseCerts\":null}", HomeCertificateBean.class), "");
        // onResult is called directly with a bean whose courseCerts is null; the count staying 3
        // shows the adapter keeps the courses it had.
        assertEquals(3, certs.getCount());
    }
}
