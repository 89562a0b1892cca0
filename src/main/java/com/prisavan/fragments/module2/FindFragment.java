/*
 * Blank page whose constructor only inflates the shared fragment_page layout.
 */
package com.prisavan.fragments.module2;

import androidx.fragment.app.Fragment;

import com.tfking_securities.R;

/**
 * 首页
 */
public class FindFragment extends Fragment {

    public FindFragment() {
        super(R.layout.fragment_page);
    }
}
