/*
 * Blank page whose constructor only inflates the shared fragment_page layout.
 */
package com.prisavan.fragments.module2;

import androidx.fragment.app.Fragment;

import com.tfking_securities.R;

/**
 * 学习
 */
public class StudyFragment extends Fragment {

    public StudyFragment() {
        super(R.layout.fragment_page);
    }
}
