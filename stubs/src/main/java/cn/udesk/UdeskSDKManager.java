/*
 * Stand-in for the Udesk customer-service SDK (the SDK and its chat service can't be had): entering
 * the chat writes the session it would open to the log, under the tag "UdeskSDKManager".
 */
package cn.udesk;

import android.content.Context;
import android.util.Log;

import cn.udesk.config.UdeskConfig;

public class UdeskSDKManager {
    private static final UdeskSDKManager instance = new UdeskSDKManager();

    public static UdeskSDKManager getInstance() {
        return instance;
    }

    /**
     * Only writes the token and user details to the log here, while the Udesk SDK opens its chat
     * screen.
     */
    public void entryChat(Context context, UdeskConfig config, String sdkToken) {
        Log.i("UdeskSDKManager", "entryChat sdk_token=" + sdkToken + " " + config.defaultUserInfo);
    }
}
