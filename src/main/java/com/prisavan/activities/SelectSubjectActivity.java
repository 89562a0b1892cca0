/*
 * Provides two static helpers. One network call fetches the subjects and tab bar for exam
 * categories. One starter opens this screen with the course list passed as JSON. The call returns
 * its result to the caller only as a Handler message carrying a parsed HomeSelectCourse, and shows
 * failures as toasts.
 */
package com.prisavan.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prisavan.App;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.utils.HttpRequestUtil;
import com.prisavan.view.ToastUtil;
import com.tfking_securities.R;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择科目
 */
public class SelectSubjectActivity extends BaseActivity {

    /**
     * 获取考试的科目及tabbar，结果以消息1824发给handler
     */
    public static void requestCourses(Context context, Handler handler, String categoryIds) {
        HashMap<String, String> map = new HashMap<>();
        map.put("categoryIds", categoryIds);
        // The tag is always "SelectSubjectActivity", whoever calls, so every caller's request
        // carries the same tag.
        HttpRequestUtil.request(context, "SelectSubjectActivity", App.baseUrl + "/exam/findCourseList", "【选择科目】获取考试的科目及tabbar", map,
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // errcode 0 takes the success path, and the whole response is then parsed
                        // again by Gson; a response with no errcode also reads as 0 through
                        // optInt.
                        if (jsonObject.optInt("errcode") == 0) {
                            handler.obtainMessage(1824, new Gson().fromJson(response, HomeSelectCourse.class)).sendToTarget();
                        } else {
                            ToastUtil.makeToast(context, jsonObject.optString("errmsg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only printed, and the handler gets no message in that
                        // case.
                        e.printStackTrace();
                    }
                }, error -> ToastUtil.makeToast(context, context.getString(R.string.network_error), Toast.LENGTH_SHORT).show());
    }

    public static void start(Context context, List<HomeSelectCourse.CourseListBean> courseList, String categoryId, int selectPosition, int fromTag) {
        Intent intent = new Intent(context, SelectSubjectActivity.class);
        // The list travels as a JSON string extra, so the screen that receives it has to parse it
        // back with Gson.
        intent.putExtra("courseList", new Gson().toJson(courseList));
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("selectPosition", selectPosition);
        intent.putExtra("fromTag", fromTag);
        context.startActivity(intent);
    }
}
