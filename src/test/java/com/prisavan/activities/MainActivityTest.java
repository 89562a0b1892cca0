/*
 * Drives MainActivity through Robolectric against StubBackend. The tests check which tab bar is
 * built for each launch intent and template, which fragment is shown, what the stub receives, and
 * how resumes, new intents, ads, dialogs and the back key behave. Helpers launch the activity,
 * wait for the bar to fill and render the bar as one string, so each check is a single comparison.
 * Within a test the stub's request log keeps growing across launches, so request counts include
 * every launch in that test.
 */
package com.prisavan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.prisavan.App;
import com.prisavan.BackendTestBase;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.fragments.ClassFragment;
import com.prisavan.fragments.FeaturedCourseFragment;
import com.prisavan.fragments.HomeFragment;
import com.prisavan.fragments.MyClassFragment;
import com.prisavan.fragments.MyFragment;
import com.prisavan.fragments.bktk_module.HomeFragmentTwo;
import com.prisavan.fragments.module.ModuleHomeFragment1;
import com.prisavan.fragments.module2.FeaturedCourseTowFragment;
import com.prisavan.fragments.module2.FindFragment;
import com.prisavan.utils.PreferenceHelper;
import com.prisavan.view.CustomDialog;
import com.prisavan.view.RootAdsViewPager;
import com.tfking_securities.R;

import dialogs.AdDialog;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends BackendTestBase {
    /**
     * Holds the controller of the latest launch, so a test can pause, resume or send a new intent
     * to that activity. Launching again replaces it.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity launch(Intent intent) {
        // setup runs create, start, post-create, resume and visible, so the activity's launch
        // logic has run before the test reads anything.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    private MainActivity launchWithBar(Intent intent, int tabs) {
        MainActivity activity = launch(intent);
        RecyclerView bar = activity.findViewById(R.id.mainbar_rv);
        // The tab count is the readiness signal, because the bar is filled by asynchronous work
        // after setup returns.
        waitFor(() -> bar.getChildCount() == tabs);
        return activity;
    }

    private Intent mainIntent() {
        return new Intent(app, MainActivity.class);
    }

    private static View tab(MainActivity activity, int index) {
        return ((RecyclerView) activity.findViewById(R.id.mainbar_rv)).getChildAt(index);
    }

    /**
     * Renders each tab as its title, then "*" if selected, then "+icon" if its icon view is
     * VISIBLE, followed by a space. The final space is trimmed. For example, a selected first tab
     * with no icons starts "首页* 班级".
     */
    private static String titles(MainActivity activity) {
        RecyclerView bar = activity.findViewById(R.id.mainbar_rv);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < bar.getChildCount(); i++) {
            View item = bar.getChildAt(i);
            titles.append(((TextView) item.findViewById(R.id.main_bar_tv)).getText()).append(item.isSelected() ? "*" : "")
                    .append(item.findViewById(R.id.main_bar_iv).getVisibility() == View.VISIBLE ? "+icon " : " ");
        }
        return titles.toString().trim();
    }

    private static Fragment shown(MainActivity activity) {
        // Idling first commits any pending fragment transactions, so the fragment found in
        // main_content_fl is the one actually shown.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content_fl);
    }

    private long requests(String path) {
        // Counts every request to exactly this path that the stub has logged in the current test,
        // across all launches.
        return server.paths().stream().filter(path::equals).count();
    }

    private PreferenceHelper prefs() {
        return new PreferenceHelper(app, null, Context.MODE_PRIVATE);
    }

    @Test
    public void launchRequestsCoursesCachesThemAndSecondLaunchUsesCache() {
        logIn();
        // Saves a default course in the per-user file named after uid 1001. The launch then makes
        // course 2002 current even though 2001 is first in the returned list.
        app.getSharedPreferences("user_1001", 0).edit().putString("default_course", "{\"id\":\"2002\",\"name\":\"金融市场基础知识\"}").apply();
        MainActivity activity = launchWithBar(mainIntent(), 5);
        assertEquals("首页* 班级 领取 课程 我的", titles(activity));
        assertTrue(shown(activity) instanceof HomeFragment);
        // The course request carries category 1183, and the answer is cached as JSON under
        // App_category in the default file.
        assertEquals("1183", server.params("/exam/findCourseList").get("categoryIds"));
        HomeSelectCourse cached = new Gson().fromJson(prefs().getString("App_category", null), HomeSelectCourse.class);
        assertEquals("2001", cached.getCourseList().get(0).getId());
        assertEquals("2002", App.getInstance().currentCourse.getId());

        MainActivity second = launchWithBar(mainIntent(), 5);
        assertEquals("首页* 班级 领取 课程 我的", titles(second));
        // The second launch in the same test finds the cache, so the stub has still seen only one
        // course-list request.
        assertEquals(1, requests("/exam/findCourseList"));
    }

    @Test
    public void intentTabAndCourseOutliveTheCourseRequestAndNoSavedDefault() {
        // no cached courses: the intent's tab and course wait for the backend's answer
        MainActivity activity = launchWithBar(mainIntent().putExtra("showtag", 4).putExtra("categoryId", "1183").putExtra("courseId", "2002"), 5);
        assertEquals("首页 班级 领取 课程* 我的", titles(activity));
        assertTrue(shown(activity) instanceof FeaturedCourseFragment);
        // defaultCourse is static, so it holds the intent's course id once the backend's answer
        // has been applied.
        assertEquals("2002", MainActivity.defaultCourse.getId());

        // offline with the app's courses and no saved default course: the intent's course becomes the default
        launch(mainIntent().putExtra("offlineTag", true).putExtra("categoryId", "1183").putExtra("courseId", "2001"));
        // This is checked straight after setup with no wait, so the offline launch settles the
        // default course during launch itself.
        assertEquals("2001", MainActivity.defaultCourse.getId());
    }

    @Test
    public void templatesBuildTheirOwnBarsAndShowtagFallsBackToFirstTab() {
        // A minimal course JSON whose template id is filled in by String.format. The bars asserted
        // below do not match its one-entry appTabbarList; each template builds its own tabs with
        // icons.
        String course = "{\"categoryId\":\"1183\",\"templateId\":%d,\"courseList\":[{\"id\":\"2001\"}],\"appTabbarList\":[{\"title\":\"首页\",\"type\":1}]}";
        MainActivity one = launchWithBar(mainIntent().putExtra("homeSelectCourse", String.format(course, 1)), 3);
        assertEquals("练习*+icon 0元课+icon 我的+icon", titles(one));
        assertTrue(shown(one) instanceof ModuleHomeFragment1);

        // In template 3, showtag 4 selects the third tab, 热卖, and shows FeaturedCourseTowFragment.
        MainActivity three = launchWithBar(mainIntent().putExtra("homeSelectCourse", String.format(course, 3)).putExtra("showtag", 4), 4);
        assertEquals("首页+icon 学习+icon 热卖*+icon 我的+icon", titles(three));
        assertTrue(shown(three) instanceof FeaturedCourseTowFragment);

        // showtag 20 matches no tab in this bar, so the first tab and its fragment are selected
        // instead.
        MainActivity fallback = launchWithBar(mainIntent().putExtra("homeSelectCourse", String.format(course, 3)).putExtra("showtag", 20), 4);
        assertEquals("首页*+icon 学习+icon 热卖+icon 我的+icon", titles(fallback));
        assertTrue(shown(fallback) instanceof FindFragment);

        MainActivity four = launchWithBar(mainIntent().putExtra("homeSelectCourse", String.format(course, 4)), 5);
        assertEquals("首页*+icon 上课+icon 题库+icon 发现+icon 我的+icon", titles(four));
        assertTrue(shown(four) instanceof HomeFragmentTwo);
        // Because every launch passes homeSelectCourse in the intent, none of them asks the stub
        // for the course list.
        assertEquals(0, requests("/exam/findCourseList"));
    }

    @Test
    public void tabTapsShowPageScrollCurrentPageToTopAndOpenFreeCollar() {
        MainActivity activity = launchWithBar(mainIntent(), 5);
        // Tab 3 of the default bar is 课程.
        tab(activity, 3).performClick();
        assertTrue(shown(activity) instanceof FeaturedCourseFragment);
        waitFor(() -> tab(activity, 3).isSelected());

        View scrollView = shown(activity).getView().findViewById(R.id.home_scrollview);
        // The short idle lets the fragment lay out first. The following assertion confirms that
        // the content is tall enough to reach a scroll of 500.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        scrollView.scrollTo(0, 500);
        assertEquals(500, scrollView.getScrollY());
        // Tapping the tab that is already selected keeps the same fragment and starts a smooth
        // scroll back to the top instead of switching pages.
        tab(activity, 3).performClick();
        for (int frame = 0; frame < 100; frame++) { // Robolectric draws no frames: step the smooth scroll
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            scrollView.computeScroll();
        }
        assertEquals(0, scrollView.getScrollY());
        assertTrue(shown(activity) instanceof FeaturedCourseFragment);

        // Tab 2, 领取, starts FreeCollarActivity with the category as an extra rather than showing a
        // fragment.
        tab(activity, 2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FreeCollarActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1183", started.getStringExtra("categoryId"));
        controller.pause().resume(); // back from FreeCollarActivity: a second tap opens it again
        // After the resume, 领取 is the selected tab, and tapping it while selected still starts the
        // activity rather than scrolling.
        waitFor(() -> tab(activity, 2).isSelected());
        tab(activity, 2).performClick();
        assertEquals(FreeCollarActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineBarShowsMyPageAndSwitchesTabs() {
        // offlineTag swaps the tab bar for offline_ll, which has a home item and a my item. The
        // launch opens on the my page, and switching tabs moves the selected state between the
        // items' views.
        MainActivity activity = launch(mainIntent().putExtra("offlineTag", true));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.offline_ll).getVisibility());
        assertTrue(shown(activity) instanceof MyFragment);
        assertTrue(activity.findViewById(R.id.main_mybar_tv).isSelected());

        activity.findViewById(R.id.main_homebar_ll).performClick();
        assertTrue(shown(activity) instanceof HomeFragment);
        assertTrue(activity.findViewById(R.id.main_homebar_iv).isSelected());
        assertFalse(activity.findViewById(R.id.main_mybar_ll).isSelected());

        activity.findViewById(R.id.main_mybar_ll).performClick();
        assertTrue(shown(activity) instanceof MyFragment);
        assertTrue(activity.findViewById(R.id.main_mybar_ll).isSelected());
        assertFalse(activity.findViewById(R.id.main_homebar_tv).isSelected());
        // None of the offline launches or tab switches asks for the course list.
        assertEquals(0, requests("/exam/findCourseList"));
    }

    @Test
    public void classTabShowsRedDotOnlyWhenTheBackendSaysSo() {
        logIn();
        MainActivity withDot = launchWithBar(mainIntent(), 5);
        // The dot on tab 1 appears only once the class-tabbar answer arrives, and that request
        // carries the logged-in session id.
        waitFor(() -> tab(withDot, 1).findViewById(R.id.main_bar_dot).getVisibility() == View.VISIBLE);
        assertEquals("sess-1001", server.params("/exam/findClassTabbar").get("sessionid"));
        assertEquals(View.GONE, tab(withDot, 0).findViewById(R.id.main_bar_dot).getVisibility());

        // The stored user becomes uid 1002, with no session id in its JSON. For this user, tab 1
        // is expected to stay without a dot.
        prefs().edit().putString("userInfo", "{\"uid\":\"1002\"}").apply();
        MainActivity noDot = launchWithBar(mainIntent(), 5);
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog is captured right after launch. Waiting for the second class-tabbar
        // request and for that dialog to close ensures the answer has been applied before the dot
        // is checked.
        waitFor(() -> requests("/exam/findClassTabbar") == 2 && !loading.isShowing());
        assertEquals(View.GONE, tab(noDot, 1).findViewById(R.id.main_bar_dot).getVisibility());
    }

    @Test
    public void pendingJumpTagsOnResume() {
        logIn();
        MainActivity activity = launchWithBar(mainIntent(), 5);
        // jumpTag 2 is read on resume, shows ClassFragment and is reset to -1, so a later resume
        // does not repeat it.
        App.jumpTag = 2;
        controller.pause().resume();
        assertTrue(shown(activity) instanceof ClassFragment);
        assertEquals(-1, App.jumpTag);

        // 9527 with classExam and classCourse set opens SelectSubjectActivity, passing the course
        // list as a string extra, and clears classCourse.
        App.jumpTag = 9527;
        App.classExam = new Gson().fromJson("{\"categoryId\":\"1183\"}", HomeSelectCourse.class);
        App.classCourse = new Gson().fromJson("{\"id\":\"2001\"}", HomeSelectCourse.CourseListBean.class);
        controller.pause().resume();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectSubjectActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("courseList").contains("2001"));
        assertNull(App.classCourse);

        App.jumpTag = 9527;
        App.classExam = new Gson().fromJson("{\"categoryId\":\"1200\"}", HomeSelectCourse.class);
        // With category 1200, the resume ends in the no-class CustomDialog, and jumpTag is
        // consumed just the same.
        CustomDialog dialog = resumeForNoClassDialog();
        assertEquals("暂无班级学习功能模块，如有疑问请联系客服", ((TextView) dialog.findViewById(R.id.dialog_message_tv)).getText());
        assertEquals(-1, App.jumpTag);
        // Button 1 starts the support chat. The test reads the stored user's uid, nickname and
        // phone from the first message logged under that tag.
        dialog.findViewById(R.id.dialog_button1).performClick();
        String chat = ShadowLog.getLogsForTag("UdeskSDKManager").get(0).msg;
        assertTrue(chat, chat.contains("sdk_token=1001") && chat.contains("nick_name=小王") && chat.contains("cellphone=13800000000"));

        App.jumpTag = 9527;
        dialog = resumeForNoClassDialog();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network, the tap shows network_error and logs nothing more, so the tag's
        // log count stays at one.
        dialog.findViewById(R.id.dialog_button1).performClick();
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowLog.getLogsForTag("UdeskSDKManager").size());

        App.jumpTag = 9527;
        dialog = resumeForNoClassDialog();
        assertEquals("我知道了", ((TextView) dialog.findViewById(R.id.dialog_button2)).getText());
        // Button 2 only closes the dialog.
        dialog.findViewById(R.id.dialog_button2).performClick();
        assertFalse(dialog.isShowing());
    }

    private CustomDialog resumeForNoClassDialog() {
        // The request count is taken before resuming. Waiting for a new class-tabbar request as
        // well as a showing CustomDialog avoids returning the dialog left over from the previous
        // resume.
        long before = requests("/exam/findClassTabbar");
        controller.pause().resume();
        waitFor(() -> requests("/exam/findClassTabbar") > before && ShadowDialog.getLatestDialog() instanceof CustomDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (CustomDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void newIntentWithPendingMyClassJumpReloadsCoursesAndShowsMyClass() {
        MainActivity activity = launchWithBar(mainIntent(), 5);
        App.jumpTag = 9528;
        // A new intent while jumpTag is 9528 reloads the courses, shows MyClassFragment and
        // consumes the tag.
        controller.newIntent(mainIntent());
        assertTrue(shown(activity) instanceof MyClassFragment);
        assertEquals(-1, App.jumpTag);
    }

    @Test
    public void adsAreAskedOncePerPageShownAndOpenTheirTarget() throws Exception {
        logIn();
        MainActivity activity = launchWithBar(mainIntent(), 5);
        // The last argument is the page type, which the stub receives as pageType.
        MainActivity.loadAdList("2", "1183", "2001", "1.0", "1", activity);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AdDialog);
        AdDialog dialog = (AdDialog) ShadowDialog.getLatestDialog();
        assertEquals("1", server.params("/userInfo/getAdList").get("pageType"));

        MainActivity.loadAdList("2", "1183", "2001", "1.0", "1", activity);
        // Repeating page type 1, and page type 99 (for which PageTypeUtil has no name), leads to
        // no new request. Only after adChanged is set does page 1 ask again, and that request is
        // flagged with isChange 1.
        MainActivity.loadAdList("2", "1183", "2001", "1.0", "99", activity);
        App.adChanged = true;
        MainActivity.loadAdList("2", "1183", "2001", "1.0", "1", activity);
        waitFor(() -> requests("/userInfo/getAdList") == 2);
        // The sleep gives any further request time to reach the stub, so a count still at 2 shows
        // that none was sent.
        Thread.sleep(300);
        assertEquals(2, requests("/userInfo/getAdList"));
        assertEquals("1", server.params("/userInfo/getAdList").get("isChange"));

        RootAdsViewPager pager = dialog.findViewById(R.id.ad_dialog_pager);
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same spot 50 ms apart form a single tap for the pager's gesture
        // detector, which clicks the current ad.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The ad's target leads back to MainActivity with jumpTag 4, and the ad dialog closes
        // itself.
        assertEquals(4, App.jumpTag);
        assertFalse(dialog.isShowing());

        // The record sent here is stored by the stub under adRecords, carrying the logged-in uid
        // and the ad id.
        MainActivity.addAdRecord("21", "1", "1", activity, "MainActivityTest");
        waitFor(() -> server.stored("adRecords").size() == 1);
        assertEquals("1001", server.stored("adRecords").get(0).get("uid"));
        assertEquals("21", server.stored("adRecords").get(0).get("id"));
    }

    @Test
    public void notificationPromptOpensSettingsClosesAndSyncsStoredFlag() {
        MainActivity activity = launchWithBar(mainIntent(), 5);
        prefs().edit().putString("isOpenNoticeAuthority", "0").apply();
        activity.showNotificationDialog();
        // Showing the prompt changes the stored isOpenNoticeAuthority from "0" to "1".
        assertEquals("1", prefs().getString("isOpenNoticeAuthority", null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // btn_go opens the app's notification settings page for this package and closes the
        // prompt.
        dialog.findViewById(R.id.btn_go).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertFalse(dialog.isShowing());

        activity.showNotificationDialog();
        dialog = ShadowDialog.getLatestDialog();
        // close_iv closes the prompt and stores notification_dialog_closed, the flag that
        // AppStateManager.onNotificationDialogClosed writes.
        dialog.findViewById(R.id.close_iv).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(prefs().getBoolean("notification_dialog_closed", false));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity activity = launchWithBar(mainIntent(), 5);
        // pending_jump is set first so the test can see the exit clear it, which is what
        // AppStateManager.onExit writes.
        prefs().edit().putBoolean("pending_jump", true).apply();
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The second press comes immediately, well inside the two seconds that follow the first
        // press, so the activity finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertFalse(prefs().getBoolean("pending_jump", true));
    }

    @Test
    public void gioBindingReachesBackendAndNetworkErrorCallsOnLoadFailed() {
        logIn();
        launchWithBar(mainIntent(), 5);
        // After login, the launch posts a gio binding with the user id, package name and phone
        // uuid, and the stub stores it.
        waitFor(() -> server.stored("gioBindings").size() == 1);
        assertEquals("1001", server.stored("gioBindings").get(0).get("userid"));
        assertEquals("com.tfking_securities", server.stored("gioBindings").get(0).get("package_name"));
        assertEquals(App.getPhoneUuid(app), server.stored("gioBindings").get(0).get("phone_uuid"));

        // With the stub stopped, every request from the next launch fails to connect.
        server.stop();
        ShadowToast.reset();
        launchWithBar(mainIntent(), 5);
        // the red dot request and the binding both fail: each shows network_error
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pendingLoginJumpRunsOnceForLoggedInNonVisitor() {
        logIn();
        prefs().edit().putBoolean("pending_jump", true).putString("pending_jump_param", "{\"pageId\":\"6\"}").apply();
        // As a visitor, the launch leaves the pending jump flag set and starts no activity.
        App.isVisitor = true;
        MainActivity visitor = launchWithBar(mainIntent(), 5);
        assertTrue(prefs().getBoolean("pending_jump", false));
        assertNull(shadowOf(visitor).getNextStartedActivity());

        App.isVisitor = false;
        // As a logged-in non-visitor, the launch clears the flag at once. The stored parameter,
        // page id 6, then leads to MainActivity with jumpTag 6, and this happens only once.
        MainActivity activity = launchWithBar(mainIntent(), 5);
        assertFalse(prefs().getBoolean("pending_jump", true));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(6, App.jumpTag);
    }

    @Test
    public void checksForOtherScreensAnswerAsDocumented() {
        // These static checks describe this build's flavor and the loaded courses. With no
        // template loaded the type is 0, and homeSelectCourse is already set by the launches in
        // this test.
        assertTrue(MainActivity.isTfkingFlavor());
        assertFalse(MainActivity.isInterestFlavor() || MainActivity.isCloudFlavor() || MainActivity.isBkclassroomApp()
                || MainActivity.isDisabledFlavor() || MainActivity.isSingleBootAd());
        assertEquals(0, MainActivity.getTemplateType());
        assertNotNull(MainActivity.homeSelectCourse);

        // consumeTabFirstShow is true the first time a known tab name is passed and false after
        // that, and it is false for an unknown name. Setting resetFirstShow makes the next call
        // true again and clears the flag.
        assertTrue(MainActivity.consumeTabFirstShow("题库"));
        assertFalse(MainActivity.consumeTabFirstShow("题库"));
        assertFalse(MainActivity.consumeTabFirstShow("不存在"));
        App.resetFirstShow = true;
        assertTrue(MainActivity.consumeTabFirstShow("题库"));
        assertFalse(App.resetFirstShow);
        // After the second consume, tabShownMap has exactly one false entry, the one for 题库.
        assertEquals(Collections.frequency(MainActivity.tabShownMap.values(), false), 1);
    }
}
