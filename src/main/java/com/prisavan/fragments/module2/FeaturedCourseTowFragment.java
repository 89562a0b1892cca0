/*
 * Blank page that inflates the shared fragment_page layout and adds no behaviour.
 */
package com.prisavan.fragments.module2;

import androidx.fragment.app.Fragment;

import com.tfking_securities.R;

/**
 * 热卖
 */
public class FeaturedCourseTowFragment extends Fragment {

    public FeaturedCourseTowFragment() {
        super(R.layout.fragment_page);
    }
}
