/*
 * Base class for tests that drive screens against StubBackend. Before each test it starts the stub
 * and resets the static fields that screens share. After each test it releases the HTTP client and
 * stops the stub. Subclasses get the application, a logIn helper and waitFor, which polls until
 * asynchronous answers have been applied.
 */
package com.prisavan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.StubBackend;

import com.prisavan.activities.MainActivity;
import com.prisavan.utils.HttpRequestUtil;
import com.prisavan.utils.PreferenceHelper;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the stub backend on a free loopback port for each test, points App.baseUrl at it and
 * puts back the static state that the app's screens share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {
    protected StubBackend server;
    protected App app;

    @Before
    public void startBackend() {
        // Port 0 lets the system choose a free port. port() then reports the port actually bound,
        // and that value goes into baseUrl.
        server = new StubBackend(0);
        server.start();
        app = (App) RuntimeEnvironment.getApplication();
        App.baseUrl = "http://127.0.0.1:" + server.port();
        // These statics outlive a single activity, and a value left over from one test would
        // change the tabs, jumps or ads of the next test.
        App.jumpTag = -1;
        App.jumpCourseId = -1;
        App.offlineMode = false;
        App.bootAdEnabled = true;
        App.singleBootAd = false;
        App.isVisitor = false;
        App.adChanged = false;
        App.classExam = null;
        App.classCourse = null;
        App.currentTab = 0;
        MainActivity.homeSelectCourse = null;
        MainActivity.mainBarAdapter = null;
        // Every tab's first-show flag goes back to true, so consumeTabFirstShow answers as it
        // would on a fresh start.
        MainActivity.tabShownMap.replaceAll((k, v) -> true);
    }

    @After
    public void stopBackend() {
        HttpRequestUtil.release();
        server.stop();
    }

    /** Stores the stub's user 1001 as the logged-in user. */
    protected void logIn() {
        // Writes to the default preference file, the same one PreferenceHelper opens for a null
        // name. The app therefore finds this user and login state at its next launch.
        new PreferenceHelper(app, null, 0).edit()
                .putString("userInfo", "{\"uid\":\"1001\",\"sessionid\":\"sess-1001\",\"nickname\":\"小王\","
                        + "\"username\":\"13800000000\",\"icon\":\"http://localhost/avatar.png\"}")
                .putBoolean("login_state", true).apply();
    }

    /** Runs the main looper until the condition holds, while Volley's threads talk to the stub. */
    protected static void waitFor(BooleanSupplier condition) {
        // Robolectric's clock stands still: count real sleeps instead
        for (int i = 0; ; i++) {
            // Idling runs every task queued on the main looper, including callbacks posted back
            // from network threads, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The loop fails after about 1000 sleeps of 10 ms, which is roughly ten seconds of
            // real time.
            if (i > 1000) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
