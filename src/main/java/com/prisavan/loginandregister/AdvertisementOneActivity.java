/*
 * Shows the splash advertisement screen and then moves on to the screen named by the launching
 * Intent. onCreate calls initViews, which reads the Intent through readIntentData, fills a
 * seemingly endless ad pager with indicator dots, wires its listeners and starts a five-second
 * skip countdown on mHandler. A separate main-thread runnable advances the pager every two seconds
 * while it is attached to a window. Leaving goes through jump() from several places: the skip
 * button, an ad tap, the end of the countdown, or returning to this screen after a tap. The
 * jump_flag guard in jump() makes the transition run at most once.
 */
package com.prisavan.loginandregister;

import adapters.RootAdsPagerAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import converters.BannerConverter;

import com.prisavan.App;
import com.prisavan.activities.BaseActivity;
import com.prisavan.activities.MainActivity;
import com.prisavan.activities.SelectExaminActivity;
import com.prisavan.activities.SelectExaminTwoActivity;
import com.prisavan.activities.SelectSubjectActivity;
import com.prisavan.bean.ADMData;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.JumpParam;
import com.prisavan.bean.ViewPagerBanner;
import com.prisavan.utils.JumpHelper;
import com.prisavan.utils.OnSafeClickListener;
import com.prisavan.utils.PreferenceHelper;
import com.prisavan.view.RootAdsViewPager;
import com.google.gson.Gson;
import com.tfking_securities.BuildConfig;
import com.tfking_securities.R;

import java.util.Calendar;

public class AdvertisementOneActivity extends BaseActivity {

    /**
     * Default splash image, shown when showYearlyAd() returns false.
     */
    private View mDefaultAd;

    /**
     * Yearly banner, shown instead of the default image when showYearlyAd() returns true.
     */
    private View mFireControlAd;

    /**
     * Set by the pager's touch callback; autoScrollRunnable stops rescheduling itself while this
     * is true.
     */
    private boolean isTouching = false;

    private RootAdsViewPager mAdPager;

    /**
     * Only its runtime class is used, as the target of the Intent built in jump().
     */
    private Activity mJumpActivity;

    private RootAdsPagerAdapter mAdapter;

    private ADMData mAdData;

    private Context mContext;

    /**
     * Seconds shown on the skip button; mHandler counts it down from 5 and leaves once it reaches
     * 1.
     */
    private int count = 5;

    /**
     * Cleared when the user taps skip or an ad, so the countdown no longer leaves by itself and
     * onResume leaves instead.
     */
    private boolean autoJump = true;

    /**
     * Set by jump() before it starts the next screen, so later calls return early.
     */
    private boolean jump_flag = false;

    private PreferenceHelper prefs;

    /**
     * Index of the next ad to show when only one boot ad is used per launch; it is kept in
     * preferences between launches.
     */
    private int bootAdPosition = 0;

    private boolean mLoginState = false;

    private LinearLayout mPageIndicator;

    private PreferenceHelper.PreferenceEditor prefsEditor;

    // 保存当前课程
    private HomeSelectCourse courseBean = null;
    // 当前选择的课程id
    private String courseId = "";

    /**
     * Handles the skip button: it logs a record against the first ad, turns off the auto jump and
     * leaves at once.
     */
    private OnSafeClickListener mClickListener = new OnSafeClickListener() {

        @Override
        public void onSafeClick(View v) {
            switch (v.getId()) {
                case R.id.id_jump:
                    MainActivity.addAdRecord(mAdData.getList().get(0).getId(), "3", "", mContext, AdvertisementOneActivity.this.getClass().getSimpleName());
                    autoJump = false;
                    jump();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Drives the skip countdown with message code 1001. Starting from count 5, the button reads 5,
     * 4, 3, 2 and 1 one second apart. The next message sees count == 1 and calls jump() only while
     * autoJump is true. Returning false lets the Handler's own handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    if (count == 1) {
                        if (autoJump) {
                            jump();
                        }
                    } else {
                        count--;
                        updateCount();
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Refreshes the button text and queues the next tick after one second. The null check matters
     * because onDestroy nulls mHandler, which ends the chain of ticks.
     */
    private void updateCount() {
        mJump.setText("跳过" + count + "s");
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(1001, 1000);
        }
    }

    private TextView mJump;

    private TextView tv_title;

    private TextView tv_content;

    private void initViews() {
        // Login state and the stored boot-ad index must be read before readIntentData, which uses
        // bootAdPosition and writes through prefsEditor.
        prefs = new PreferenceHelper(context, null, 0);
        // 保存登录状态
        mLoginState = prefs.getBoolean("login_state", false);
        bootAdPosition = prefs.getInt("CurBootAdPosition", 0);
        prefsEditor = prefs.edit();
        mAdapter = new RootAdsPagerAdapter();
        mPageIndicator = findViewById(R.id.root_ad_pager_indicator);
        mAdPager = findViewById(R.id.root_ad_pager);
        // The pager and indicator must already be found here, because readIntentData may hide the
        // indicator and turn off scrolling for a single ad.
        readIntentData();
        if (App.bootAdEnabled) {
            if (mAdData != null && mAdData.getList().size() > 0) {
                // 开屏页广告显示过了
                App.bootAdShown = true;
                mAdPager.setAdapter(mAdapter);
                mAdapter.setData(mAdData.getList());
                addIndicatorDots();
                // The start page below maps to ad 0, and the page-change listener is not yet set.
                updateIndicator(0);
                // With two or more ads, the pager starts near Integer.MAX_VALUE / 2, at a position
                // that is a multiple of the list size. That position maps to ad 0 and leaves room
                // to swipe both ways. With 3 ads, 1073741823 % 3 == 0, so the pager starts there.
                // With 2 ads it starts at 1073741822.
                if (mAdData != null && mAdData.getList().size() > 1) {
                    boolean canBreak = false;
                    for (int i = Integer.MAX_VALUE / 2; i > mAdData.getList().size(); i--) {
                        for (int j = mAdData.getList().size(); j > 0; j--) {
                            if (i % mAdData.getList().size() == 0) {
                                mAdPager.setCurrentItem(i);
                                canBreak = true;
                                break;
                            }
                        }
                        if (canBreak) {
                            break;
                        }
                    }
                } else {
                    mAdPager.setCurrentItem(0);
                }
            } else {
                jump();
            }
        } else {
            jump();
        }

        // 广告条目点击事件
        mAdPager.setOnRootAdsPagerItemClickListener(new RootAdsViewPager.OnRootAdsPagerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Pager positions keep growing, so they are reduced to an index with modulo the
                // list size.
                int index = position % mAdData.getList().size();
                autoJump = false;
                // 判断当前用户的登录状态
                if (!mLoginState) {
                    jump();
                } else {
                    if (mAdData != null && mAdData.getList().size() > 0) {
                        ADMData.ListBean listBean = mAdData.getList().get(index);
                        if (listBean != null) {
                            MainActivity.addAdRecord(listBean.getId(), "2", "", mContext, AdvertisementOneActivity.this.getClass().getSimpleName());
                            ViewPagerBanner bannerBean = BannerConverter.toViewPagerBanner(listBean);
                            final JumpParam jumpParam = new JumpParam(bannerBean);
                            // 处理跳转
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    JumpHelper.getInstance().jump(context, jumpParam);
                                }
                            }).start();

                            if (TextUtils.equals(jumpParam.getPageId(), "16")) {
                                jump();
                            }
                        }
                    }
                }
            }
        });

        // 记录ViewPager的触摸状态
        mAdPager.setOnRootAdsViewPagerTouchListener(new RootAdsViewPager.OnRootAdsViewPagerTouchListener() {
            @Override
            public void onTouch(boolean isTouching) {
                AdvertisementOneActivity.this.isTouching = isTouching;
            }
        });

        // ViewPager滚动事件监听
        mAdPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Guards against modulo by zero when the list is empty.
                int index = mAdData.getList().size() == 0 ? 0 : position % mAdData.getList().size();
                updateIndicator(index);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mDefaultAd = findViewById(R.id.default_ad);
        mFireControlAd = findViewById(R.id.bkw_firecontrol_ad);
        mJump = findViewById(R.id.id_jump);
        mJump.setOnClickListener(mClickListener);
        tv_title = findViewById(R.id.id_tv_title);
        tv_content = findViewById(R.id.id_tv_content);

        // Starts the countdown. mJump must be found before this call, because updateCount writes
        // to it.
        updateCount();
        if (showYearlyAd()) {
            mDefaultAd.setVisibility(View.GONE);
            mFireControlAd.setVisibility(View.VISIBLE);
        } else {
            mFireControlAd.setVisibility(View.GONE);
            mDefaultAd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true only for the listed application ids. In that case it also fills the banner
     * title, and the content text is prefixed with the current calendar year, so in 2025 it reads
     * "2025" followed by the content string.
     */
    private boolean showYearlyAd() {
        boolean show = false;
        switch (BuildConfig.APPLICATION_ID) {
            case "cn.yutk_fire":
            case "com.cloudquestionbank_junioraccountant":
            case "com.cloudquestionbank_registaccountant":
            case "com.cloudquestionbank_teacher":
            case "com.cloudquestionbank_fund":
            case "com.cloudquestionbank_security":
            case "com.cloudquestionbank_abuilding":
            case "com.cloudquestionbank_erjian":
            case "com.cloudquestionbank_maccounting":
            case "com.cloudquestionbank_meconomist":
            case "com.cloudquestionbank_health":
            case "com.cloudquestionbank_bank":
            case "com.cloudquestionbank_bankrecruit":
            case "com.cloudquestionbank_institute":
            case "com.cloudquestionbank_futures":
            case "com.bkquestionbank_abuilding":
            case "cn.bkw_bank":
            case "com.bkquestionbank_bankrecruit":
            case "cn.bkw_builderstw":
            case "cn.bkw_fund":
            case "cn.bkw_futures":
            case "com.bkquestionbank_institute":
            case "cn.bkw_middle_accounts":
            case "cn.bkw_middle_economists":
            case "cn.bkw_cpa":
            case "cn.bkw_securities":
            case "com.bkquestionbank_teacher":
            case "cn.bkw_fire_control":
            case "cn.bkw_Junior_accountant":
            case "com.tfking_bank":
            case "com.tfking_bankrecruit":
            case "com.tfking_erjian":
            case "com.tfking_fund":
            case "com.tfking_futures":
            case "com.tfking_health":
            case "com.tfking_institute":
            case "com.tfking_junioraccountant":
            case "com.tfking_maccounting":
            case "com.tfking_meconomist":
            case "com.tfking_securities":
            case "com.tfking_teacher":
            case "com.prisavan_registaccountanttfw":
                show = true;
                break;
        }

        if (show) {
            String title = getResources().getString(R.string.advertisement_title);
            int year = Calendar.getInstance().get(Calendar.YEAR);
            String content = (year)+ getResources().getString(R.string.advertisement_content);
            tv_title.setText(title);
            tv_content.setText(content);
        }
        return show;
    }

    /**
     * 跳转到应用主界面
     */
    private void jump() {

        if (jump_flag) {
            return;
        }

        // A new instance of the target's class is used only to name the destination. The course
        // read from the Intent is passed on as JSON under the same "homeSelectCourse" key.
        Intent intent = new Intent(AdvertisementOneActivity.this, mJumpActivity.getClass());
        if (courseBean != null) {
            intent.putExtra("homeSelectCourse", new Gson().toJson(courseBean));
        }

        // The flag is set before the activity starts, so the countdown, the onResume check or a
        // second tap cannot launch the screen twice.
        jump_flag = true;
        startActivity(intent);
        AdvertisementOneActivity.this.finish();
    }

    /**
     * 读取传递的数据
     */
    private void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Picks the destination from the "act" extra. Only "main" carries a course along. The
            // "selectExamin" case switches to the second selection screen for one application id.
            String act = intent.getStringExtra("act");
            switch (act) {
                case "main":
                    mJumpActivity = new MainActivity();
                    if (intent.getStringExtra("homeSelectCourse") != null
                            && !intent.getStringExtra("homeSelectCourse").isEmpty()) {
                        courseBean = new Gson().fromJson(intent.getStringExtra("homeSelectCourse"), HomeSelectCourse.class);
                    }
                    break;
                case "login":
                    mJumpActivity = new ChooseLoginModeActivity();
                    break;
                case "selectSubject":
                    mJumpActivity = new SelectSubjectActivity();
                    break;
                case "selectExamin":
                    mJumpActivity = new SelectExaminActivity();
                    if ("com.bkquestionbank".equals(BuildConfig.APPLICATION_ID)) {
                        mJumpActivity = new SelectExaminTwoActivity();
                    }
                    break;
            }
        }

        if (intent != null) {
            Gson gson = new Gson();
            // The ad list arrives as JSON in the "banner" extra. When it is missing or empty, the
            // screen leaves at once.
            mAdData = gson.fromJson(intent.getStringExtra("banner"), ADMData.class);
            if (mAdData == null || mAdData.getList().size() == 0) {
                jump();
            } else if (MainActivity.isSingleBootAd()) {
                if (mAdData.getList() != null && mAdData.getList().size() > 0) {
                    if (bootAdPosition > mAdData.getList().size() - 1) {
                        bootAdPosition = 0;
                    }
                    ADMData.ListBean listBean = mAdData.getList().get(bootAdPosition);
                    mAdData.getList().clear();
                    mAdData.getList().add(listBean);
                    bootAdPosition++;
                    prefsEditor.putInt("CurBootAdPosition", bootAdPosition);
                    prefsEditor.apply();
                    mPageIndicator.setVisibility(View.GONE);
                    if (mAdData.getList().size() == 1) {
                        // With one page left, swiping is turned off and the dots were already
                        // hidden.
                        mAdPager.setNoScroll(true);
                    }
                }
            }
        }
        // 读取默认课程
        PreferenceHelper preferenceHelper = new PreferenceHelper(context, "user_" + App.getUser(context).getUid(), 0);
        String defaultCourseStr = preferenceHelper.getString("default_course", "");

        // 项目基础数据
        String saveData = prefs.getString("App_category", null);
        HomeSelectCourse baseData = null;
        if (!TextUtils.isEmpty(saveData)) {
            baseData = new Gson().fromJson(saveData, HomeSelectCourse.class);
        }
        if (!TextUtils.isEmpty(defaultCourseStr)) {
            courseId = (new Gson().fromJson(defaultCourseStr, HomeSelectCourse.CourseListBean.class)).getId();
        } else {
            if (baseData != null && baseData.getCourseList() != null && baseData.getCourseList().size() > 0) {
                courseId = baseData.getCourseList().get(0).getId();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
        mContext = context;
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Leaves when the user returns after tapping skip or an ad, as both set autoJump to false.
        if (!autoJump) {
            jump();
        }
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the splash can only be left through jump().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are dropped and the handler is nulled, so updateCount stops posting.
        if (mHandler != null) {
            mHandler.removeMessages(1001);
            mHandler = null;
        }
    }

    /**
     * 更新指示器选中状态
     */
    private void updateIndicator(int pagerPosition) {
        // Highlights the dot whose index equals the ad index and resets all others. It does
        // nothing when no dots were added.
        View child;
        for (int i = 0; i < mPageIndicator.getChildCount(); i++) {
            child = mPageIndicator.getChildAt(i);
            if (i == pagerPosition)
                child.setBackground(getResources().getDrawable(R.drawable.shape_rootads_point_selected));
            else
                child.setBackground(getResources().getDrawable(R.drawable.shape_rootads_point_normal));
        }
    }

    /**
     * 添加指示器
     */
    private void addIndicatorDots() {
        // Adds no dots for a single ad, so updateIndicator has nothing to highlight then.
        if (mAdData == null || mAdData.getList().size() <= 1) return;
        // 指示器
        for (int i = 0; i < mAdData.getList().size(); i++) {
            View indicator = new View(this);
            indicator.setBackground(getResources().getDrawable(R.drawable.shape_rootads_point_normal));
            // Each dot is 20×20 pixels with 10-pixel side margins; these values are raw pixels,
            // not dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20,
                    20);
            //设置间距
            params.setMargins(10, 0, 10, 0);
            indicator.setLayoutParams(params);
            mPageIndicator.addView(indicator);
        }
    }

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Moves to the next page with animation and reposts itself every two seconds. A touch or a
     * single-ad list ends the chain, and it only starts again on the next attach.
     */
    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isTouching && mAdData.getList().size() > 1) {
                int curPosition = mAdPager.getCurrentItem();
                mAdPager.setCurrentItem(curPosition + 1, true);
                mainHandler.postDelayed(this, 2000);
            }
        }
    };


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScrollRunnable != null && mainHandler != null) {
            // Auto scrolling starts when the window is attached, after onCreate has set mAdData
            // and the pager.
            mainHandler.post(autoScrollRunnable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (autoScrollRunnable != null && mainHandler != null) {
            // Drops the pending scroll, so the runnable does not touch the pager after the window
            // goes away.
            mainHandler.removeCallbacks(autoScrollRunnable);
        }
    }
}
