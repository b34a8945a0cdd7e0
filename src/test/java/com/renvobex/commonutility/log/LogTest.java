/*
 * Robolectric tests that a crash report and a log file are written into a JUnit temporary folder.
 * The crash test installs its own default handler first, so the crash handler, once set up, hands
 * the crash on to it rather than ending the run; the previous handler is restored afterwards. The
 * log test checks that nothing is written while file output is off and that later lines share one
 * file.
 */
package com.renvobex.commonutility.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Fails unless the folder holds exactly one file, then returns that file's text decoded as
     * UTF-8.
     */
    private static String readOnlyFile(File dir) throws Exception {
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        return new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void crashIsWrittenToReportAndHandedOn() throws Exception {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] handedOn = new Throwable[1];
        // This becomes the handler that the crash handler finds already set; the one-element array
        // lets the lambda record the throwable.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
        try {
            File dir = new File(tmp.getRoot(), "Log");
            Application app = RuntimeEnvironment.getApplication();
            // The Log folder does not exist yet, so the handler is expected to create it before
            // writing the report.
            CrashHandler.getInstance().init(app, dir.getPath());
            IllegalStateException crash = new IllegalStateException("boom at weighing");

            // Calls the newly installed default handler directly, as a dying thread would, without
            // throwing on a real thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

            assertSame(crash, handedOn[0]);
            String report = readOnlyFile(dir);
            assertTrue(report.contains("boom at weighing"));
            // The report must include the stack trace, which names this test class.
            assertTrue(report.contains("LogTest"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void logFileIsWrittenOnlyWhenEnabled() throws Exception {
        File dir = tmp.newFolder("Log");
        L.setName("TEST_");
        // With output off, a log call must create no file at all.
        L.setLogToFileEnable(false, RuntimeEnvironment.getApplication(), dir.getPath());
        L.e("tag", "not written");
        assertEquals(0, dir.listFiles().length);

        // After enabling, both lines must go to a single file whose name starts with the prefix
        // set above.
        L.setLogToFileEnable(true, RuntimeEnvironment.getApplication(), dir.getPath());
        L.e("tag", "first line");
        L.e("tag", "second line");

        String log = readOnlyFile(dir);
        assertTrue(dir.listFiles()[0].getName().startsWith("TEST_"));
        assertTrue(log.contains("E/tag: first line"));
        assertTrue(log.contains("E/tag: second line"));
    }
}
