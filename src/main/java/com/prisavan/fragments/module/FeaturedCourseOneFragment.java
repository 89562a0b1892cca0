/*
 * Blank page that inflates the shared fragment_page layout and adds no behaviour.
 */
package com.prisavan.fragments.module;

import androidx.fragment.app.Fragment;

import com.tfking_securities.R;

/**
 * 课程
 */
public class FeaturedCourseOneFragment extends Fragment {

    public FeaturedCourseOneFragment() {
        super(R.layout.fragment_page);
    }
}
