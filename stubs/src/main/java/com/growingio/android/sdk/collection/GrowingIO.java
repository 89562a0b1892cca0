/*
 * Stand-in for the GrowingIO analytics SDK's entry point (the SDK isn't served): keeps the user id
 * that the app sets and sends nothing.
 */
package com.growingio.android.sdk.collection;

public class GrowingIO {
    private static final GrowingIO instance = new GrowingIO();
    private String userId;

    public static GrowingIO getInstance() {
        return instance;
    }

    /**
     * Only kept in the field here, while GrowingIO ties this id to the events it reports.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
