/*
 * Checks that MainActivity keeps HomeFragment and MeFragment both added and switches between them
 * with show and hide on tab clicks. It also checks that the Me page fetches the user's data again
 * when it is shown after a login made after the activity was created.
 */
package com.example.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.example.AppTestCase;
import com.example.module.home.HomeFragment;
import com.example.module.me.MeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestCase {

    @Test
    public void switchesHomeAndMeByShowHideAndMeRefreshesWhenShown() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // logged out: the Me page's first request is refused
        waitFor(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        Fragment home = fragment(activity, HomeFragment.class);
        Fragment me = fragment(activity, MeFragment.class);
        assertTrue(home.isVisible());
        assertTrue(me.isHidden());

        // The login happens after creation, so the name filling in proves the Me page reloaded
        // when it was shown.
        login();
        activity.findViewById(R.id.tabMeTv).performClick();
        waitFor(() -> "张三".equals(((TextView) me.getView().findViewById(R.id.personalUserNameTv)).getText().toString()));
        assertTrue(me.isVisible());
        assertTrue(home.isHidden());
        assertEquals("12", ((TextView) me.getView().findViewById(R.id.personalScoreRankTv)).getText().toString());

        activity.findViewById(R.id.tabHomeTv).performClick();
        waitFor(home::isVisible);
        assertTrue(me.isHidden());
        assertFalse(me.isVisible());
    }

    /**
     * Returns the first added fragment of the given type, and throws AssertionError if there is
     * none.
     */
    private static <T extends Fragment> T fragment(MainActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
