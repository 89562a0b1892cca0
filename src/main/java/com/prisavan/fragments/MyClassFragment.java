/*
 * Blank page whose constructor only inflates the shared fragment_page layout.
 */
package com.prisavan.fragments;

import androidx.fragment.app.Fragment;

import com.tfking_securities.R;

/**
 * 我的课程
 */
public class MyClassFragment extends Fragment {

    public MyClassFragment() {
        super(R.layout.fragment_page);
    }
}
