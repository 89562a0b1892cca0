/*
 * Resolves the package's launcher intent and checks that it names MainActivity. It then starts
 * MainActivity with that intent and reads back the five tab titles, expecting the first tab to be
 * selected.
 */
package com.prisavan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisavan.activities.MainActivity;
import com.tfking_securities.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app as the launcher does: the launcher intent of the package, against the stub
 * backend, until the main screen's tab bar is built. The README's start command runs this.
 */
public class AppStartTest extends BackendTestBase {

    @Test
    public void launcherReachesTabBar() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        RecyclerView bar = activity.findViewById(R.id.mainbar_rv);
        // The bar fills only after the stub's answer comes back from a background thread. The test
        // therefore waits for five children rather than reading the bar right after setup.
        waitFor(() -> bar.getChildCount() == 5);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < bar.getChildCount(); i++) {
            TextView title = bar.getChildAt(i).findViewById(R.id.main_bar_tv);
            titles.append(title.getText()).append(bar.getChildAt(i).isSelected() ? "[selected] " : " ");
        }
        System.out.println("MainActivity tab bar: " + titles);
        // Each title is followed by a space, with the marker inserted before the space for the
        // selected tab. That is why the expected string ends with a space.
        assertEquals("首页[selected] 班级 领取 课程 我的 ", titles.toString());
    }
}
