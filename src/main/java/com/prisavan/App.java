/*
 * Holds process-wide state: the single Application instance, many static flags that screens read
 * and write, and a list of open activities. onCreate sets the instance, starts xUtils and reads
 * the base URL from resources, so baseUrl and getInstance work only after it runs. Saved user info
 * and the device id are read through PreferenceHelper. exitApp finishes every activity that was
 * registered through attachActivity.
 */
package com.prisavan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.UserInfo;
import com.prisavan.utils.HttpRequestUtil;
import com.prisavan.utils.PreferenceHelper;
import com.tfking_securities.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.xutils.x;

/**
 * 应用入口
 */
public class App extends Application {
    /**
     * Null until onCreate runs.
     */
    private static App instance;

    public static String baseUrl; // 接口地址，取自设置 base_url
    public static String market = "android"; // 渠道
    public static boolean offlineMode = false; // 离线模式
    public static boolean bootAdEnabled = true; // 是否显示开屏广告
    public static boolean singleBootAd = false; // 开屏广告每次只显示一条
    public static boolean bootAdShown = false; // 开屏广告是否显示过
    public static boolean isMember = false;
    public static String memberCourseId = "";
    public static HomeSelectCourse.CourseListBean classCourse; // 待进入班级的课程
    public static HomeSelectCourse classExam; // 待进入班级的考试
    public static int jumpTag = -1; // 待跳转的首页Tab，-1为无
    public static int jumpCourseId = -1; // 待跳转的课程id，-1为无
    public static int currentTab; // 当前选中的Tab
    public static boolean isVisitor = false; // 游客
    public static boolean resetFirstShow = false; // 重置各页面的首次显示
    public static boolean adChanged = false; // 广告有变化，再请求一次
    public static boolean pendingInit = false; // 第三方SDK延后到主界面初始化

    public HomeSelectCourse homeSelectCourse;
    public HomeSelectCourse.CourseListBean currentCourse;
    public boolean gioEnabled; // GIO统计是否开启
    private final List<Activity> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        baseUrl = getString(R.string.base_url);
        // Read once at startup: if pendingInit is already true here, the statistics flag stays off
        // until runPendingInit turns it on.
        gioEnabled = !pendingInit;
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * 读取保存的用户信息，未登录时各项为空
     */
    public static UserInfo getUser(Context context) {
        PreferenceHelper prefs = new PreferenceHelper(context, null, Context.MODE_PRIVATE);
        // With no saved JSON, Gson returns null and a blank UserInfo whose fields are empty
        // strings is used instead, so callers never get null.
        UserInfo user = new Gson().fromJson(prefs.getString("userInfo", null), UserInfo.class);
        return user == null ? new UserInfo() : user;
    }

    /**
     * 设备唯一标识，首次读取时生成并保存
     */
    public static String getPhoneUuid(Context context) {
        PreferenceHelper prefs = new PreferenceHelper(context, null, Context.MODE_PRIVATE);
        String uuid = prefs.getString("phone_uuid", null);
        // The id is made only on the first call; later calls read back the saved value, so the
        // same id is returned each time.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("phone_uuid", uuid).apply();
        }
        return uuid;
    }

    /**
     * 关闭所有界面
     */
    public static void exitApp() {
        // Finishes each registered activity, then empties the list so no finished screen is still
        // held.
        for (Activity activity : instance.activityList) {
            activity.finish();
        }
        instance.activityList.clear();
    }

    /**
     * 主界面创建后，各页面重新按首次显示处理
     */
    public void onMainCreate() {
        resetFirstShow = true;
    }

    /**
     * 初始化延后的第三方SDK
     */
    public void runPendingInit() {
        gioEnabled = true;
        pendingInit = false;
    }

    public void attachActivity(Activity activity) {
        // Skips duplicates, so exitApp finishes each activity only once.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void onMainDestroy() {
        // Drops the activities already destroyed, so the list stops holding them once the main
        // screen is gone.
        activityList.removeIf(Activity::isDestroyed);
    }

    /**
     * 释放网络请求队列
     */
    public void releaseResources() {
        HttpRequestUtil.release();
    }
}
