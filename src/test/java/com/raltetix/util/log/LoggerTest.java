/*
 * Checks through Robolectric's ShadowLog what reaches logcat. Logger's tagged forms keep the
 * caller's tag and prefix the caller's file and line, while its one-argument forms fall back to
 * the AppLog tag. LogcatPrinter drops levels below its threshold and writes the severe levels as
 * errors.
 */
package com.raltetix.util.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.raltetix.util.log.printer.LogcatPrinter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

	@Before
	public void clearLog() {
		// Clears captured entries so that the size checks count only this test's lines.
		ShadowLog.clear();
	}

	@Test
	public void tagFormReachesLogcatUnderTheCallersTagWithItsLocation() {
		Logger.info("AutoConnActivity", "onCreate");
		Logger.logException("RcChannel", new IllegalStateException("closed"));

		List<ShadowLog.LogItem> info = ShadowLog.getLogsForTag("AutoConnActivity");
		assertEquals(1, info.size());
		assertEquals(Log.INFO, info.get(0).type);
		// The message must be the calling file and a line number in parentheses, then the text.
		// The file is this test, not the logger itself.
		assertTrue(info.get(0).msg, info.get(0).msg.matches("\\(LoggerTest\\.java, \\d+\\) onCreate"));
		ShadowLog.LogItem error = ShadowLog.getLogsForTag("RcChannel").get(0);
		assertEquals(Log.ERROR, error.type);
		assertTrue(error.msg.contains("IllegalStateException: closed"));
	}

	@Test
	public void oneArgumentFormsUseTheAppTag() {
		Logger.warn("Denied Permission: CAMERA");
		assertEquals(Log.WARN, ShadowLog.getLogsForTag("AppLog").get(0).type);
	}

	@Test
	public void logcatPrinterDropsLevelsBelowItsThresholdAndSendsSevereOnesToError() {
		LogcatPrinter printer = new LogcatPrinter();
		printer.setLevel(LogLevel.WARN);
		// With threshold WARN, INFO is dropped and WARN stays WARN. REPORT and WTF both reach
		// logcat as ERROR, which leaves three entries.
		printer.println("t", LogLevel.INFO, "dropped");
		printer.println("t", LogLevel.WARN, "warned");
		printer.println("t", LogLevel.REPORT, "reported");
		printer.println("t", LogLevel.WTF, "fatal");

		List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("t");
		assertEquals(3, items.size());
		assertEquals(Log.WARN, items.get(0).type);
		assertEquals(Log.ERROR, items.get(1).type);
		assertEquals(Log.ERROR, items.get(2).type);
	}
}
