package com.prisavan.loginandregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisavan.App;
import com.prisavan.BackendTestBase;
import com.prisavan.activities.MainActivity;
import com.prisavan.activities.SelectExaminActivity;
import com.prisavan.activities.SelectSubjectActivity;
import com.prisavan.utils.PreferenceHelper;
import com.prisavan.view.RootAdsViewPager;
import com.tfking_securities.R;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AdvertisementOneActivityTest extends BackendTestBase {
    private static final String COURSE = "{\"categoryId\":\"1183\",\"templateId\":0}";
    private ActivityController<AdvertisementOneActivity> controller;

    private String banner(String... ids) {
        StringBuilder list = new StringBuilder();
        for (String id : ids) {
            String target = id.equals("11") ? "\"pageId\":\"6\"" : id.equals("12") ? "\"link\":\"https://example.com/promo\"" : "\"pageId\":\"16\"";
            list.append(list.length() == 0 ? "" : ",").append("{\"id\":\"").append(id).append("\",\"image\":\"http://127.0.0.1:")
                    .append(server.port()).append("/image/ad-").append(id).append(".png\",").append(target).append("}");
        }
        return "{\"list\":[" + list + "]}";
    }

    private AdvertisementOneActivity start(String act, String banner) {
        Intent intent = new Intent(app, AdvertisementOneActivity.class).putExtra("act", act).putExtra("banner", banner)
                .putExtra("homeSelectCourse", COURSE);
        controller = Robolectric.buildActivity(AdvertisementOneActivity.class, intent).setup();
        return controller.get();
    }

    private static String started(AdvertisementOneActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    private static void tap(RootAdsViewPager pager, int position) {
        pager.setCurrentItem(position, false);
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static boolean showsDrawable(View view, int resId) {
        Drawable expected = view.getResources().getDrawable(resId, null);
        return view.getBackground().getConstantState().equals(expected.getConstantState());
    }

    @Test
    public void adsShowTheirImagesWithDotsThatFollowThePageAndAdvanceUntilTouched() {
        AdvertisementOneActivity activity = start("main", banner("11", "12", "13"));
        RootAdsViewPager pager = activity.findViewById(R.id.root_ad_pager);
        LinearLayout dots = activity.findViewById(R.id.root_ad_pager_indicator);
        assertEquals(3, dots.getChildCount());
        waitFor(() -> server.paths().contains("/image/ad-11.png") && ((ImageView) pager.getChildAt(0)).getDrawable() != null);
        assertTrue(App.bootAdShown);

        int first = pager.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(first + 1, pager.getCurrentItem());
        int index = (first + 1) % 3;
        for (int i = 0; i < 3; i++) {
            assertEquals(i == index, showsDrawable(dots.getChildAt(i), R.drawable.shape_rootads_point_selected));
            assertEquals(i != index, showsDrawable(dots.getChildAt(i), R.drawable.shape_rootads_point_normal));
        }

        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertEquals(first + 1, pager.getCurrentItem());
    }

    @Test
    public void countdownLeavesForMainWithTheCourseOnceOnly() {
        AdvertisementOneActivity activity = start("main", banner("11", "12"));
        TextView jump = activity.findViewById(R.id.id_jump);
        assertEquals("跳过5s", jump.getText().toString());
        for (int left = 4; left >= 1; left--) { // a second at a time, as the ticks come
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("跳过" + left + "s", jump.getText().toString());
        }
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("homeSelectCourse").contains("1183"));

        jump.performClick();
        controller.pause().resume();
        assertNull(started(activity));
    }

    @Test
    public void skipReportsEventThreeForFirstAdAndLeavesOnceOnly() {
        AdvertisementOneActivity activity = start("login", banner("11", "12"));
        activity.findViewById(R.id.id_jump).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(ChooseLoginModeActivity.class.getName(), started(activity));
        waitFor(() -> server.stored("adRecords").size() == 1);
        assertEquals("11", server.stored("adRecords").get(0).get("id"));
        assertEquals("3", server.stored("adRecords").get(0).get("event"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        controller.pause().resume();
        assertNull(started(activity));
    }

    @Test
    public void emptyBannerOrBootAdsOffLeaveAtOnceForTheActsScreen() {
        assertEquals(MainActivity.class.getName(), started(start("main", "{\"list\":[]}")));
        assertEquals(ChooseLoginModeActivity.class.getName(), started(start("login", "{\"list\":[]}")));
        assertEquals(SelectSubjectActivity.class.getName(), started(start("selectSubject", "{\"list\":[]}")));
        App.bootAdEnabled = false;
        AdvertisementOneActivity activity = start("selectExamin", banner("11"));
        assertEquals(SelectExaminActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
        assertFalse(server.paths().contains("/image/ad-11.png"));
    }

    @Test
    public void adTapLeavesWhenLoggedOut() {
        AdvertisementOneActivity activity = start("main", banner("11", "12"));
        tap(activity.findViewById(R.id.root_ad_pager), 1073741822);
        assertEquals(MainActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
        assertEquals(-1, App.jumpTag);
    }

    @Test
    public void adTapWhenLoggedInReportsEventTwoAndOpensTheAdsTarget() {
        logIn();
        AdvertisementOneActivity activity = start("main", banner("11", "12", "13"));
        RootAdsViewPager pager = activity.findViewById(R.id.root_ad_pager);
        tap(pager, 1073741823); // ad 11: the main screen's tab 6
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), started(activity));
        assertEquals(6, App.jumpTag);
        assertFalse(activity.isFinishing());
        waitFor(() -> server.stored("adRecords").size() == 1);
        assertEquals("2", server.stored("adRecords").get(0).get("event"));
        assertEquals("1001", server.stored("adRecords").get(0).get("uid"));

        tap(pager, 1073741824); // ad 12: a link
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/promo", view.getDataString());

        controller.pause().resume(); // back from the target: leaves
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), started(activity));

        AdvertisementOneActivity page16 = start("login", banner("11", "12", "13"));
        tap(page16.findViewById(R.id.root_ad_pager), 1073741825); // ad 13: page 16 leaves at once
        assertTrue(page16.isFinishing());
        assertEquals(ChooseLoginModeActivity.class.getName(), started(page16));
    }

    @Test
    public void singleBootAdShowsStoredPositionAndStoresTheNextOneWrapping() {
        App.singleBootAd = true;
        PreferenceHelper prefs = new PreferenceHelper(app, null, Context.MODE_PRIVATE);
        prefs.edit().putInt("CurBootAdPosition", 2).apply();
        AdvertisementOneActivity activity = start("main", banner("11", "12", "13"));
        RootAdsViewPager pager = activity.findViewById(R.id.root_ad_pager);
        assertEquals(1, pager.getAdapter().getCount());
        waitFor(() -> server.paths().contains("/image/ad-13.png"));
        assertEquals(3, prefs.getInt("CurBootAdPosition", -1));
        assertEquals(View.GONE, activity.findViewById(R.id.root_ad_pager_indicator).getVisibility());
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.root_ad_pager_indicator)).getChildCount());
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));

        start("main", banner("11", "12", "13"));
        waitFor(() -> server.paths().contains("/image/ad-11.png"));
        assertEquals(1, prefs.getInt("CurBootAdPosition", -1));
    }

    @Test
    public void yearlyAdShowsTitleAndYearAndBackKeyDoesNothing() {
        AdvertisementOneActivity activity = start("main", banner("11"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bkw_firecontrol_ad).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.default_ad).getVisibility());
        assertEquals(app.getString(R.string.advertisement_title), ((TextView) activity.findViewById(R.id.id_tv_title)).getText().toString());
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + app.getString(R.string.advertisement_content),
                ((TextView) activity.findViewById(R.id.id_tv_content)).getText().toString());

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
    }
}
