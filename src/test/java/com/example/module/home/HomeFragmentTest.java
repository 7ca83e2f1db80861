/*
 * Drives the main screen under Robolectric and checks the home page: both banners, the recommended
 * and tabbed course lists, the user credit line, and what taps on banners, function cells and the
 * special-topic area open when logged in or out. Each test calls start first, which builds
 * MainActivity and blocks until the first refresh has filled both banners and the course list. The
 * view helpers (pages, courseNames, tab, tapBanner) read the activity field that start sets, so
 * they only work after it. A later start replaces both controller and activity.
 */
package com.example.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.example.AppTestCase;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.bean.User;
import com.example.module.home.activity.PublicServiceActivity;
import com.example.module.main.Login.view.LoginActivity;
import com.example.module.main.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public class HomeFragmentTest extends AppTestCase {

    /**
     * The expired-login text, checked both as a toast when the my-courses tab is refused and as
     * the dialog message after a course banner is refused.
     */
    private static final String EXPIRED = "登录已过期，请重新登录";

    /**
     * Kept so a test can pause and resume the same activity instead of building a new one.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** Like waitFor, but lets time pass too: the refresh layout's start and the list's layout run on frames. */
    private static void await(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** Starts the main screen and waits for the home page's first refresh (banners and list). */
    private void start() {
        // setup runs the activity through create, start and resume, which is what triggers the
        // home page's first refresh.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // All three must be non-empty before returning, so no test reads a half-filled page.
        await(() -> pages(R.id.homeBanner) > 0 && pages(R.id.homeCouresSpecialBanner) > 0 && !courseNames().isEmpty());
    }

    private int pages(int bannerId) {
        // The XBanner's first child is taken as its ViewPager. The count is 0 until an adapter is
        // set, which is how start tells the banner has not loaded yet.
        ViewPager pager = (ViewPager) ((XBanner) activity.findViewById(bannerId)).getChildAt(0);
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    /** Taps the banner's page at position: turns to it, then clicks the page shown. */
    private void tapBanner(int bannerId, int position) {
        XBanner banner = activity.findViewById(bannerId);
        // Auto play is stopped so the pager cannot move on between turning to the page and
        // clicking it.
        banner.stopAutoPlay();
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // false skips the smooth scroll, so the pager jumps straight to the page.
        pager.setCurrentItem(position, false);
        await(() -> !pager.isLayoutRequested());
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page on screen is the child whose left edge equals the pager's scroll. For
            // example, with 1080-pixel pages, no margin and position 3, scrollX is 3240 and that
            // page's left is 3240.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                return;
            }
        }
        // Reached when no laid-out child sits at the scroll position.
        throw new AssertionError("page " + position + " not shown");
    }

    private RecyclerView courseList() {
        return activity.findViewById(R.id.homeCourseTypeRV);
    }

    private List<String> courseNames() {
        List<String> names = new ArrayList<>();
        RecyclerView list = courseList();
        // Only attached children are read, so this gives the rows laid out on screen, not every
        // adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.courseNameTv)).getText().toString());
        }
        return names;
    }

    private TextView tab(int position) {
        // The tab layout's children are taken as TextViews by index; the tests use 1, 2 and 3 for
        // newest, hottest and my courses.
        return (TextView) ((ViewGroup) activity.findViewById(R.id.homeCourseTypeTL)).getChildAt(position);
    }

    /** Taps a course tab and waits until the list shows the given first course. */
    private void selectTab(int position, String firstCourse) {
        tab(position).performClick();
        // The wait is on the first name, not just a non-empty list, because the previous tab's
        // rows stay shown until the new response replaces them.
        await(() -> courseNames().size() > 0 && courseNames().get(0).equals(firstCourse));
    }

    private void tapFunction(int position) {
        GridView grid = activity.findViewById(R.id.homeFunctionGv);
        // getView builds a fresh cell to pass as the clicked view, and the position is also passed
        // as the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private static Intent startedFromApp() {
        // Read from the application's shadow, so it also sees starts made through the application
        // context, not only those made by the activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void refreshLoadsBothBannersAndTheRecommendedCourses() {
        start();
        assertEquals(11, pages(R.id.homeBanner));
        // only the special topics marked for the app's home page, one indicator dot each
        assertEquals(2, pages(R.id.homeCouresSpecialBanner));
        // The indicator holds one dot per special-topic page, so its child count matches the page
        // count.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.bannerIndicator)).getChildCount());
        assertEquals(List.of("公文写作规范与技巧", "数字政府建设概论", "应急管理实务", "基层治理案例研究",
                "沟通协调能力提升", "心理健康与压力管理"), courseNames());
        assertEquals("1520", ((TextView) courseList().getChildAt(0).findViewById(R.id.courseUserCountTv)).getText().toString());
    }

    @Test
    public void tabsLoadNewestHottestAndMyCoursesAndRefreshReloadsTheSelectedTab() {
        login();
        start();
        selectTab(1, "心理健康与压力管理");
        assertEquals(8, courseNames().size());
        selectTab(2, "保密知识教育");
        assertEquals(8, courseNames().size());

        // Emptying the list means the wait below can only pass after the refresh has refilled it.
        // The first name then shows that the refresh reloaded the selected hottest tab rather than
        // the recommended list.
        courseList().setAdapter(null);
        ((SmartRefreshLayout) activity.findViewById(R.id.homeSRL)).autoRefresh();
        await(() -> courseNames().size() == 8);
        assertEquals("保密知识教育", courseNames().get(0));

        selectTab(3, "公文写作规范与技巧");
        assertEquals(List.of("公文写作规范与技巧", "保密知识教育"), courseNames());
    }

    @Test
    public void myCoursesRefusedWhenLoggedOutRollsBackToTheLastLoadedTab() {
        start();
        selectTab(1, "心理健康与压力管理");
        // Cleared so the eight rows waited for below must come from a new request for tab 1.
        courseList().setAdapter(null);
        // Reset so the wait below cannot pass on an older toast.
        ShadowToast.reset();
        tab(3).performClick();
        waitFor(() -> EXPIRED.equals(ShadowToast.getTextOfLatestToast()));
        // tab 1 is selected again and its list requested anew
        await(() -> courseNames().size() == 8);
        assertEquals("心理健康与压力管理", courseNames().get(0));
        // Selection is judged by text colour: the selected tab is drawn in colorPrimary.
        int selected = ContextCompat.getColor(activity, R.color.colorPrimary);
        assertEquals(selected, tab(1).getCurrentTextColor());
        assertNotEquals(selected, tab(3).getCurrentTextColor());
    }

    @Test
    public void userLineShowsTheCreditsOnlyWhenLoggedIn() {
        start();
        View line = activity.findViewById(R.id.personNoticeRl);
        assertEquals(View.GONE, line.getVisibility());

        login();
        // Pausing and resuming makes the page re-check the login state without building a new
        // activity.
        controller.pause().resume();
        assertEquals(View.VISIBLE, line.getVisibility());

        // a later start fetches the user's info, which stores the credits and tells the home page
        start();
        await(() -> ((TextView) activity.findViewById(R.id.homeNoticeTv)).getText().toString().contains("32.5"));
        assertEquals("张三，网络培训学分：32.5，脱产培训学分：8.0",
                ((TextView) activity.findViewById(R.id.homeNoticeTv)).getText().toString());
    }

    @Test
    public void bannerTapsActByLinkType() {
        start();
        tapBanner(R.id.homeBanner, 0);
        // The first banner's link type shows the under-construction toast instead of opening
        // anything.
        assertEquals("建设中", ShadowToast.getTextOfLatestToast());

        tapBanner(R.id.homeBanner, 1);
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), article.getComponent().getClassName());
        // An article banner opens WebActivity on the article-detail address, with the banner's id
        // as the query parameter.
        assertEquals("https://px.training.example/api/mobile/GetArticleDetail?id=5003", article.getStringExtra("URL"));
        assertEquals("详情", article.getStringExtra("Title"));
    }

    @Test
    public void loggedOutTapsOnCoursesAndFunctionsOpenLogin() {
        start();
        // Banner 3 and function cell 5 both need a login, so a logged-out tap opens the login
        // screen instead.
        tapBanner(R.id.homeBanner, 3);
        assertEquals(LoginActivity.class.getName(), startedFromApp().getComponent().getClassName());
        tapFunction(5);
        assertEquals(LoginActivity.class.getName(), startedFromApp().getComponent().getClassName());
        tapBanner(R.id.homeCouresSpecialBanner, 1);
        assertEquals(LoginActivity.class.getName(), startedFromApp().getComponent().getClassName());
        activity.findViewById(R.id.homeCouresSpecialMoreTV).performClick();
        assertEquals(LoginActivity.class.getName(), startedFromApp().getComponent().getClassName());
    }

    @Test
    public void functionGridOpensPublicServiceWhenLoggedIn() {
        login();
        start();
        tapFunction(5);
        Intent teaching = startedFromApp();
        assertEquals(PublicServiceActivity.class.getName(), teaching.getComponent().getClassName());
        // The PublicType extra chooses which list PublicServiceActivity shows; cell 7 passes a
        // different type.
        assertEquals("number", teaching.getStringExtra("PublicType"));
        tapFunction(7);
        assertEquals("PublicService", startedFromApp().getStringExtra("PublicType"));
    }

    @Test
    public void courseBannerWithAnExpiredLoginShowsTheLoginExpiredDialog() {
        login();
        start();
        // A sign the server does not accept makes the banner's course request come back refused,
        // and that raises the dialog.
        User.getInstance().setSign("expired");
        tapBanner(R.id.homeBanner, 3);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(EXPIRED, shadowOf(dialog).getMessage().toString());

        // The positive button logs the user out and starts login; idling runs the dismissal and
        // start that were posted.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(User.getInstance().isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
