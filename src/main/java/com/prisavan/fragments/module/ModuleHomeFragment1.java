/*
 * Blank page that inflates the shared fragment_page layout and adds no behaviour.
 */
package com.prisavan.fragments.module;

import androidx.fragment.app.Fragment;

import com.tfking_securities.R;

/**
 * 练习
 */
public class ModuleHomeFragment1 extends Fragment {

    public ModuleHomeFragment1() {
        super(R.layout.fragment_page);
    }
}
