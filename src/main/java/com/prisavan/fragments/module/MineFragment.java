/*
 * Blank page whose constructor only inflates the shared fragment_page layout.
 */
package com.prisavan.fragments.module;

import androidx.fragment.app.Fragment;

import com.tfking_securities.R;

/**
 * 我的
 */
public class MineFragment extends Fragment {

    public MineFragment() {
        super(R.layout.fragment_page);
    }
}
