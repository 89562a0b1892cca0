/*
 * Hosts the app's bottom tab bar and swaps one page fragment at a time into main_content_fl.
 * onCreate reads screen metrics, the saved default course and the launch extras. In offline mode
 * it opens tag 6 directly; otherwise it uses the course data from the intent or fetches it first
 * through loadInterestCourses (server, stored preference or SelectSubjectActivity via
 * handleMessage). setupTabs then calls setupBarsForCourse, which builds mainBarList, the adapter
 * and the default course before calling showFragment. App-wide statics (App.jumpTag,
 * App.currentTab, App.jumpCourseId) can override or record the shown page, and static helpers
 * serve ads, first-show flags and package checks to other classes.
 */
package com.prisavan.activities;

import adapter.MainBarAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.udesk.UdeskSDKManager;
import cn.udesk.config.UdeskConfig;

import com.android.volley.VolleyError;
import com.prisavan.App;
import com.prisavan.bean.ADMData;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.JumpParam;
import com.prisavan.bean.MainBarList;
import com.prisavan.fragments.BkktMyFragment;
import com.prisavan.fragments.ClassFragment;
import com.prisavan.fragments.FeaturedCourseFragment;
import com.prisavan.fragments.HomeFragment;
import com.prisavan.fragments.HomeLiveModuleFragment;
import com.prisavan.fragments.HomeMicroClassFragment;
import com.prisavan.fragments.HomeVideoModuleFragment;
import com.prisavan.fragments.LiveFragmentNew;
import com.prisavan.fragments.MyClassFragment;
import com.prisavan.fragments.MyFragment;
import com.prisavan.fragments.MyQuestionsFragment;
import com.prisavan.fragments.PublicClassFragment;
import com.prisavan.fragments.QuestionBankCourseFragment;
import com.prisavan.fragments.bktk_module.AttendClassFragment;
import com.prisavan.fragments.bktk_module.DiscoverFragment;
import com.prisavan.fragments.bktk_module.HomeFragmentTwo;
import com.prisavan.fragments.bktk_module.MyBKTKFragment;
import com.prisavan.fragments.bktk_module.QuestionBankFragment;
import com.prisavan.fragments.module.FeaturedCourseOneFragment;
import com.prisavan.fragments.module.MineFragment;
import com.prisavan.fragments.module.ModuleHomeFragment1;
import com.prisavan.fragments.module2.FeaturedCourseTowFragment;
import com.prisavan.fragments.module2.FindFragment;
import com.prisavan.fragments.module2.MTowMineFragment;
import com.prisavan.fragments.module2.StudyFragment;
import com.prisavan.utils.FileLogger;
import com.prisavan.utils.NetworkUtil;
import com.prisavan.utils.PageTypeUtil;
import com.prisavan.utils.PreferenceHelper;
import com.prisavan.utils.HttpRequestUtil;
import com.prisavan.utils.CollectionUtil;
import com.prisavan.utils.JumpHelper;
import com.prisavan.view.CustomDialog;
import com.prisavan.view.MyScrollView;
import com.prisavan.view.ToastUtil;
import com.gensee.vod.VodSite;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.bugly.beta.Beta;
import com.tfking_securities.R;

import dialogs.AdDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import manager.AppStateManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Preference helper opened with a null name; only the online branch of onCreate assigns it, so
     * it stays null when the activity starts in offline mode.
     */
    public PreferenceHelper appPrefs;
    /**
     * Per-user preferences whose file name is "user_" plus the current uid; onCreate reads the
     * saved "default_course" JSON from it.
     */
    private PreferenceHelper userPrefs;
    /**
     * Exam data that drives the whole screen: course list, template id and server tab list.
     * onCreate, onNewIntent, loadInterestCourses and handleMessage overwrite it, and
     * getTemplateType replaces a null value with an empty object of template 0, so after any call
     * to that method it is no longer null.
     */
    public static HomeSelectCourse homeSelectCourse;
    /**
     * Views of the offline-bar item currently marked selected; selectTab clears them before
     * marking the new item, and they start null so the first call has nothing to clear.
     */
    private TextView selectedTabText;
    private ImageView selectedTabIcon;
    private LinearLayout selectedTabLayout;
    /**
     * The two fixed bar items used in offline mode; bindViews routes their clicks to onClick,
     * which shows tag 1 or tag 6.
     */
    private LinearLayout homeBarLayout, myBarLayout;
    private FrameLayout mainContentLayout;
    private RecyclerView mainBarRecycler;

    /**
     * Static fields are read by other classes while this activity lives. A new MainActivity
     * overwrites them, and onDestroy clears them so that they do not hold a destroyed activity.
     */
    public static HomeFragment homeFragment;
    public static ClassFragment classFragment;
    private FeaturedCourseFragment featuredFragment;
    private FeaturedCourseOneFragment featuredOneFragment;
    /**
     * Assigned only when the home page is shown with template 1.
     */
    public ModuleHomeFragment1 moduleHomeFragment;
    private MyFragment myFragment;
    private BkktMyFragment bkktMyFragment;
    private MineFragment mineFragment;
    public LiveFragmentNew liveFragment;
    public static MyClassFragment myClassFragment;
    private int lastShowTag = Integer.MIN_VALUE;
    /**
     * Replaced by setupMainBar each time the bar is built; onRedDotLoaded checks it for null
     * before pushing the dot state, since onDestroy clears it.
     */
    public static MainBarAdapter mainBarAdapter;
    /**
     * offlineLayout is made visible only in offline mode; menuLayout is made visible again on
     * every onNewIntent.
     */
    public static LinearLayout offlineLayout, menuLayout;
    /**
     * Filled once in onCreate from the default display; the dp sizes are pixels divided by density
     * and truncated, e.g. 1080 px at density 2.75 gives 392.7, stored as 392 dp.
     */
    public static int screenWidthPx, screenHeightPx, screenDensityDpi;
    public static int screenWidthDp, screenHeightDp;
    public static float screenDensity;
    /**
     * Target ids from the launch or new intent; setupBarsForCourse treats a courseId of "0" or
     * empty as "use the first course".
     */
    private String categoryId, courseId;

    /**
     * Course the home page opens with; setupBarsForCourse chooses it and showFragment tag 1
     * serializes it into the home fragment's arguments.
     */
    public static HomeSelectCourse.CourseListBean defaultCourse;
    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show the hint rather than exit.
     */
    private long lastBackPressTime = 0;
    /**
     * Course list of homeSelectCourse captured by setupBarsForCourse so the default course can be
     * picked by position.
     */
    private List<HomeSelectCourse.CourseListBean> courseList;

    /**
     * Bar items in display order; each item's type string parses to the tag that showFragment
     * switches on. Templates 1, 3 and 4 fill it with fixed items, other templates take the
     * server's tab list.
     */
    public List<MainBarList> mainBarList = new ArrayList<>();

    /**
     * Last red-dot state reported by the server; onRedDotLoaded forwards it to the adapter.
     */
    private boolean hasRedDot = false; // 是否有红点
    /**
     * Counts reloads triggered when no tab list is available; it is only ever incremented, so
     * setupBarsForCourse fetches again at most twice over the activity's life and then shows an
     * error.
     */
    private int retryCount = 0; // 再次获取tabbar数据次数

    /**
     * Tag extra from the launching intent, 2 when absent.
     */
    public int launchTag; //启动的Tag值
    public static int savedShowTag;
    /**
     * Per-page "first show still pending" flags keyed by page title, all starting true.
     * consumeTabFirstShow reads and clears them, and loadAdList uses them to request a page's ads
     * once until App.resetFirstShow asks for a reset; titles missing from this map never count as
     * a first show.
     */
    public static Map<String, Boolean> tabShownMap = new HashMap<String, Boolean>() {{
        put("首页", true);
        put("考点练习", true);
        put("历年真题", true);
        put("模拟测试", true);
        put("每日一练", true);
        put("考前押题", true);
        put("高频题库", true);
        put("章节课", true);
        put("精选", true);
        put("我的", true);
        put("推广中心", true);
        put("题库", true);
        put("热卖", true);
        put("学习", true);
        put("发现", true);
        put("0元课", true);
        put("干货", true);
        put("上课", true);
        put("练习", true);
    }};
    public static boolean firstLaunch = true;
    public static boolean needsRefresh = true;
    /**
     * Set true in onResume and false in onDestroy.
     */
    public static boolean isResumed = false;
    /**
     * Tag requested while the course data is fetched through SelectSubjectActivity; -1 means no
     * request is waiting, and handleMessage restores and clears it.
     */
    private int pendingTagId = -1;
    /**
     * Set true as soon as onCreate runs.
     */
    public static boolean hasCreated = false;

    /**
     * Builds the screen from the launch intent. Offline mode skips all data loading; online mode
     * builds the tabs at once when the intent carries courses and a tab list, and otherwise
     * fetches the data first, so tab setup may finish only after this method returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //GrowingIO 重新设置userId
        GrowingIO.getInstance().setUserId(App.getUser(context).getUid());

        // The layout must be set before bindViews runs, because bindViews looks its views up by id
        // in it.
        setContentView(R.layout.com_main_layout);
        //获取当前屏幕的密度
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidthPx = metric.widthPixels;     // 屏幕宽度（像素）
        screenHeightPx = metric.heightPixels;   // 屏幕高度（像素）
        screenDensityDpi = metric.densityDpi;      // 屏幕密度DPI
        screenDensity = metric.density;     // 屏幕密度
        screenWidthDp = (int) (screenWidthPx / screenDensity); // 屏幕宽度(dp)
        screenHeightDp = (int) (screenHeightPx / screenDensity); // 屏幕高度(dp)

        // 加载用户的默认课程数据
        this.userPrefs = new PreferenceHelper(context, "user_" + App.getUser(context).getUid(), Context.MODE_PRIVATE);
        // Loads the default course saved for this user; setupBarsForCourse may replace it once the
        // current course list is known.
        String defaultbundleStr = this.userPrefs.getString("default_course", "");
        MainActivity.defaultCourse = new Gson().fromJson(defaultbundleStr, HomeSelectCourse.CourseListBean.class);

        Intent intent = getIntent();
        launchTag = intent.getIntExtra("tag", 2);
        hasCreated = true;
        // Global flag read later by showFragment to decide whether the fixed offline bar items
        // must be highlighted.
        App.offlineMode = intent.getBooleanExtra("offlineTag", false);
        // showtag defaults to 1, which setupBarsForCourse turns into the type of the first bar
        // item rather than a fixed page.
        int showTag = intent.getIntExtra("showtag", 1);
        // Offline mode never builds the recycler bar: it shows the offline layout, reuses the
        // course data the App already holds and opens tag 6 directly.
        if (App.offlineMode) {
            bindViews();
            offlineLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(offlineLayout, View.VISIBLE);
            homeSelectCourse = App.getInstance().homeSelectCourse;
            showFragment(6);
        } else {
            this.appPrefs = new PreferenceHelper(context, null, Context.MODE_PRIVATE);
            String bundleStr = intent.getStringExtra("homeSelectCourse");
            homeSelectCourse = new Gson().fromJson(bundleStr, HomeSelectCourse.class);
            bindViews();
            // The App is told the main screen exists, deferred initialisation runs if
            // App.pendingInit is set, and the activity is attached before any tab setup starts.
            App.getInstance().onMainCreate();
            if (App.pendingInit) {
                App.getInstance().runPendingInit();
            }
            App.getInstance().attachActivity(this);
            // Tab setup needs both courses and a tab list; if either is missing the data is
            // fetched first and setupTabs runs when it arrives.
            if (homeSelectCourse == null || CollectionUtil.isEmpty(homeSelectCourse.getCourseList()) || homeSelectCourse.isEmptyBarList()) { // 科目或tabbar为空
                loadInterestCourses(showTag);
            } else {
                setupTabs(showTag);
            }
            // The analytics binding is reported only when App.getInstance().gioEnabled is set.
            if (App.getInstance().gioEnabled) {
                //绑定GIO信息
                reportGioBinding();
            }
        }
        //传入的categoryId和courseId
        categoryId = intent.getStringExtra("categoryId");
        courseId = intent.getStringExtra("courseId");
        // This runs after tab setup, or before it while the courses are still being requested.
        // Because the loop does not break, the last course whose id matches courseId becomes the
        // default.
        if (!TextUtils.isEmpty(categoryId)) {
            //DefaultCourse的Id和传入的courseId不同时，重新赋值DefaultCourse
            if (homeSelectCourse != null && homeSelectCourse.getCourseList() != null
                    && (defaultCourse == null || !defaultCourse.getId().equals(courseId))) {
                //到课程列表中匹配
                for (HomeSelectCourse.CourseListBean courseListBean : homeSelectCourse.getCourseList()) {
                    if (courseId.equals(courseListBean.getId())) {
                        defaultCourse = courseListBean; //再次赋值CourseListBean
                    }
                }
            }
        }
    }

    @Instrumented
    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent reuses this instance. The menu is shown again, the intent's course data and
        // ids replace the current ones, and loadInterestCourses always runs before tabs are
        // rebuilt. When App.jumpTag is 9528 that value is passed on as the requested tag; onResume
        // leaves that jump tag pending, so the next showFragment shows tag 5 and then clears it.
        VdsAgent.onNewIntent(this, intent);
        //先显示底部菜单
        int showTag = intent.getIntExtra("showtag", 1);
        menuLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(menuLayout, View.VISIBLE);
        homeSelectCourse = new Gson().fromJson(intent.getStringExtra("homeSelectCourse"), HomeSelectCourse.class);

        categoryId = intent.getStringExtra("categoryId");
        courseId = intent.getStringExtra("courseId");
        if (App.jumpTag == 9528) {
            showTag = 9528;
        }
        loadInterestCourses(showTag);
    }

    @Override
    protected void onDestroy() {
        // Besides the statics cleared here, the App is told the main screen is gone, App resources
        // are released and the update download listener is unregistered. Other statics, such as
        // homeSelectCourse, defaultCourse and the screen metrics, keep their values.
        super.onDestroy();
        isResumed = false;
        homeFragment = null;
        classFragment = null;
        myClassFragment = null;
        mainBarAdapter = null;
        offlineLayout = menuLayout = null;
        App.getInstance().onMainDestroy();
        App.getInstance().releaseResources();
        //解注册
        Beta.unregisterDownloadListener();
    }

    /**
     * 第四步，获取首页顶部选择的考试及科目
     */
    public void loadInterestCourses(int showTag) {
        // The literal id string is checked for a comma. Without one, course data comes from the
        // "App_category" preference when stored; otherwise the requested tag is parked in
        // pendingTagId and SelectSubjectActivity.requestCourses fetches the data, answering with
        // message 1824 in handleMessage.
        boolean isContains = "1183".contains(",");
        if (!isContains) {
            PreferenceHelper prefs = new PreferenceHelper(context, null, Context.MODE_PRIVATE);
            String app_category = prefs.getString("App_category", null);
            if (TextUtils.isEmpty(app_category)) {
                pendingTagId = showTag;
                SelectSubjectActivity.requestCourses(context, handler, "1183");
            } else {
                homeSelectCourse = new Gson().fromJson(app_category, HomeSelectCourse.class);
                setupTabs(showTag);
            }
            return;
        }
        // With a comma, the user's interest courses are requested with session id, uid and market,
        // and a loading indicator stays up until the response or error arrives.
        HashMap<String, String> map = new HashMap<>();
        map.put("sessionid", App.getUser(context).getSessionid());
        map.put("uid", App.getUser(context).getUid());
        map.put("market", App.market);
        showLoading(false);
        HttpRequestUtil.request(context, requestTag, App.baseUrl + "/exam/findUserInterestCourse", "【首页】第四步_获取首页顶部选择的考试及科目", map,
                response -> {
                    hideLoading();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int errcode = jsonObject.optInt("errcode");
                        if (errcode == 0) {
                            JSONArray courseArr = jsonObject.optJSONArray("courseList");
                            //判断当前科目所属的考试是否有会员功能
                            if (courseArr.length() > 0) {
                                // Only a course whose id equals App's current course id and which
                                // carries an isMember field changes the membership flags: "1" sets
                                // App.isMember and records the id, any other value clears both.
                                // With no current course set nothing changes.
                                for (int i = 0; i < courseArr.length(); i++) {
                                    JSONObject courseListObject = courseArr.getJSONObject(i);
                                    String id = courseListObject.optString("id");
                                    if (App.getInstance().currentCourse != null && !TextUtils.isEmpty(App.getInstance().currentCourse.getId())) {
                                        if (id.equals(App.getInstance().currentCourse.getId()) && courseListObject.has("isMember")) {
                                            String isMember = courseListObject.optString("isMember");
                                            if (isMember.equals("1")) {
                                                App.isMember = true;
                                                App.memberCourseId = id;
                                            } else {
                                                App.isMember = false;
                                                App.memberCourseId = "";
                                            }
                                        }
                                    }
                                }
                            }
                            // The interest exam replaces homeSelectCourse, and the top-level
                            // isShowUnit value is copied into it.
                            JSONObject examJson = jsonObject.optJSONObject("interestExam");
                            homeSelectCourse = new Gson().fromJson(examJson.toString(), HomeSelectCourse.class);
                            homeSelectCourse.setIsShowUnit(jsonObject.optInt("isShowUnit"));
                            JSONArray tabbarArray = jsonObject.optJSONArray("appTabbarList");
                            // A non-empty appTabbarList replaces mainBarList and is stored back
                            // into homeSelectCourse; a missing or empty array leaves the tab list
                            // parsed with the exam object.
                            if (tabbarArray != null && tabbarArray.length() > 0) {
                                mainBarList.clear();
                                for (int i = 0; i < tabbarArray.length(); i++) {
                                    // This local shadows the field of the same name, so the field
                                    // is reached through this.
                                    MainBarList mainBarList = new Gson().fromJson(tabbarArray.opt(i).toString(), MainBarList.class);
                                    this.mainBarList.add(mainBarList);
                                }
                                homeSelectCourse.setAppTabbarList(mainBarList);
                            }
                            // The exam's category id is looked up in the comma-separated literal;
                            // if it is absent the user is sent to exam selection and no tabs are
                            // built.
                            if ("1183".contains(",")) {
                                String category_id = String.valueOf(homeSelectCourse.getCategoryId());
                                // 考试不在列表中时需要重新选择考试
                                boolean online = true;
                                for (String aSplit : "1183".split(",")) {
                                    if (aSplit.equals(category_id)) {
                                        online = false;
                                        break;
                                    }
                                }
                                if (online && "1183".contains(",")) {
                                    Intent intent = new Intent(context, SelectExaminActivity.class);
                                    if ("com.bkquestionbank".equals("com.tfking_securities")) {
                                        intent = new Intent(context, SelectExaminTwoActivity.class);
                                    }
                                    startActivity(intent);
                                    return;
                                }
                            }
                            // Tab setup is posted to the activity's handler, so it runs as a
                            // separate message after this callback has returned.
                            handler.post(() -> {
                                setupTabs(showTag);
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {
                    // On failure only a toast appears; the current tabs stay as they are and
                    // nothing retries.
                    hideLoading();
                    showToast(R.string.network_error);
                });
    }

    /**
     * 获取该考试是否有班级
     */
    public void loadClassTabbar(String categoryId) {
        // Called from onResume when App.jumpTag is 9527. With isShow "1" and a pending
        // App.classCourse, subject selection opens with that single course and the course is
        // cleared; without one the jump is dropped by setting App.jumpTag to -1. Any other isShow
        // value offers a customer-service chat and also drops the jump, so later onResume calls do
        // not request again.
        HashMap<String, String> map = new HashMap<>();
        map.put("market", App.market);
        map.put("categoryId", categoryId);
        showLoading(false);
        HttpRequestUtil.request(context, requestTag, App.baseUrl + "/exam/findClassTabbar", "【首页】获取该考试是否有班级", map,
                response -> {
                    hideLoading();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int errcode = jsonObject.optInt("errcode");
                        if (errcode == 0) {
                            if (jsonObject.has("isShow")) {
                                String isShow = jsonObject.optString("isShow");
                                if (isShow.equals("1")) {
                                    List<HomeSelectCourse.CourseListBean> courseListBeans = new ArrayList<>();
                                    if (App.classCourse != null) {
                                        courseListBeans.add(App.classCourse);
                                        SelectSubjectActivity.start(context, courseListBeans, categoryId, 0, -2);
                                        App.classCourse = null;
                                    } else {
                                        App.jumpTag = -1;
                                    }
                                } else {
                                    showAlertDialog(null, "暂无班级学习功能模块，如有疑问请联系客服", "联系客服", new CustomDialog.OnButtonClickListener() {
                                        @Override
                                        public void onButtonClick(int buttonId, View view) {
                                            // The chat opens only with a network connection; the
                                            // uid is the chat identity and nickname and username
                                            // are sent as profile fields.
                                            if (NetworkUtil.isNetworkAvailable(MainActivity.this)) {
                                                String sdk_token = App.getUser(context).getUid();
                                                Map<String, String> customMap = new HashMap<String, String>();
                                                customMap.put("sdk_token", sdk_token);
                                                customMap.put("nick_name", App.getUser(context).getNickname());
                                                customMap.put("cellphone", App.getUser(context).getUsername());
                                                customMap.put("description", "用户");
                                                UdeskConfig.Builder customerBuilder = new UdeskConfig.Builder();
                                                customerBuilder.setdefaultUserInfo(customMap);
                                                UdeskSDKManager.getInstance().entryChat(context, customerBuilder.build(), sdk_token);
                                            } else {
                                                hideLoading();
                                                showToast(R.string.network_error);
                                            }
                                        }
                                    }, "我知道了", new CustomDialog.OnButtonClickListener() {
                                        @Override
                                        public void onButtonClick(int buttonId, View view) {
                                            hideLoading();
                                        }
                                    });
                                    App.jumpTag = -1;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {
                    hideLoading();
                    showToast(R.string.network_error);
                });
    }

    /**
     * 获取班级红点状态
     */
    public void loadClassTabbarWithType(String categoryId, String type) {
        // Same endpoint as loadClassTabbar, but with a type plus the user's uid and session; only
        // the redDot field of the reply is used, through onRedDotLoaded. setupMainBar calls it
        // with type "8" every time the bar is built.
        HashMap<String, String> map = new HashMap<>();
        map.put("market", App.market);
        map.put("categoryId", categoryId);
        map.put("type", type);
        map.put("uid", App.getUser(context).getUid());
        map.put("sessionid", App.getUser(context).getSessionid());
        showLoading(false);
        HttpRequestUtil.request(context, requestTag, App.baseUrl + "/exam/findClassTabbar", "【首页】获取该考试是否有班级", map, response -> onRedDotLoaded(response),
                error -> onRedDotError(error));
    }

    /**
     * "1" means a dot is shown, a missing or other value means none. A non-zero errcode or an
     * unparsable body leaves hasRedDot unchanged and the adapter untouched.
     */
    private void onRedDotLoaded(String response) {
        hideLoading();
        try {
            JSONObject jsonObject = new JSONObject(response);
            int errCode = jsonObject.optInt("errcode");
            if (errCode == 0) {
                if (jsonObject.has("redDot")) {
                    String redDot = jsonObject.optString("redDot");
                    if ("1".equals(redDot)) {
                        hasRedDot = true;
                    } else {
                        hasRedDot = false;
                    }
                } else {
                    hasRedDot = false;
                }
                if (mainBarAdapter != null) {
                    mainBarAdapter.setRedDot(hasRedDot);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The loading indicator shown by the request is removed before the error toast.
     */
    private void onRedDotError(VolleyError error) {
        hideLoading();
        showToast(R.string.network_error);
    }

    /**
     * 初始化底部Bar
     */
    public void setupMainBar(int tag, boolean showZhDot, boolean showComDot) {
        // A null or empty tab list only shows an error: no adapter is created and the bar keeps
        // its previous content.
        if (mainBarList == null || mainBarList.size() <= 0) {
            showToast(R.string.unknown_error);
            return;
        }

        // One row with one column per tab, so the tabs share the bar width equally, e.g. four tabs
        // get a quarter each.
        GridLayoutManager layoutManager = new GridLayoutManager(this, mainBarList.size());
        mainBarRecycler.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool pool = mainBarRecycler.getRecycledViewPool();
        // Keeps up to 10 recycled views of view type 0 in the pool.
        pool.setMaxRecycledViews(0, 10);
        mainBarRecycler.setRecycledViewPool(pool);
        // A new adapter replaces the previous one on each call; tag is its initially selected type
        // and the two flags are its dot states.
        mainBarAdapter = new MainBarAdapter(tag, this.context, this.mainBarList, getTemplateType(), showZhDot, showComDot);
        mainBarRecycler.setAdapter(mainBarAdapter);
        loadClassTabbarWithType(String.valueOf(homeSelectCourse.getCategoryId()), "8");
        mainBarAdapter.setOnItemClickListener(new MainBarAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item's type string is parsed to an int; tapping the tab already recorded in
                // App.currentTab does nothing, otherwise both the bar selection and the page
                // switch.
                String type = mainBarList.get(position).getType();
                if (App.currentTab != Integer.valueOf(type)) {
                    mainBarAdapter.setSelectedType(Integer.valueOf(type));
                    showFragment(Integer.valueOf(mainBarList.get(position).getType()));
                }
            }

            @Override
            public void onScrollToTop(View view) {
                // 将当前页面的首页滚动控件滑动到顶部
                MyScrollView scrollView = getSupportFragmentManager()
                        .findFragmentById(R.id.main_content_fl).getView()
                        .findViewById(R.id.home_scrollview);
                if (scrollView != null) {
                    scrollView.fullScroll(View.FOCUS_UP);
                }
            }
        });
    }

    //取出之前是这哪个标签，默认为首页
    public void initMainBar(int tag) {
        // Builds the bar with both dot flags off.
        setupMainBar(tag, false, false);
    }

    public MainBarAdapter getMainBarAdapter() {
        return mainBarAdapter;
    }

    /**
     * Builds the tab list for the template, normalises the requested tag against it, builds the
     * bar, picks the default course, shows the page and finally runs a jump saved before login.
     */
    private void setupBarsForCourse(int showTag, String courseId) {
        // Without courses the user is sent to exam selection and nothing else is set up.
        if (homeSelectCourse == null || CollectionUtil.isEmpty(homeSelectCourse.getCourseList())) {
            FileLogger.error("VolleyHttpUtil", "-----------homeSelectCourse is null or homeSelectCourse.getCourseList() is null");
            Intent intent = new Intent(context, SelectExaminActivity.class);
            startActivity(intent);
            return;
        }

        // 根据模板ID切换
        switch (getTemplateType()) {
            case 1: {
                mainBarList.clear();
                mainBarList.add(new MainBarList(R.drawable.main_homebar_selector1, "练习", 1));
                mainBarList.add(new MainBarList(R.drawable.main_icon_micro_class_selector, "0元课", 14));
                mainBarList.add(new MainBarList(R.drawable.main_mybar_selector1, "我的", 6));
                break;
            }
            case 3: {
                mainBarList.clear();
                mainBarList.add(new MainBarList(R.drawable.main_icon_find_selector, "首页", 1));
                mainBarList.add(new MainBarList(R.drawable.main_icon_study_selector, "学习", 15));
                mainBarList.add(new MainBarList(R.drawable.main_icon_hot_sale_selector, "热卖", 4));
                mainBarList.add(new MainBarList(R.drawable.main_icon_my_selector, "我的", 6));
                break;
            }
            case 4: {
                mainBarList.clear(); // 首页、上课、题库、发现、我的
                mainBarList.add(new MainBarList(R.drawable.main_homebar_selector3, "首页", 1));
                mainBarList.add(new MainBarList(R.drawable.main_icon_attend_class_selector, "上课", 20));
                mainBarList.add(new MainBarList(R.drawable.main_icon_tiku_selector, "题库", 19));
                mainBarList.add(new MainBarList(R.drawable.main_icon_gan_huo_selector, "发现", 16));
                mainBarList.add(new MainBarList(R.drawable.main_mybar_selector3, "我的", 6));
                break;
            }
            default: {
                // 默认使用接口返回的tabbar数据
                mainBarList = homeSelectCourse.getAppTabbarList();
                break;
            }
        }

        // A null list triggers a fresh load asking for tag 1, at most twice; after that an error
        // is shown. Either way this call stops here.
        if (mainBarList == null) {
            if (retryCount < 2) {
                loadInterestCourses(1);
                retryCount++;
            } else {
                showToast(R.string.unknown_error);
            }
            return;
        }
        if (mainBarList.size() > 0) {
            //传入的tag不在Tabbar中时显示index=0项
            if (showTag == 1) {
                showTag = Integer.parseInt(mainBarList.get(0).getType());
            } else {
                boolean show = false;
                for (int i = 0; i < mainBarList.size(); i++) {
                    if (showTag == Integer.parseInt(mainBarList.get(i).getType())) {

                        break;
                    } else {
                        if (i == mainBarList.size() - 1) {
                            show = true;
                        }
                    }
                }
                if (show) {
                    showTag = Integer.parseInt(mainBarList.get(0).getType());
                }
            }
            initMainBar(showTag);
        } else {
            // An empty list shows an error, but course selection and page display below still run.
            showToast(R.string.unknown_error);
        }
        // The App-wide copy is updated so pages reading App.getInstance().homeSelectCourse see the
        // same data.
        App.getInstance().homeSelectCourse = homeSelectCourse;
        //获取该科目下的课程数据
        courseList = homeSelectCourse.getCourseList();
        //在默认的基础上
        int currentSelectCoursePosition = 0;
        // A courseId of "0" or empty keeps position 0; setupTabs always passes "0", so only
        // handleMessage's pending-tag path selects by the stored courseId. An id missing from the
        // list also falls back to the first course.
        if (!"0".equals(courseId) && !TextUtils.isEmpty(courseId)) {
            for (int i = 0; i < courseList.size(); i++) {
                //当前传入CourseId
                if (courseId.equals(courseList.get(i).getId())) {
                    currentSelectCoursePosition = i;
                    break;
                }
            }
        }
        defaultCourse = courseList.get(currentSelectCoursePosition);
        App.getInstance().currentCourse = defaultCourse;
        PreferenceHelper prefs = new PreferenceHelper(context, "user_" + App.getUser(context).getUid(), Context.MODE_PRIVATE);
        //如果保存过默认课程，优先使用保存的课程
        String defaultCourseJson = prefs.getString("default_course", null);
        if (!TextUtils.isEmpty(defaultCourseJson) && showTag != 9528) {
            HomeSelectCourse.CourseListBean bean = new Gson().fromJson(defaultCourseJson, HomeSelectCourse.CourseListBean.class);
            //默认课程在当前课程列表中时才使用
            for (HomeSelectCourse.CourseListBean listBean : homeSelectCourse.getCourseList()) {
                //对应上默认的课程
                if (listBean.getId().equals(bean.getId())) {
                    App.getInstance().currentCourse = bean;
                    defaultCourse = bean;
                    break;
                }
            }
        }
        // Tags with their own page are shown as they are, 9528 shows tag 5 and any other value
        // shows tag 1; showFragment still prefers a pending App.jumpTag over the tag passed here.
        switch (showTag) {
            case 2:
                showFragment(2);
                break;
            case 4:
                showFragment(4);
                break;
            case 5:
                showFragment(5);
                break;
            case 6:
                showFragment(6);
                break;
            case 7:
                showFragment(7);
                break;
            case 8:
                showFragment(8);
                break;
            case 9:
                showFragment(9);
                break;
            case 10:
                showFragment(10);
                break;
            case 11:
                showFragment(11);
                break;
            case 12:
                showFragment(12);
                break;
            case 13:
                showFragment(13);
                break;
            case 14:
                showFragment(14);
                break;
            case 15:
                showFragment(15);
                break;
            case 16:
                showFragment(16);
                break;
            case 19:
                showFragment(19);
                break;
            case 20:
                showFragment(20);
                break;
            default:
                if (showTag == 9528) {
                    showFragment(5);
                } else {
                    showFragment(1);
                }
                break;
        }
        // 处理登录后的待跳转页面
        if (AppStateManager.getInstance().hasPendingJump(MainActivity.this)) {
            PreferenceHelper loginInfo = new PreferenceHelper(context, null, Context.MODE_PRIVATE);
            boolean login_state = loginInfo.getBoolean("login_state", false);
            if (login_state && !App.isVisitor) {
                JumpParam jumpParam = AppStateManager.getInstance().getJumpParam(context);
                if (jumpParam != null) {
                    AppStateManager.getInstance().setPendingJump(context, false);
                    JumpHelper.getInstance().jump(context, jumpParam);
                }
            }
        }
    }

    private void setupTabs(int tag) {
        // Always passes "0", so the default course starts from the first course of the list.
        setupBarsForCourse(tag, "0");
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            // Message 1824 carries the course data fetched by
            // SelectSubjectActivity.requestCourses; storing it under "App_category" lets later
            // loadInterestCourses calls skip the request. A null payload is ignored.
            case 1824:
                if (msg.obj != null) {
                    homeSelectCourse = (HomeSelectCourse) msg.obj;
                    PreferenceHelper.PreferenceEditor editor = new PreferenceHelper(context, null, Context.MODE_PRIVATE).edit();
                    editor.putString("App_category", new Gson().toJson(homeSelectCourse));
                    editor.apply();
                    // pendingTagId, the tab asked for when the courses were requested, is
                    // restored once with the stored courseId, then cleared. Otherwise tab
                    // selection starts at the first tab.
                    if (pendingTagId != -1) {
                        setupBarsForCourse(pendingTagId, courseId);
                        pendingTagId = -1;
                    } else {
                        setupTabs(1);
                    }
                }
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }

    /**
     * 页面首次显示检查
     *
     * @param item
     * @return
     */
    public static boolean consumeTabFirstShow(String item) {
        // Returns true at most once per key until a reset, because the flag is read and then
        // cleared. Example: the first call for "首页" returns true, the next one false. An unknown
        // key returns false without touching the map or the reset flag.
        if (!tabShownMap.containsKey(item)) {
            return false;
        }
        // Writing the value of an existing key does not change the HashMap's structure, so
        // updating it while iterating the key set does not throw.
        if (!App.resetFirstShow) {
            // 只检测自身
            for (String k : tabShownMap.keySet()) {
                if (k.equals(item)) {
                    boolean result = tabShownMap.get(k);
                    tabShownMap.put(k, false);
                    return result;
                }
            }
            return false;
        }
        // 重置所有项
        for (String k : tabShownMap.keySet()) {
            tabShownMap.put(k, true);
        }
        App.resetFirstShow = false;
        for (String k : tabShownMap.keySet()) {
            if (k.equals(item)) {
                boolean result = tabShownMap.get(k);
                tabShownMap.put(k, false);
                return result;
            }
        }
        return false;
    }

    /**
     * 获取广告列表
     *
     * @param type
     * @param categoryId
     * @param courseid
     * @param version
     * @param pageType
     * @param context
     */
    public static void loadAdList(String type, String categoryId, String courseid, String version, String pageType, Context context) {
        // The page name from PageTypeUtil serves both as the first-show key and as the request
        // tag.
        String adKey = PageTypeUtil.getPageName(pageType);
        HashMap<String, String> map = new HashMap<>(16);
        map.put("type", type);
        map.put("market", App.market);
        map.put("categoryid", categoryId);
        map.put("courseid", courseid);
        map.put("uid", App.getUser(context).getUid());
        map.put("version", version);
        map.put("pageType", pageType);

        // When App.adChanged is set the request always goes out with isChange "1" and the flag is
        // consumed; otherwise it is sent, with isChange "0", only on the page's first show since
        // the last reset. The first-show flag is consumed before sending, so a failed request is
        // not repeated on the next show.
        if (App.adChanged) {
            map.put("isChange", "1");
            App.adChanged = false;
        } else {
            if (!consumeTabFirstShow(adKey)) {
                return;
            }
            map.put("isChange", "0");
        }
        HttpRequestUtil.request(context, adKey, App.baseUrl + "/userInfo/getAdList", "【首页】获取广告列表", map,
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int errcode = jsonObject.optInt("errcode");
                        // The whole response is parsed as ADMData, and a dialog appears only for a
                        // non-empty list.
                        if (errcode == 0) {
                            Gson gson = new Gson();
                            ADMData admData = gson.fromJson(response, ADMData.class);
                            if (admData != null && admData.getList().size() > 0) {
                                showAdDialog(admData.getList(), context);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {
                    Toast toast = ToastUtil.makeText(context, R.string.network_error, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                });
    }

    /**
     * 添加广告记录
     *
     * @param id
     * @param event
     * @param pageType
     * @param context
     * @param fromClassify
     */
    public static void addAdRecord(String id, String event, String pageType, Context context, String fromClassify) {
        // Sends the ad id, event and page type for the current user; fromClassify is the request
        // tag, and only a network failure is surfaced, as a toast.
        HashMap<String, String> adRecord = new HashMap<>(16);
        adRecord.put("market", App.market);
        adRecord.put("uid", App.getUser(context).getUid());
        adRecord.put("id", id);
        adRecord.put("event", event);
        adRecord.put("pageType", pageType);
        HttpRequestUtil.request(context, fromClassify, App.baseUrl + "/userInfo/addAdRecord", "添加广告记录", adRecord,
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int errcode = jsonObject.optInt("errcode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {
                    Toast toast = ToastUtil.makeText(context, R.string.network_error, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // App.jumpTag dispatch: -1 means no pending jump, 9527 checks class availability through
        // loadClassTabbar, 9528 is left pending for the next showFragment, and any other value
        // opens that page.
        if (App.jumpTag == -1) {
            return;
        }
        if (App.jumpTag == 9527) {
            if (App.classExam != null && App.classExam.getCategoryId() != null) {
                loadClassTabbar(App.classExam.getCategoryId());
            }
            return;
        }
        if (App.jumpTag == 9528) {
            return;
        }
        //其他跳转需求
        showFragment(App.jumpTag);
        App.jumpTag = -1;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        // The static menu and offline layouts become visible to other classes from here; the two
        // fixed bar items get this activity as click listener.
        menuLayout = findViewById(R.id.main_menu);
        mainBarRecycler = findViewById(R.id.mainbar_rv);
        mainContentLayout = findViewById(R.id.main_content_fl);
        offlineLayout = findViewById(R.id.offline_ll);
        homeBarLayout = findViewById(R.id.main_homebar_ll);
        myBarLayout = findViewById(R.id.main_mybar_ll);

        homeBarLayout.setOnClickListener(this);
        myBarLayout.setOnClickListener(this);
    }

    public void showFragment(int tag) {
        // A pending App.jumpTag wins over the requested tag, with 9528 mapped to 5. Each case
        // records the tag in App.currentTab and replaces the content with a new fragment instance,
        // so page state is not kept across switches; the analytics agent is told about every
        // replace.
        int currentTag = tag; //当前的页面Tag
        if (App.jumpTag != -1) {
            currentTag = App.jumpTag; //优先使用待跳转的Tag
            if (App.jumpTag == 9528) {
                currentTag = 5;
            }
        }
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();

        switch (currentTag) {
            // 首页
            case 1: {
                //记录下当前选中的tag
                App.currentTab = 1;
                Bundle bundle = new Bundle();
                // defaultCourse is passed as JSON only to the template 1 and default-template home
                // pages; templates 3 and 4 create their pages without arguments.
                bundle.putString("courseListBean", new Gson().toJson(defaultCourse));
                if (getTemplateType() == 1) {
                    moduleHomeFragment = new ModuleHomeFragment1();
                    moduleHomeFragment.setArguments(bundle);
                    VdsAgent.onFragmentTransactionReplace(fm, R.id.main_content_fl, moduleHomeFragment,
                            fm.replace(R.id.main_content_fl, moduleHomeFragment));
                } else if (getTemplateType() == 3) {
                    FindFragment findFragment = new FindFragment();
                    VdsAgent.onFragmentTransactionReplace(fm, R.id.main_content_fl, findFragment,
                            fm.replace(R.id.main_content_fl, findFragment));
                } else if (getTemplateType() == 4) {
                    HomeFragmentTwo homeFragmentTwo = new HomeFragmentTwo();
                    VdsAgent.onFragmentTransactionReplace(fm, R.id.main_content_fl, homeFragmentTwo,
                            fm.replace(R.id.main_content_fl, homeFragmentTwo));
                } else {
                    homeFragment = new HomeFragment();
                    homeFragment.setArguments(bundle);
                    VdsAgent.onFragmentTransactionReplace(fm, R.id.main_content_fl, homeFragment,
                            fm.replace(R.id.main_content_fl, homeFragment));
                }
                //离线模式下选中底部Tab
                if (App.offlineMode) {
                    // Offline mode has no recycler bar, so the fixed home item is highlighted
                    // instead.
                    selectTab(R.id.main_homebar_ll, R.id.main_homebar_iv, R.id.main_homebar_tv);
                }
                break;
            }
            //班级
            case 2: {
                App.currentTab = 2;
                classFragment = new ClassFragment();
                Bundle bundle = new Bundle();
                // isClass is read from the intent that started the activity, 0 when absent;
                // onNewIntent does not call setIntent, so later intents do not change it.
                bundle.putInt("isClass", getIntent().getIntExtra("isClass", 0));
                classFragment.setArguments(bundle);
                VdsAgent.onFragmentTransactionReplace(fm, R.id.main_content_fl, classFragment,
                        fm.replace(R.id.main_content_fl, classFragment));
                break;
            }
            //立即领取
            case 3:
                // Tag 3 opens another activity instead of a page: App.currentTab stays unchanged
                // and the transaction commits with nothing in it.
                startActivity(new Intent(MainActivity.this, FreeCollarActivity.class).putExtra("categoryId", homeSelectCourse.getCategoryId()));
                break;
            //课程
            case 4:
                App.currentTab = 4;
                Bundle bundle = new Bundle();
                // A pending App.jumpCourseId, where -1 means none, is passed once and then
                // cleared.
                if (App.jumpCourseId != -1) {
                    bundle.putInt("courseId", App.jumpCourseId);
                    App.jumpCourseId = -1;
                }
                // The page title comes from the bar item of type "4", or is "购买" when no such item
                // exists.
                String title = "购买";
                if (mainBarList != null && mainBarList.size() > 0) {
                    for (int i = 0; i < mainBarList.size(); i++) {
                        if ("4".equals(String.valueOf(mainBarList.get(i).getType()))) {
                            title = mainBarList.get(i).getTitle();
                            break;
                        }
                    }
                }
                bundle.putString("title", title);
                if (getTemplateType() == 1) {
                    featuredOneFragment = new FeaturedCourseOneFragment();
                    featuredOneFragment.setArguments(bundle);
                    VdsAgent.onFragmentTransactionReplace(fm, R.id.main_content_fl, featuredOneFragment,
                            fm.replace(R.id.main_content_fl, featuredOneFragment));
                } else if (getTemplateType() == 3) {
                    FeaturedCourseTowFragment featuredTowFragment = new FeaturedCourseTowFragment();
                    featuredTowFragment.setArguments(bundle);
                    VdsAgent.onFragmentTransactionReplace(fm, R.id.main_content_fl, featuredTowFragment,
                            fm.replace(R.id.main_content_fl, featuredTowFragment));
                } else {
                    featuredFragment = new FeaturedCourseFragment();
                    featuredFragment.setArguments(bundle);
                    VdsAgent.onFragmentTransactionReplace(fm, R.id.main_content_fl, featuredFragment,
                            fm.replace(R.id.main_content_fl, featuredFragment));
                }
                break;
            //我的课程
            case 5: {
                App.currentTab = 5;
                myClassFragment = new MyClassFragment();
                VdsAgent.onFragmentTransactionReplace(fm, R.id.main_content_fl, myClassFragment,
                        fm.replace(R.id.main_content_fl, myClassFragment));
                break;
            }
            //我的
            case 6:
                App.currentTab = 6;
                // Template 1, 3 and 4 each have their own "my" page; other templates pick between
                // two pages by isBkclassroomApp.
                if (getTemplateType() == 1) {
                    mineFragment = new MineFragment();
                    VdsAgent.onFragmentTransactionReplace(fm, R.id.main_content_fl, mineFragment,
                            fm.replace(R.id.main_content_fl, mineFragment));
                } else if (getTemplateType() == 3) {
                    MTowMineFragment mTowMineFragment = new MTowMineFragment();
                    VdsAgent.onFragmentTransactionReplace(fm, R.id.main_content_fl, mTowMineFragment,
                            fm.replace(R.id.main_content_fl, mTowMineFragment));
                } else if (getTemplateType() == 4) {
                    MyBKTKFragment myBKTKFragment = new MyBKTKFragment();
                    VdsAgent.onFragmentTransactionReplace(fm, R.id.main_content_fl, myBKTKFragment,
                            fm.replace(R.id.main_content_fl, myBKTKFragment));
                } else {
                    if (isBkclassroomApp()) {
                        bkktMyFragment = new BkktMyFragment();
                        VdsAgent.onFragmentTransactionReplace(fm, R.id.main_content_fl, bkktMyFragment,
                                fm.replace(R.id.main_content_fl, bkktMyFragment));
                    } else {
                        myFragment = new MyFragment();
                        VdsAgent.onFragmentTransactionReplace(fm, R.id.main_content_fl, myFragment,
                                fm.replace(R.id.main_content_fl, myFragment));
                    }
                }
                //离线模式下选中底部Tab
                if (App.offlineMode) {
                    // Offline mode highlights the fixed "my" item instead of a recycler tab.
                    selectTab(R.id.main_mybar_ll, R.id.main_mybar_iv, R.id.main_mybar_tv);
                }
                break;
            // 直播
            case 7: {
                App.currentTab = 7;
                LiveFragmentNew liveFragmentNew = new LiveFragmentNew();
                VdsAgent.onFragmentTransactionReplace(fm, R.id.main_content_fl, liveFragmentNew,
                        fm.replace(R.id.main_content_fl, liveFragmentNew));
                break;
            }
            case 8: {
                App.currentTab = 8;
                MyQuestionsFragment fragment = MyQuestionsFragment.newInstance(false);
                VdsAgent.onFragmentTransactionReplace(fm, R.id.main_content_fl, fragment,
                        fm.replace(R.id.main_content_fl, fragment));
                break;
            }
            case 9: {
                App.currentTab = 9;
                PublicClassFragment publicClassFragment = new PublicClassFragment();
                VdsAgent.onFragmentTransactionReplace(fm, R.id.main_content_fl, publicClassFragment,
                        fm.replace(R.id.main_content_fl, publicClassFragment));
                break;
            }
            //热卖
            case 10: {
                App.currentTab = 10;
                Bundle shopBundle = new Bundle();
                // Same course-id and title handling as tag 4.
                if (App.jumpCourseId != -1) {
                    shopBundle.putInt("courseId", App.jumpCourseId);
                    App.jumpCourseId = -1;
                }
                String shopTitle = "购买";
                if (mainBarList != null && mainBarList.size() > 0) {
                    for (int i = 0; i < mainBarList.size(); i++) {
                        if ("4".equals(String.valueOf(mainBarList.get(i).getType()))) {
                            shopTitle = mainBarList.get(i).getTitle();
                            break;
                        }
                    }
                }
                shopBundle.putString("title", shopTitle);
                if (getTemplateType() == 1) {
                    featuredOneFragment = new FeaturedCourseOneFragment();
                    featuredOneFragment.setArguments(shopBundle);
                    VdsAgent.onFragmentTransactionReplace(fm, R.id.main_content_fl, featuredOneFragment,
                            fm.replace(R.id.main_content_fl, featuredOneFragment));
                } else if (getTemplateType() == 3) {
                    FeaturedCourseTowFragment featuredTowFragment = new FeaturedCourseTowFragment();
                    featuredTowFragment.setArguments(shopBundle);
                    VdsAgent.onFragmentTransactionReplace(fm, R.id.main_content_fl, featuredTowFragment,
                            fm.replace(R.id.main_content_fl, featuredTowFragment));
                } else {
                    featuredFragment = new FeaturedCourseFragment();
                    featuredFragment.setArguments(shopBundle);
                    VdsAgent.onFragmentTransactionReplace(fm, R.id.main_content_fl, featuredFragment,
                            fm.replace(R.id.main_content_fl, featuredFragment));
                }
                break;
            }
            //视听
            case 11: {
                App.currentTab = 11;
                Bundle videoBundle = new Bundle();
                // Here App.jumpCourseId is passed without being cleared, and categoryId is read
                // from App's copy of the course data, which setupBarsForCourse fills.
                videoBundle.putInt("courseId", App.jumpCourseId);
                videoBundle.putString("categoryId", String.valueOf(App.getInstance().homeSelectCourse.getCategoryId()));
                HomeVideoModuleFragment homeVideoModuleFragment = new HomeVideoModuleFragment();
                homeVideoModuleFragment.setArguments(videoBundle);
                VdsAgent.onFragmentTransactionReplace(fm, R.id.main_content_fl, homeVideoModuleFragment,
                        fm.replace(R.id.main_content_fl, homeVideoModuleFragment));
                break;
            }
            //题库
            case 12: {
                App.currentTab = 12;
                Bundle questionBank = new Bundle();
                questionBank.putInt("courseId", App.jumpCourseId);
                questionBank.putString("categoryId", String.valueOf(App.getInstance().homeSelectCourse.getCategoryId()));
                QuestionBankCourseFragment questionBankCourseFragment = new QuestionBankCourseFragment();
                questionBankCourseFragment.setArguments(questionBank);
                VdsAgent.onFragmentTransactionReplace(fm, R.id.main_content_fl, questionBankCourseFragment,
                        fm.replace(R.id.main_content_fl, questionBankCourseFragment));
                break;
            }
            //直播
            case 13: {
                App.currentTab = 13;
                Bundle liveBundle = new Bundle();
                liveBundle.putString("categoryId", String.valueOf(App.getInstance().homeSelectCourse.getCategoryId()));
                HomeLiveModuleFragment homeLiveModuleFragment = new HomeLiveModuleFragment();
                homeLiveModuleFragment.setArguments(liveBundle);
                VdsAgent.onFragmentTransactionReplace(fm, R.id.main_content_fl, homeLiveModuleFragment,
                        fm.replace(R.id.main_content_fl, homeLiveModuleFragment));
                break;
            }
            //0元课
            case 14: {
                App.currentTab = 14;
                Bundle microClassBundle = new Bundle();
                microClassBundle.putString("categoryId", String.valueOf(App.getInstance().homeSelectCourse.getCategoryId()));
                HomeMicroClassFragment homeMicroClassFragment = new HomeMicroClassFragment();
                homeMicroClassFragment.setArguments(microClassBundle);
                VdsAgent.onFragmentTransactionReplace(fm, R.id.main_content_fl, homeMicroClassFragment,
                        fm.replace(R.id.main_content_fl, homeMicroClassFragment));
                break;
            }
            //学习
            case 15: {
                App.currentTab = 15;
                StudyFragment studyFragment = new StudyFragment();
                VdsAgent.onFragmentTransactionReplace(fm, R.id.main_content_fl, studyFragment,
                        fm.replace(R.id.main_content_fl, studyFragment));
                break;
            }
            //发现
            case 16: {
                App.currentTab = 16;
                DiscoverFragment discoverFragment = new DiscoverFragment();
                VdsAgent.onFragmentTransactionReplace(fm, R.id.main_content_fl, discoverFragment,
                        fm.replace(R.id.main_content_fl, discoverFragment));
                break;
            }
            //题库
            case 19: {
                App.currentTab = 19;
                QuestionBankFragment questionBankFragment = new QuestionBankFragment();
                VdsAgent.onFragmentTransactionReplace(fm, R.id.main_content_fl, questionBankFragment,
                        fm.replace(R.id.main_content_fl, questionBankFragment));
                break;
            }
            //上课
            case 20: {
                App.currentTab = 20;
                AttendClassFragment attendClassFragment = new AttendClassFragment();
                VdsAgent.onFragmentTransactionReplace(fm, R.id.main_content_fl, attendClassFragment,
                        fm.replace(R.id.main_content_fl, attendClassFragment));
                break;
            }
        }

        // A tag without a case commits an empty transaction, leaving the current page in place.
        fm.commit();

        // After a jump the bar is rebuilt with the raw jump tag selected, e.g. 9528 rather than 5,
        // and the jump is consumed.
        if (App.jumpTag != -1) {
            initMainBar(App.jumpTag);
            App.jumpTag = -1;
        }
    }

    /**
     * 选择指定的TAB
     *
     * @param ll   底部某项Bar LinearLayout属性
     * @param iv   底部某项BarIcon属性
     * @param text 底部某项BarText属性
     */
    public void selectTab(int ll, int iv, int text) {
        //先判断之前有没有选择过，如果选择过就全部置为未选择状态
        if (selectedTabLayout != null) {
            // Clears the previous item's selected state so that only one offline bar item looks
            // selected.
            selectedTabLayout.setSelected(false);
        }
        if (selectedTabIcon != null) {
            selectedTabIcon.setSelected(false);
        }
        if (selectedTabText != null) {
            selectedTabText.setSelected(false);
        }
        selectedTabLayout = findViewById(ll);
        selectedTabIcon = findViewById(iv);
        selectedTabText = findViewById(text);
        selectedTabLayout.setSelected(true);
        selectedTabIcon.setSelected(true);
        selectedTabText.setSelected(true);
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the two fixed offline bar items are handled: home opens tag 1 and "my" opens tag 6.
        switch (v.getId()) {
            case R.id.main_homebar_ll: //首页
                showFragment(1);
                break;
            case R.id.main_mybar_ll: //我的
                showFragment(6);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        //两次退出
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtil toast = ToastUtil.makeToast(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Exit order: app state is told first, then the default back handling runs, the video
            // SDK and the app are released, and the activity finishes.
            AppStateManager.getInstance().onExit(context);
            super.onBackPressed();
            VodSite.release();
            App.exitApp();
            finish();
        }
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    /**
     * 展示广告弹窗
     */
    public static void showAdDialog(List<ADMData.ListBean> lists, Context context) {
        // A null or empty list or a null context shows nothing.
        if (lists != null && lists.size() > 0 && context != null) {
            AdDialog dialog = new AdDialog(context, lists);
            dialog.show();
            VdsAgent.showDialog(dialog);
        }
    }

    /**
     * 提示打开系统通知
     */
    public void showNotificationDialog() {
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            // 去掉标题栏
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Transparent background, no padding, full width and content height, centred on
            // screen.
            window.getDecorView().setBackgroundColor(0);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        // Only the two buttons close the dialog: back presses and outside touches are ignored.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_notification_msg, null);
        View closeIV = view.findViewById(R.id.close_iv);
        closeIV.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dialog.dismiss();
            AppStateManager.getInstance().onNotificationDialogClosed(context);
        });
        View goView = view.findViewById(R.id.btn_go);
        goView.setSelected(true);
        goView.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dialog.dismiss();
            //进入设置界面
            Intent intent = new Intent();
            // Android O and later take the package through EXTRA_APP_PACKAGE; Lollipop to Nougat
            // take "app_package" and "app_uid" extras; older versions open the app details screen
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);
            } else {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });
        // Syncs the stored "isOpenNoticeAuthority" value with the system switch: disabled
        // notifications or an empty stored value report "0" when "1" was stored, and enabled
        // notifications report "1" when "0" was stored. Either report goes through homeFragment,
        // which is only assigned when the default-template home page is shown.
        PreferenceHelper prefs = new PreferenceHelper(context, null, Context.MODE_PRIVATE);
        String isOpenNoticeAuthority = prefs.getString("isOpenNoticeAuthority", "");
        if (!isNotificationEnabled(MainActivity.this) || TextUtils.isEmpty(isOpenNoticeAuthority)) {
            if ("1".equals(isOpenNoticeAuthority)) {
                homeFragment.updateNoticeAuthority("0");
            }
        } else {
            if ("0".equals(isOpenNoticeAuthority)) {
                homeFragment.updateNoticeAuthority("1");
            }
        }
        dialog.setContentView(view);
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * 是否打开通知开关
     *
     * @return
     */
    public boolean isNotificationEnabled(Context context) {
        boolean enabled;
        try {
            // Any exception from the query counts as disabled.
            enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
            enabled = false;
        }
        return enabled;
    }

    /**
     * 获取模板ID
     *
     * @return
     */
    public static int getTemplateType() {
        // 数据为空时的默认标识
        if (homeSelectCourse == null) {
            homeSelectCourse = new HomeSelectCourse();
            homeSelectCourse.setTemplateId(0);
        }
        return homeSelectCourse.getTemplateId();
    }

    /**
     * 是否为com.bkclassroom包
     *
     * @return
     */
    public static boolean isBkclassroomApp() {
        return "com.bkclassroom".equals("com.tfking_securities");
    }

    /**
     * 是否属于bkquestionbank/bkw系列包
     *
     * @return
     */
    public static boolean isInterestFlavor() {
        // The switch runs on the fixed package name literal, so the result is the same for the
        // whole build.
        switch ("com.tfking_securities") {
            case "com.bkquestionbank_abuilding":
            case "cn.bkw_builderstw":
            case "cn.bkw_cpa":
            case "cn.bkw_fund":
            case "com.bkquestionbank_teacher":
            case "cn.bkw_futures":
            case "com.bkquestionbank_institute":
            case "cn.bkw_bank":
            case "com.bkquestionbank_bankrecruit":
            case "cn.bkw_securities":
            case "cn.bkw_middle_accounts":
            case "cn.bkw_middle_economists":
            case "cn.bkw_Junior_accountant":
            case "cn.bkw_fire_control":
            case "cn.manufacturing_cost":
            case "com.prisavan_health":
            case "com.bkquestionbank_secondfire": {
                return true;
            }
            default:
                break;
        }
        return false;
    }

    /**
     * 是否属于cloudquestionbank系列包
     *
     * @return
     */
    public static boolean isCloudFlavor() {
        // Like isInterestFlavor, the answer depends only on the fixed package name literal.
        switch ("com.tfking_securities") {
            case "com.cloudquestionbank_junioraccountant":
            case "com.cloudquestionbank_erjian":
            case "com.cloudquestionbank_fund":
            case "com.cloudquestionbank_health":
            case "com.cloudquestionbank_teacher":
            case "com.cloudquestionbank_meconomist":
            case "com.cloudquestionbank_futures":
            case "com.cloudquestionbank_institute":
            case "com.cloudquestionbank_abuilding":
            case "com.cloudquestionbank_bank":
            case "com.cloudquestionbank_bankrecruit":
            case "com.cloudquestionbank_security":
            case "com.cloudquestionbank_maccounting":
            case "com.cloudquestionbank_registaccountant":
            case "cn.yutk_fire": {
                return true;
            }
            default:
                break;
        }
        return false;
    }

    /**
     * 是否属于tfking系列包
     *
     * @return
     */
    public static boolean isTfkingFlavor() {
        // Like isInterestFlavor, the answer depends only on the fixed package name literal.
        switch ("com.tfking_securities") {
            case "com.tfking_securities":
            case "com.tfking_teacher":
            case "com.tfking_fund":
            case "com.tfking_meconomist":
            case "com.tfking_erjian":
            case "com.tfking_health":
            case "com.tfking_futures":
            case "com.tfking_bank":
            case "com.tfking_institute":
            case "com.tfking_maccounting":
            case "com.tfking_bankrecruit":
            case "com.tfking_junioraccountant":
            case "com.prisavan_abuildingtfw":
            case "com.prisavan_registaccountanttfw":
            case "com.cqwgquestionbank_firetfw": { // 特殊渠道包
                return true;
            }
            default:
                break;
        }
        return false;
    }

    /**
     * 开屏广告是否每次只显示一条，取自App.singleBootAd
     *
     * @return
     */
    public static boolean isSingleBootAd() {
        return App.singleBootAd;
    }

    /**
     * 当前包始终返回false
     *
     * @return
     */
    public static boolean isDisabledFlavor() {
        return false;
    }

    /**
     * 绑定GIO信息
     */
    private void reportGioBinding() {
        // Sends the device uuid, uid, package name, market, visitor flag "1" or "0" and platform
        // "2"; a success needs no handling and a failure goes to the inherited onLoadFailed.
        HashMap<String, String> paramMap = new HashMap<>(8);
        paramMap.put("phone_uuid", App.getPhoneUuid(context));
        paramMap.put("userid", App.getUser(context).getUid());
        paramMap.put("package_name", "com.tfking_securities");
        paramMap.put("market", App.market);
        paramMap.put("is_visitor", App.isVisitor ? "1" : "0");
        paramMap.put("platform", "2");
        HttpRequestUtil.request(context, requestTag, App.baseUrl + "/index/addGIOMsg", "添加gio绑定信息", paramMap, response -> onGioBindingSuccess(response),
                error -> onGioBindingError(error));
    }

    private static void onGioBindingSuccess(String response) {
    }

    private void onGioBindingError(VolleyError error) {
        onLoadFailed();
    }
}
