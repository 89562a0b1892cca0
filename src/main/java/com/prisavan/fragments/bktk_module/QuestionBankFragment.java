/*
 * Blank page that inflates the shared fragment_page layout and adds no behaviour.
 */
package com.prisavan.fragments.bktk_module;

import androidx.fragment.app.Fragment;

import com.tfking_securities.R;

/**
 * 题库
 */
public class QuestionBankFragment extends Fragment {

    public QuestionBankFragment() {
        super(R.layout.fragment_page);
    }
}
