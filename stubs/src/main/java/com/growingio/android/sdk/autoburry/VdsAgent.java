/*
 * Stand-in for the GrowingIO analytics SDK's auto-tracking hooks (the SDK isn't served):
 * the app calls them beside its own work, and this stand-in records nothing.
 */
package com.growingio.android.sdk.autoburry;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * Every hook here is empty, so nothing is tracked, unlike GrowingIO's agent, which records these
 * events.
 */
public class VdsAgent {
    public static void onSetViewVisibility(View view, int visibility) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static FragmentTransaction onFragmentTransactionReplace(FragmentTransaction transaction, int containerId,
                                                                   Fragment fragment, FragmentTransaction result) {
        return result;
    }

    public static void showToast(Toast toast) {
    }

    public static void onClick(Object listener, View view) {
    }

    public static void lambdaOnClick(View view) {
    }

    public static void showDialog(Dialog dialog) {
    }
}
