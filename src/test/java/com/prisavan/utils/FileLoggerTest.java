package com.prisavan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.prisavan.App;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FileLoggerTest {
    private File dir;
    private File today;

    @Before
    public void setUp() {
        // the Application the manifest names, which starts xUtils
        App app = (App) RuntimeEnvironment.getApplication();
        dir = new File(app.getExternalFilesDir(""), "ytklog");
        today = new File(dir, new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".txt");
        FileLogger.debugEnabled = false;
    }

    @After
    public void tearDown() {
        FileLogger.debugEnabled = false;
    }

    @Test
    public void warnAndErrorAppendOneLineEachWhateverDebugEnabledIs() throws Exception {
        FileLogger.warn("Pay", "timeout");
        FileLogger.debugEnabled = true;
        FileLogger.error("Live", "no room");
        List<String> lines = Files.readAllLines(today.toPath());
        assertEquals(2, lines.size());
        assertTrue(lines.get(0), lines.get(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d warn的日志 Pay timeout"));
        assertTrue(lines.get(1), lines.get(1).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d error的日志 Live no room"));
        assertEquals(0, ShadowLog.getLogsForTag("Pay").size());
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("Live").get(0).type);
    }

    @Test
    public void verboseDebugInfoWriteNoFileAndReachLogcatOnlyWhenEnabled() {
        FileLogger.verbose("A", "v");
        FileLogger.debug("A", "d");
        FileLogger.info("A", "i");
        assertTrue(ShadowLog.getLogsForTag("A").isEmpty());
        FileLogger.debugEnabled = true;
        FileLogger.verbose("A", "v");
        FileLogger.debug("A", "d");
        FileLogger.info("A", "");
        assertEquals(3, ShadowLog.getLogsForTag("A").size());
        assertEquals("msg is null", ShadowLog.getLogsForTag("A").get(2).msg);
        assertFalse(today.exists());
    }

    @Test
    public void writeKeepsTheFifteenNewestTxtFiles() throws Exception {
        dir.mkdirs();
        for (int day = 1; day <= 17; day++) {
            new File(dir, String.format("202001%02d.txt", day)).createNewFile();
        }
        new File(dir, "20190101.log").createNewFile();
        FileLogger.warn("Trim", "now");
        String[] names = dir.list();
        Arrays.sort(names);
        assertEquals(16, names.length);
        assertEquals("20190101.log", names[0]);
        assertEquals("20200104.txt", names[1]);
        assertEquals(today.getName(), names[15]);
    }
}
