/*
 * Blank page that inflates the shared fragment_page layout and adds no behaviour.
 */
package com.prisavan.fragments;

import androidx.fragment.app.Fragment;

import com.tfking_securities.R;

/**
 * 0元课
 */
public class HomeMicroClassFragment extends Fragment {

    public HomeMicroClassFragment() {
        super(R.layout.fragment_page);
    }
}
