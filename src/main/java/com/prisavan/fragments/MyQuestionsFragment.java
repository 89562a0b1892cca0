/*
 * Page on the shared fragment_page layout. newInstance stores showBack in the argument bundle,
 * which the framework keeps when it re-creates the fragment, unlike a constructor argument.
 */
package com.prisavan.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.tfking_securities.R;

/**
 * 我的题库
 */
public class MyQuestionsFragment extends Fragment {

    public MyQuestionsFragment() {
        super(R.layout.fragment_page);
    }

    public static MyQuestionsFragment newInstance(boolean showBack) {
        MyQuestionsFragment fragment = new MyQuestionsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showBack", showBack);
        fragment.setArguments(bundle);
        return fragment;
    }
}
