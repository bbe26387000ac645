/*
 * Checks MainActivity's three bottom tabs. Taps switch the shown fragment and the selected icon
 * and label, and the personal tab opens LoginActivity instead while no user id is stored. A jump
 * extra delivered through newIntent selects a tab in the running activity. Two back presses within
 * two seconds close MainActivity and the other open activities, while a slower second press only
 * repeats the exit hint.
 */
package com.welrirel.launch;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.welrirel.R;
import com.welrirel.activity.LoginActivity;
import com.welrirel.fragment.HomeCertificateFragment;
import com.welrirel.fragment.HomePageFragment;
import com.welrirel.fragment.HomePersonalFragment;
import com.welrirel.utils.ActivityNavigator;
import com.welrirel.utils.PageTarget;
import com.welrirel.utils.UserPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

public class LaunchMainTest extends LaunchBase {
    /**
     * Asserts that the visible fragment is of the given class and that, of the three tabs, only
     * the given icon and label are selected.
     */
    private void assertTab(Class<? extends Fragment> fragment, int icon, int label) {
        assertTrue(fragment.isInstance(shown()));
        int[][] tabs = {{R.id.tab_bt_1, R.id.home_txt}, {R.id.tab_bt_2, R.id.certificate_txt}, {R.id.tab_bt_3, R.id.personal_txt}};
        for (int[] tab : tabs) {
            assertEquals(tab[0] == icon, main.findViewById(tab[0]).isSelected());
            assertEquals(tab[1] == label, main.findViewById(tab[1]).isSelected());
        }
    }

    @Test
    public void tabsSwitchAndPersonalNeedsLogin() throws Exception {
        openTab(0);
        assertTab(HomePageFragment.class, R.id.tab_bt_1, R.id.home_txt);
        tap(main.findViewById(R.id.certificate_layout));
        assertTab(HomeCertificateFragment.class, R.id.tab_bt_2, R.id.certificate_txt);
        // With no user id, the personal tab opens LoginActivity and the selection stays on the
        // certificate tab.
        tap(main.findViewById(R.id.personal_layout));
        assertOpens(".activity.LoginActivity");
        assertTab(HomeCertificateFragment.class, R.id.tab_bt_2, R.id.certificate_txt);
        UserPreferences.getInstance().setUserId("U1001");
        tap(main.findViewById(R.id.personal_layout));
        assertTab(HomePersonalFragment.class, R.id.tab_bt_3, R.id.personal_txt);
        tap(main.findViewById(R.id.home_layout));
        assertTab(HomePageFragment.class, R.id.tab_bt_1, R.id.home_txt);
    }

    @Test
    public void jumpExtraSelectsTab() {
        openTab(1);
        assertTab(HomeCertificateFragment.class, R.id.tab_bt_2, R.id.certificate_txt);
        UserPreferences.getInstance().setUserId("U1001");
        // launchPage starts MainActivity with a jump extra; passing that intent to the running
        // activity through newIntent switches tabs without building a new activity.
        ActivityNavigator.launchPage(main, PageTarget.HomePersonal);
        controller.newIntent(next());
        assertTab(HomePersonalFragment.class, R.id.tab_bt_3, R.id.personal_txt);
        ActivityNavigator.launchPage(main, PageTarget.HomePage);
        controller.newIntent(next());
        assertTab(HomePageFragment.class, R.id.tab_bt_1, R.id.home_txt);
    }

    @Test
    public void backTwiceWithinTwoSecondsClosesEveryActivity() throws Exception {
        openTab(0);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        String hint = main.getString(R.string.exit);
        // The first press only toasts the exit hint. After 2.2 s, longer than the two-second
        // window, the second press counts as a first one again and toasts again.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        Thread.sleep(2200);
        ShadowToast.reset();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // This third press falls within two seconds of the second, so MainActivity finishes along
        // with the LoginActivity built earlier.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing() && login.isFinishing());
    }
}
