/*
 * Blank page that inflates the shared fragment_page layout and adds no behaviour.
 */
package com.prisavan.fragments;

import androidx.fragment.app.Fragment;

import com.tfking_securities.R;

/**
 * 直播
 */
public class HomeLiveModuleFragment extends Fragment {

    public HomeLiveModuleFragment() {
        super(R.layout.fragment_page);
    }
}
