/*
 * Stand-in for the Gensee video SDK (the SDK isn't served): the app opens no Gensee video here, so
 * there is nothing to release.
 */
package com.gensee.vod;

public class VodSite {
    public static void release() {
    }
}
