/*
 * Blank page that inflates the shared fragment_page layout and adds no behaviour.
 */
package com.prisavan.fragments.module2;

import androidx.fragment.app.Fragment;

import com.tfking_securities.R;

/**
 * 我的
 */
public class MTowMineFragment extends Fragment {

    public MTowMineFragment() {
        super(R.layout.fragment_page);
    }
}
