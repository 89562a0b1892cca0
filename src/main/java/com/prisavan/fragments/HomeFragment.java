/*
 * Page on the shared fragment_page layout that also saves the notification permission flag as text
 * under isOpenNoticeAuthority. It writes through the application instance, not the fragment's own
 * context.
 */
package com.prisavan.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.prisavan.App;
import com.prisavan.utils.PreferenceHelper;
import com.tfking_securities.R;

/**
 * 首页
 */
public class HomeFragment extends Fragment {

    public HomeFragment() {
        super(R.layout.fragment_page);
    }

    /**
     * 保存通知权限的开启状态，"1"开启，"0"关闭
     */
    public void updateNoticeAuthority(String isOpen) {
        new PreferenceHelper(App.getInstance(), null, Context.MODE_PRIVATE).edit()
                .putString("isOpenNoticeAuthority", isOpen).apply();
    }
}
