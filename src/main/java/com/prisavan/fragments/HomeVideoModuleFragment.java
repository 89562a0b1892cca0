/*
 * Blank page that inflates the shared fragment_page layout and adds no behaviour.
 */
package com.prisavan.fragments;

import androidx.fragment.app.Fragment;

import com.tfking_securities.R;

/**
 * 视听
 */
public class HomeVideoModuleFragment extends Fragment {

    public HomeVideoModuleFragment() {
        super(R.layout.fragment_page);
    }
}
