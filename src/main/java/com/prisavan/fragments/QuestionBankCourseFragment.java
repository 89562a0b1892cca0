/*
 * Blank page that inflates the shared fragment_page layout and adds no behaviour.
 */
package com.prisavan.fragments;

import androidx.fragment.app.Fragment;

import com.tfking_securities.R;

/**
 * 题库
 */
public class QuestionBankCourseFragment extends Fragment {

    public QuestionBankCourseFragment() {
        super(R.layout.fragment_page);
    }
}
