/*
 * Blank page that inflates the shared fragment_page layout and adds no behaviour.
 */
package com.prisavan.fragments.bktk_module;

import androidx.fragment.app.Fragment;

import com.tfking_securities.R;

/**
 * 首页
 */
public class HomeFragmentTwo extends Fragment {

    public HomeFragmentTwo() {
        super(R.layout.fragment_page);
    }
}
