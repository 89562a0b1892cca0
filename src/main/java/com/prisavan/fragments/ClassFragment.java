/*
 * Blank page; the constructor inflates the shared fragment_page layout, nothing more.
 */
package com.prisavan.fragments;

import androidx.fragment.app.Fragment;

import com.tfking_securities.R;

/**
 * 班级
 */
public class ClassFragment extends Fragment {

    public ClassFragment() {
        super(R.layout.fragment_page);
    }
}
