/*
 * Blank page whose constructor only inflates the shared fragment_page layout.
 */
package com.prisavan.fragments;

import androidx.fragment.app.Fragment;

import com.tfking_securities.R;

/**
 * 我的
 */
public class BkktMyFragment extends Fragment {

    public BkktMyFragment() {
        super(R.layout.fragment_page);
    }
}
