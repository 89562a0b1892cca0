package com.prisavan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.prisavan.BackendTestBase;
import com.prisavan.activities.AppointmentLiveActivity;
import com.prisavan.activities.FreeCollarActivity;
import com.prisavan.baijiayun.activity.BJYLiveChatRoomActivity;
import com.prisavan.baijiayun.activity.BJYReplayChatRoomActivity;
import com.prisavan.baijiayun.activity.BJYReplayChatRoomOtherActivity;
import com.prisavan.zhanshi.activity.LiveChatRoomSecondActivity;
import com.tfking_securities.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LiveEntryHelperTest extends BackendTestBase {
    private FreeCollarActivity activity;
    private final List<Boolean> results = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(Message.obtain(msg));
        }
    };

    @Before
    public void openScreen() {
        logIn();
        activity = Robolectric.buildActivity(FreeCollarActivity.class).setup().get();
    }

    private ShadowActivity.IntentForResult openClass(String liveId) {
        new LiveEntryHelper(activity, liveId, null, "1", results::add);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(() -> !results.isEmpty());
        assertFalse(loading.isShowing());
        assertEquals(liveId, server.params("/zypublicclass/getlivedetail").get("liveId"));
        return opens(shadowOf(activity).getNextStartedActivityForResult());
    }

    /** The room activity is registered and starts with the extras it was given. */
    @SuppressWarnings("unchecked")
    private static ShadowActivity.IntentForResult opens(ShadowActivity.IntentForResult started) {
        if (started != null) {
            try {
                RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(started.intent.getComponent(), 0);
                Class<? extends Activity> room = (Class<? extends Activity>) Class.forName(started.intent.getComponent().getClassName());
                assertEquals(started.intent, Robolectric.buildActivity(room, started.intent).setup().get().getIntent());
            } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        return started;
    }

    private Intent classRoom(LiveEntryHelper helper, String definition) {
        helper.loadVideoCode(definition);
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null || ShadowToast.shownToastCount() > 0);
        ShadowActivity.IntentForResult started = opens(shadowOf(activity).getNextStartedActivityForResult());
        return started == null ? null : started.intent;
    }

    @Test
    public void openClassOpensReplayOrLiveRoomByStateAndSource() {
        Intent replay3 = openClass("501").intent;
        assertEquals(BJYReplayChatRoomOtherActivity.class.getName(), replay3.getComponent().getClassName());
        assertEquals("room-501", replay3.getStringExtra("roomid"));
        assertEquals("room-501", replay3.getStringExtra("bjyroomid"));
        assertEquals("bjy-token-501", replay3.getStringExtra("bjytoken"));
        assertEquals("小王", replay3.getStringExtra("username"));
        assertFalse(replay3.getBooleanExtra("isLive", true));
        assertEquals("1001", server.params("/zypublicclass/getlivedetail").get("uid"));
        assertEquals("sess-1001", server.params("/zypublicclass/getlivedetail").get("sessionid"));
        assertEquals("http://localhost/avatar.png", server.params("/zypublicclass/getlivedetail").get("avatar"));

        results.clear();
        Intent replay2 = openClass("503").intent;
        assertEquals(LiveChatRoomSecondActivity.class.getName(), replay2.getComponent().getClassName());
        assertEquals("r-503", replay2.getStringExtra("replayNumber"));
        assertFalse(replay2.getBooleanExtra("isLive", true));

        results.clear();
        assertEquals(AppointmentLiveActivity.class.getName(), openClass("502").intent.getComponent().getClassName());

        results.clear();
        Intent live2 = openClass("504").intent;
        assertEquals(LiveChatRoomSecondActivity.class.getName(), live2.getComponent().getClassName());
        assertTrue(live2.getBooleanExtra("isLive", false));
        assertEquals("[true]", results.toString());

        new LiveEntryHelper(activity, "502", "1");
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertEquals(AppointmentLiveActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void openClassRefusedReplayErrcodeAndNetworkFailure() {
        new LiveEntryHelper(activity, "501", "看回放", "1", results::add);
        assertEquals("暂不支持回放功能。", ShadowToast.getTextOfLatestToast());
        assertEquals("[false]", results.toString());
        assertTrue(server.paths().isEmpty());

        results.clear();
        new LiveEntryHelper(activity, "600", "直播中", "1", results::add);
        waitFor(() -> !results.isEmpty());
        assertEquals("直播不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("[false]", results.toString());

        server.stop();
        new LiveEntryHelper(activity, "501", null, "1", results::add);
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void classCourseOpensRoomByLiveSource() {
        Intent zhanshi = classRoom(new LiveEntryHelper(activity, "ch-2", "class", "2001", "证券法规"), "ld");
        assertEquals(com.prisavan.zhanshi.activity.LiveChatRoomActivity.class.getName(), zhanshi.getComponent().getClassName());
        assertEquals("ch-2", zhanshi.getStringExtra("channelnumber"));
        assertEquals("2001", zhanshi.getStringExtra("courseId"));
        assertEquals("证券法规", zhanshi.getStringExtra("courseName"));
        assertEquals("class", zhanshi.getStringExtra("module"));
        assertFalse(zhanshi.getBooleanExtra("isLivePreview", true));
        assertTrue(zhanshi.getStringExtra("liveParameters").contains("vc-ld-2"));

        Intent own = classRoom(new LiveEntryHelper(activity, "ch-1-code", "", "2001"), "hd");
        assertEquals(com.prisavan.activities.LiveChatRoomActivity.class.getName(), own.getComponent().getClassName());
        assertEquals("live", own.getStringExtra("module"));
        assertTrue(own.getStringExtra("liveParameters").contains("vc-hd-1"));

        assertEquals(BJYReplayChatRoomActivity.class.getName(),
                classRoom(new LiveEntryHelper(activity, "ch-3-vod", "m", "2001"), "ld").getComponent().getClassName());
        assertEquals(BJYLiveChatRoomActivity.class.getName(),
                classRoom(new LiveEntryHelper(activity, "ch-3-live", "m", "2001"), "ld").getComponent().getClassName());

        assertNull(classRoom(new LiveEntryHelper(activity, "ch-1-none", "m", "2001"), "ld"));
        assertEquals("直播播放地址错误，请联系客服处理！", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertNull(classRoom(new LiveEntryHelper(activity, "ch-9", "m", "2001"), "ld"));
        assertEquals("直播正在完善中，请耐心等待！", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertNull(classRoom(new LiveEntryHelper(activity, "nope", "m", "2001"), "ld"));
        assertEquals("频道不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previewReloadAndRequestCodeCarryThrough() {
        LiveEntryHelper preview = new LiveEntryHelper(activity, "ch-2", true);
        Intent room = classRoom(preview, "hd");
        assertTrue(room.getBooleanExtra("isLivePreview", false));
        assertEquals("class", room.getStringExtra("module"));
        preview.reloadVideo();
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertEquals("hd", server.params("/live/getvideocodebychannelnumber_v2").get("definition"));
        assertEquals(2, server.paths().size());

        shadowOf(activity).getNextStartedActivityForResult();
        new LiveEntryHelper(activity, "ch-3-live", "m", "2001", 7).loadVideoCode("ld");
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertEquals(7, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void lastPlayPositionAndEvaluationReachTheHandler() {
        LiveEntryHelper.getLastPlayPosition(activity, handler, "2001", "v-3001", "c-1");
        LiveEntryHelper.getLastPlayPosition(activity, handler, "2002", "v-3001", "c-1");
        LiveEntryHelper.checkEvaluation(activity, handler, "1", "2001", "video", "v-3001");
        LiveEntryHelper.checkEvaluation(activity, handler, "1", "2001", "video", "v-9");
        waitFor(() -> messages.size() == 4);
        List<String> got = new ArrayList<>();
        for (Message msg : messages) {
            got.add(msg.what + ":" + (msg.what == 4882 ? msg.arg1 + "/" + msg.arg2 : msg.obj));
        }
        assertTrue(got.toString(), got.contains("4882:360/12") && got.contains("4882:0/0"));
        assertTrue(got.toString(), got.contains("4886:true") && got.contains("4886:false"));
    }
}
