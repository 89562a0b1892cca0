/*
 * Opens the right live or replay room activity for a course, based on parameters fetched from the
 * server. There are two flows. For an open class, the liveId constructors request
 * /zypublicclass/getlivedetail at once, and handleLiveDetail picks an activity from stateNum and
 * livesource, reporting through an optional LoadCallback. For a class course, the caller calls
 * loadVideoCode or reloadVideo, and handleVideoCode passes a successful body to openLiveRoom,
 * which dispatches on livesource. Both flows show a loading indicator on the held activity and
 * pass requestCode to startActivityForResult. The static helpers getLastPlayPosition and
 * checkEvaluation need no instance and post their results to a caller's Handler.
 */
package com.prisavan.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prisavan.App;
import com.prisavan.activities.AppointmentLiveActivity;
import com.prisavan.activities.BaseActivity;
import com.prisavan.baijiayun.activity.BJYLiveChatRoomActivity;
import com.prisavan.baijiayun.activity.BJYReplayChatRoomActivity;
import com.prisavan.baijiayun.activity.BJYReplayChatRoomOtherActivity;
import com.prisavan.bean.LiveDetailsBean;
import com.prisavan.bean.LiveParametersV2;
import com.prisavan.view.ToastUtil;
import com.prisavan.zhanshi.activity.LiveChatRoomActivity;
import com.prisavan.zhanshi.activity.LiveChatRoomSecondActivity;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tfking_securities.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 直播间入口
 */
public class LiveEntryHelper {

    /**
     * Created lazily by getErrorListener and shared by both instance requests; on failure it hides
     * the loading indicator and shows the network error string.
     */
    private VolleyErrorListener errorListener;

    /**
     * Runtime simple class name, passed as the tag to HttpRequestUtil.request and
     * FileLogger.error.
     */
    private String TAG = getClass().getSimpleName();

    private BaseActivity activity;

    private String channelNumber;//直播唯一标识
    private String courseId;//课程id
    private String module;//类型
    private String courseName;//课程名称
    private boolean livePreview;//是否直播预览

    private String liveId;//直播间id

    /**
     * Stream quality sent to the video-code request; loadVideoCode overwrites it, so reloadVideo
     * repeats the last choice, starting at "ld".
     */
    private String definition = "ld";
    /**
     * Sent with liveId in the open-class detail request.
     */
    private String attr;
    /**
     * Only the int constructor sets this; otherwise it keeps Java's default of 0, and every
     * startActivityForResult call uses it.
     */
    private int requestCode;

    /**
     * Set only by the five-argument constructor, so every use checks it for null first.
     */
    private LoadCallback callback;
    /**
     * Class-course constructor; it sends no request, so the caller must call loadVideoCode to open
     * the room.
     */
    public LiveEntryHelper(BaseActivity activity, String channelNumber, String module, String courseId) {
        this.activity = activity;
        this.channelNumber = channelNumber;
        this.module = module;
        this.courseId = courseId;
    }

    /**
     * Same as above, plus courseName, which openLiveRoom forwards as the "courseName" extra.
     */
    public LiveEntryHelper(BaseActivity activity, String channelNumber, String module, String courseId, String courseName) {
        this.activity = activity;
        this.channelNumber = channelNumber;
        this.module = module;
        this.courseId = courseId;
        this.courseName = courseName;
    }

    /**
     * Use this one when the caller needs a non-zero request code back in onActivityResult.
     */
    public LiveEntryHelper(BaseActivity activity, String channelNumber, String module, String courseId, int requestCode) {
        this.activity = activity;
        this.channelNumber = channelNumber;
        this.module = module;
        this.courseId = courseId;
        this.requestCode=requestCode;
    }

    /* ---------开放课id专用---------*/
    public LiveEntryHelper(BaseActivity activity,String liveId,String  attr){
        this.activity=activity;
        this.liveId=liveId;
        this.attr=attr;
        // The detail request starts while the constructor runs; with this constructor requestCode
        // stays 0 and there is no callback.
        requestLiveDetail();
    }

    public LiveEntryHelper(BaseActivity activity,String liveId,String statenum,String attr,LoadCallback callback){
        this.activity=activity;
        this.liveId=liveId;
        this.callback=callback;
        this.attr=attr;
        // A null statenum, or any value other than the literal "看回放", fetches details; that
        // literal instead reports false to the callback and shows a long toast without any
        // request.
        if(statenum==null){
            requestLiveDetail();
        }else{
            if(statenum.equals("看回放")){
                if(this.callback!=null){
                    this.callback.onLoadResult(false);
                }
                ToastUtil.makeToast(activity, "暂不支持回放功能。", Toast.LENGTH_LONG).show();
            }else{
                requestLiveDetail();
            }
        }
    }

    /**
     * Preview constructor; module and courseId stay null, so openLiveRoom falls back to the
     * server's livetype for the "module" extra, and livePreview travels as "isLivePreview".
     */
    public LiveEntryHelper(BaseActivity activity,String channelNumber,boolean livePreview){
        this.activity=activity;
        this.channelNumber=channelNumber;
        this.livePreview=livePreview;
    }

    public void reloadVideo() {
        // Reuses the definition from the last loadVideoCode call, or "ld" if none was made.
        loadVideoCode(definition);
    }

    public VolleyErrorListener getErrorListener() {
        // One listener per helper, created on first use.
        if (null == errorListener) {
            errorListener = new VolleyErrorListener();
        }
        return errorListener;
    }

    /**
     * Inner (non-static) class, so it reaches the outer activity field to hide loading and show
     * the toast.
     */
    class VolleyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            activity.hideLoading();
            activity.showToast(R.string.network_error);
        }
    }

    /**
     * 开放课详情
     */
    private void requestLiveDetail(){
        // The loading indicator shown here is hidden either in handleLiveDetail or by the error
        // listener, whichever runs.
        activity.showLoading(true);
        HashMap<String, String> params = new HashMap<>(6);
        // Profile values come from App.getUser on each put; uid and sessionid identify the session
        // to the server.
        params.put("uid", App.getUser(activity).getUid());
        params.put("sessionid", App.getUser(activity).getSessionid());
        params.put("avatar", App.getUser(activity).getIcon());
        params.put("name", App.getUser(activity).getNickname());
        params.put("liveId",liveId);
        params.put("attr",attr);
        HttpRequestUtil.request(activity, TAG,App.baseUrl + "/zypublicclass/getlivedetail",
                "【公开课】获取直播课程详情", params, response-> handleLiveDetail(response), getErrorListener());
    }

    /**
     * hideLoading runs before parsing, so the indicator is cleared even when the body turns out to
     * be invalid.
     */
    private void handleLiveDetail(String result){
        activity.hideLoading();
        try {
            JSONObject object = new JSONObject(result);
            // optInt yields 0 when errcode is absent, so a body without that key is handled as a
            // success.
            int errcode = object.optInt("errcode");
            String errmsg = object.optString("errmsg");
            if (errcode == 0) {
                Gson gson = new Gson();
                // The same body is parsed a second time, by Gson, into the typed bean the intents
                // are filled from.
                LiveDetailsBean bean=gson.fromJson(result,LiveDetailsBean.class);
                LiveDetailsBean.LiveDetails liveDetails=bean.getData();
                LiveDetailsBean.LiveDetails.Parameters parameters=liveDetails.getParameters();
                // stateNum 1 opens replay screens with isLive false; any other value opens
                // appointment or live screens with isLive true.
                if(liveDetails.getStateNum()==1){
                    // livesource 为3时使用百家云
                    if (liveDetails.getLivesource().equals("3")) {//百家云回放
                        Intent intent = new Intent(activity, BJYReplayChatRoomOtherActivity.class);
                        intent.putExtra("channelnumber", liveDetails.getChannelnumber());
                        intent.putExtra("courseId", liveDetails.getYtkCourseid());
                        intent.putExtra("roomid", parameters.getRoomid());
                        intent.putExtra("sign", parameters.getSign());
                        intent.putExtra("bjy_uid", parameters.getBjy_uid());
                        // roomid goes out under both "roomid" and "bjyroomid", next to "bjytoken".
                        intent.putExtra("bjyroomid", parameters.getRoomid());
                        intent.putExtra("bjytoken", parameters.getToken());
                        intent.putExtra("cover", liveDetails.getCover());
                        intent.putExtra("username", parameters.getUsername());
                        intent.putExtra("avatar", parameters.getAvatar());
                        intent.putExtra("liveId", liveId);
                        intent.putExtra("share_thum_img_mini", liveDetails.getCover());
                        intent.putExtra("channelnumber", liveDetails.getChannelnumber());//直播唯一标识
                        intent.putExtra("title", liveDetails.getTitle());//直播title
                        intent.putExtra("starttime", liveDetails.getStarttime());//直播time
                        intent.putExtra("talkroomid", liveDetails.getTalkroomid());//聊天室的id
                        intent.putExtra("isLive", false);
                        activity.startActivityForResult(intent,requestCode);
                        if(callback!=null){
                            callback.onLoadResult(true);
                        }
                    } else if (liveDetails.getLivesource().equals("2")) {//回放
                        // Replay and live both use LiveChatRoomSecondActivity for livesource "2";
                        // only the isLive extra tells them apart.
                        Intent intent = new Intent(activity, LiveChatRoomSecondActivity.class);
                        intent.putExtra("channelnumber", liveDetails.getChannelnumber());
                        intent.putExtra("courseId", liveDetails.getYtkCourseid());
                        intent.putExtra("serviceType", parameters.getServiceType());
                        intent.putExtra("studentClientToken", parameters.getStudentClientToken());
                        intent.putExtra("number", parameters.getNumber());
                        intent.putExtra("cover", liveDetails.getCover());
                        intent.putExtra("uid", parameters.getUid());
                        intent.putExtra("sdkid", parameters.getSdkid());
                        intent.putExtra("domain", parameters.getDomain());
                        intent.putExtra("liveId", liveId);
                        intent.putExtra("share_thum_img_mini", liveDetails.getCover());
                        intent.putExtra("channelnumber", liveDetails.getChannelnumber());//直播唯一标识
                        intent.putExtra("title", liveDetails.getTitle());//直播title
                        intent.putExtra("starttime", liveDetails.getStarttime());//直播time
                        intent.putExtra("talkroomid", liveDetails.getTalkroomid());//聊天室的id
                        intent.putExtra("studentToken",parameters.getStudentToken());
                        intent.putExtra("replayNumber",parameters.getReplaynumber());
                        intent.putExtra("isLive", false);
                        activity.startActivityForResult(intent,requestCode);
                        if(callback!=null){
                            callback.onLoadResult(true);
                        }
                    }
                }else{
                    if (liveDetails.getLivesource().equals("3")) {//预约百家云
                        // Unlike the replay branch, this intent carries no bjyroomid or bjytoken
                        // extras.
                        Intent intent = new Intent(activity, AppointmentLiveActivity.class);
                        intent.putExtra("channelnumber", liveDetails.getChannelnumber());
                        intent.putExtra("courseId", liveDetails.getYtkCourseid());
                        intent.putExtra("roomid", parameters.getRoomid());
                        intent.putExtra("sign", parameters.getSign());
                        intent.putExtra("bjy_uid", parameters.getBjy_uid());
                        intent.putExtra("cover", liveDetails.getCover());
                        intent.putExtra("username", parameters.getUsername());
                        intent.putExtra("avatar", parameters.getAvatar());
                        intent.putExtra("liveId", liveId);
                        intent.putExtra("share_thum_img_mini", liveDetails.getCover());
                        intent.putExtra("channelnumber", liveDetails.getChannelnumber());//直播唯一标识
                        intent.putExtra("title", liveDetails.getTitle());//直播title
                        intent.putExtra("starttime", liveDetails.getStarttime());//直播time
                        intent.putExtra("talkroomid", liveDetails.getTalkroomid());//聊天室的id
                        intent.putExtra("isLive", true);
                        activity.startActivityForResult(intent,requestCode);
                        if(callback!=null){
                            callback.onLoadResult(true);
                        }
                    }else if (liveDetails.getLivesource().equals("2")) {//预约直播
                        Intent intent = new Intent(activity, LiveChatRoomSecondActivity.class);
                        intent.putExtra("channelnumber", liveDetails.getChannelnumber());
                        intent.putExtra("courseId", liveDetails.getYtkCourseid());
                        intent.putExtra("serviceType", parameters.getServiceType());
                        intent.putExtra("studentClientToken", parameters.getStudentClientToken());
                        intent.putExtra("number", parameters.getNumber());
                        intent.putExtra("cover", liveDetails.getCover());
                        intent.putExtra("uid", parameters.getUid());
                        intent.putExtra("sdkid", parameters.getSdkid());
                        intent.putExtra("domain", parameters.getDomain());
                        intent.putExtra("liveId", liveId);
                        intent.putExtra("share_thum_img_mini", liveDetails.getCover());
                        intent.putExtra("channelnumber", liveDetails.getChannelnumber());//直播唯一标识
                        intent.putExtra("title", liveDetails.getTitle());//直播title
                        intent.putExtra("starttime", liveDetails.getStarttime());//直播time
                        intent.putExtra("talkroomid", liveDetails.getTalkroomid());//聊天室的id
                        intent.putExtra("studentToken",parameters.getStudentToken());
                        intent.putExtra("replayNumber",parameters.getReplaynumber());
                        intent.putExtra("isLive", true);
                        activity.startActivityForResult(intent,requestCode);
                        if(callback!=null){
                            callback.onLoadResult(true);
                        }
                    }
                }
            } else {
                // A non-zero errcode shows the server's errmsg and reports failure without opening
                // anything.
                activity.showToast(errmsg);
                if(callback!=null){
                    callback.onLoadResult(false);
                }
            }
        } catch (Exception e) {
            // Catches parse errors and nulls in the parsed bean alike; both report failure and
            // show the generic error string.
            if(callback!=null){
                callback.onLoadResult(false);
            }
            e.printStackTrace();
            activity.showToast(R.string.unknown_error);
        }
    }

    /*-----------班级课---------------*/

    /**
     * 获取直播节点相关参数，第一次进入默认ld.
     */
    public void loadVideoCode(String definition) {
        // Saved before the request so a later reloadVideo asks for the same quality.
        this.definition = definition;
        activity.showLoading(true);
        HashMap<String, String> params = new HashMap<>(6);
        params.put("uid", App.getUser(activity).getUid());
        params.put("sessionid", App.getUser(activity).getSessionid());
        // The channel set by the class-course or preview constructor selects which room's
        // parameters come back.
        params.put("channelnumber", channelNumber);
        params.put("definition", definition);//清晰度，默认ld
        HttpRequestUtil.request(activity, TAG, App.baseUrl + "/live/getvideocodebychannelnumber_v2",
                "【班级】读取直播节点相关参数_v2", params, response-> handleVideoCode(response), getErrorListener());
    }

    /**
     * 处理读取直播节点相关参数结果
     */
    private void handleVideoCode(String result) {
        // Only errcode 0 continues; the same raw body then goes to openLiveRoom, which parses it
        // itself.
        activity.hideLoading();
        try {
            JSONObject object = new JSONObject(result);
            int errcode = object.optInt("errcode");
            String errmsg = object.optString("errmsg");
            if (errcode == 0) {
                openLiveRoom(result);
            } else {
                activity.showToast(errmsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.showToast(R.string.unknown_error);
        }
    }

    /**
     * 最终打开直播间
     */
    public void openLiveRoom(String result) {
        // Public, so a caller holding a body from elsewhere can open the room directly. The whole
        // parsed bean is serialized back to JSON as the "liveParameters" extra, and an empty
        // module falls back to the server's livetype.
        LiveParametersV2 liveParametersV2 = new Gson().fromJson(result, LiveParametersV2.class);
        if (null != liveParametersV2) {
            // livesource "2" opens LiveChatRoomActivity from the zhanshi package; "1" opens the
            // one from com.prisavan.activities, hence the fully qualified name below.
            if(TextUtils.equals("2", liveParametersV2.getLivesource())) {
                activity.startActivityForResult(new Intent(activity, LiveChatRoomActivity.class)
                        .putExtra("channelnumber", channelNumber)
                        .putExtra("courseId", courseId)
                        .putExtra("courseName", courseName)//课程名称
                        .putExtra("isLivePreview", livePreview)//是否直播预览
                        .putExtra("module", TextUtils.isEmpty(module) ? liveParametersV2.getLivetype() : module)
                        .putExtra("liveParameters", new Gson().toJson(liveParametersV2)),requestCode);
            }else if (TextUtils.equals("1", liveParametersV2.getLivesource())) {
                // Source "1" needs a non-empty videocode; without one a toast is shown and no room
                // opens.
                if (!TextUtils.isEmpty(liveParametersV2.getVideocode())) {
                    activity.startActivityForResult(new Intent(activity, com.prisavan.activities.LiveChatRoomActivity.class)
                            .putExtra("channelnumber", channelNumber)
                            .putExtra("courseId", courseId)
                            .putExtra("courseName", courseName)//课程名称
                            .putExtra("isLivePreview", livePreview)//是否直播预览
                            .putExtra("module", TextUtils.isEmpty(module) ? liveParametersV2.getLivetype() : module)
                            .putExtra("liveParameters", new Gson().toJson(liveParametersV2)),requestCode);
                } else {
                    ToastUtil toast = ToastUtil.makeToast(activity, "直播播放地址错误，请联系客服处理！", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            }else if (TextUtils.equals("3", liveParametersV2.getLivesource())) {//调用百家云SDK
                // A state of "vod" opens the replay activity; any other state, null included,
                // opens the live one.
                Class<?> roomClass = TextUtils.equals(liveParametersV2.getState(), "vod") ? BJYReplayChatRoomActivity.class : BJYLiveChatRoomActivity.class;
                activity.startActivityForResult(new Intent(activity, roomClass)
                        .putExtra("channelnumber", channelNumber)
                        .putExtra("courseId", courseId)
                        .putExtra("courseName", courseName)//课程名称
                        .putExtra("isLivePreview", livePreview)//是否直播预览
                        .putExtra("module", TextUtils.isEmpty(module) ? liveParametersV2.getLivetype() : module)
                        .putExtra("liveParameters", new Gson().toJson(liveParametersV2)),requestCode);
            } else{
                // Any livesource other than "1", "2" or "3", null included, ends here with a
                // toast.
                ToastUtil toast = ToastUtil.makeToast(activity, "直播正在完善中，请耐心等待！", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        } else {
            // Reached only when Gson yields no object; the case is written to the log file and a
            // generic error is shown.
            FileLogger.error(TAG, "\n ------liveParametersV2 is null---\n");
            activity.showToast(R.string.unknown_error);
        }
    }

    /**
     * 获取用户观看最后的位置
     */
    public static void getLastPlayPosition(Context context, Handler handler, String courseId, String vid, String uid) {
        // The vid argument is sent as "type" and the uid argument as "code"; the "uid" key itself
        // comes from App.getUser, not from the argument.
        HashMap<String, String> params = new HashMap<>(6);
        params.put("uid", App.getUser(context).getUid());
        params.put("type", vid);
        params.put("courseid", courseId);
        params.put("code", uid);
        HttpRequestUtil.request(context, context.getClass().getSimpleName(),
                App.baseUrl + "/live/getlastplayposition", "【直播】获取用户观看最后的位置", params, response-> handleLastPlayPosition(context, handler, response), e->showPositionNetworkError(context, e));
    }

    /**
     * A non-zero errcode is logged, but the message is still sent, with position and unitId left
     * at 0; only an exception prevents the message.
     */
    private static void handleLastPlayPosition(Context context, Handler handler, String result) {
        try {
            JSONObject object = new JSONObject(result);
            int errcode = object.optInt("errcode");
            String errmsg = object.optString("errmsg");
            int position = 0;
            int unitId = 0;
            if (errcode == 0) {
                position = object.optInt("lastposition");
                unitId = object.optInt("unitid");
            } else {
                FileLogger.error(context.getClass().getSimpleName(), "-----getLastPlayPosition 错误信息：" + errmsg + "-------");
            }
            // arg1 carries the position and arg2 the unit id: for
            // {"errcode":0,"lastposition":120,"unitid":7} the handler receives what 4882, arg1
            // 120, arg2 7.
            handler.obtainMessage(4882, position, unitId).sendToTarget();
        } catch (Exception e) {
            Toast toast = Toast.makeText(context, R.string.unknown_error, Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            e.printStackTrace();
        }
    }

    private static void showPositionNetworkError(Context context, VolleyError e) {
        Toast toast = Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    /**
     * 判断该视频、直播是否评价
     */
    public static void checkEvaluation(Context context, Handler handler, String type, String courseId, String id, String code) {
        // Parameter names shift on the wire: id goes out as "module" and code as "vid", with
        // capitalised "Type" and "CourseId" keys.
        HashMap<String, String> params = new HashMap<>(6);
        params.put("uid", App.getUser(context).getUid());
        params.put("sessionid", App.getUser(context).getSessionid());
        params.put("Type", type);//类型
        params.put("CourseId", courseId);//课程id
        params.put("module", id);
        params.put("vid", code);
        HttpRequestUtil.request(context, context.getClass().getSimpleName(),
                App.baseUrl + "/video/isEvaluateAuditionClass", "【直播】新示例官网判断该视频、直播是否评价", params, response-> handleEvaluation(context, handler, response), e-> showEvalNetworkError(context, e));
    }

    private static void handleEvaluation(Context context, Handler handler, String response) {
        // Starts false, so errcode 0 posts false and any non-zero errcode posts true.
        boolean isEvaluation = false;
        try {
            JSONObject object = new JSONObject(response);
            int errcode = object.optInt("errcode");
            String errmsg = object.optString("errmsg");
            if (errcode != 0) {
                isEvaluation = true;
                FileLogger.error(context.getClass().getSimpleName(), "-----getEvaluation 错误信息：" + errmsg + "-------");
            }
            // The boolean is boxed into the message's obj field; a parse exception skips the
            // message and shows a toast instead.
            handler.obtainMessage(4886, isEvaluation).sendToTarget();
        } catch (Exception e) {
            Toast toast = Toast.makeText(context, R.string.unknown_error, Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            e.printStackTrace();
        }
    }

    private static void showEvalNetworkError(Context context, VolleyError e) {
        Toast toast = Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    /**
     * 回调结果
     */
   public interface LoadCallback{
        /**
         * true follows each activity launch in handleLiveDetail; false follows a server error, an
         * exception, or the replay statenum rejected in the constructor.
         */
        void onLoadResult(boolean isSuccess);
   }
}
