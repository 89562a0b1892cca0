/*
 * Keeps app-wide flags in the default preference file: whether a jump is waiting to run, the page
 * it should open, and whether the notification prompt was closed. Every call reopens that file
 * through PreferenceHelper, so the singleton holds no state of its own, and each write goes out
 * through its own apply.
 */
package manager;

import android.content.Context;

import com.google.gson.Gson;
import com.prisavan.bean.JumpParam;
import com.prisavan.utils.PreferenceHelper;

/**
 * 应用状态：登录后的待跳转页面、通知提示
 */
public class AppStateManager {
    private static final AppStateManager instance = new AppStateManager();

    public static AppStateManager getInstance() {
        return instance;
    }

    private PreferenceHelper prefs(Context context) {
        return new PreferenceHelper(context, null, Context.MODE_PRIVATE);
    }

    public boolean hasPendingJump(Context context) {
        return prefs(context).getBoolean("pending_jump", false);
    }

    /**
     * The page to open, stored as JSON under "pending_jump_param"; null when none is stored.
     */
    public JumpParam getJumpParam(Context context) {
        // Gson returns null for a null JSON string, which is how a missing key becomes null. The
        // flag and the parameter are stored under separate keys, so clearing the flag leaves the
        // parameter in place.
        return new Gson().fromJson(prefs(context).getString("pending_jump_param", null), JumpParam.class);
    }

    public void setPendingJump(Context context, boolean pending) {
        prefs(context).edit().putBoolean("pending_jump", pending).apply();
    }

    /**
     * 退出应用时放弃待跳转的页面
     */
    public void onExit(Context context) {
        setPendingJump(context, false);
    }

    /**
     * 记录用户关闭了通知提示
     */
    public void onNotificationDialogClosed(Context context) {
        prefs(context).edit().putBoolean("notification_dialog_closed", true).apply();
    }
}
