/*
 * Blank page that inflates the shared fragment_page layout and adds no behaviour.
 */
package com.prisavan.fragments;

import androidx.fragment.app.Fragment;

import com.tfking_securities.R;

/**
 * 公开课
 */
public class PublicClassFragment extends Fragment {

    public PublicClassFragment() {
        super(R.layout.fragment_page);
    }
}
