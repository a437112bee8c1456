/*
 * Reads the engine's call log as a byte-offset cursor. mark records the file's length, since
 * decodes the bytes appended after an offset as UTF-8 and splits them into lines, and await polls
 * since while idling the main looper. The file keeps the lines of every earlier test, so callers
 * take a mark just before an action and read only what followed it.
 */
package jp.co.obnonix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the engine stand-in (stubs/native) received: it appends one line per native call to the
 * file that NYAGA_ENGINE_LOG names (set by surefire).
 */
public final class EngineLog {

	/**
	 * Read once, when the class loads.
	 */
	private static final String PATH = System.getenv("NYAGA_ENGINE_LOG");

	private EngineLog() {
	}

	/** The position after the last line written so far. */
	public static long mark() {
		// Opened in "rw" mode, so a missing file is created and the first mark is 0.
		try (RandomAccessFile f = new RandomAccessFile(PATH, "rw")) {
			return f.length();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** The lines written since the mark. */
	public static List<String> since(long mark) {
		try (RandomAccessFile f = new RandomAccessFile(PATH, "r")) {
			// The bytes from the mark to the current end; the int cast holds only while fewer than
			// 2 GB were written since the mark.
			byte[] b = new byte[(int) (f.length() - mark)];
			f.seek(mark);
			f.readFully(b);
			String s = new String(b, StandardCharsets.UTF_8);
			// Empty input gives an empty list rather than one empty line, and split drops the
			// trailing empty string, so a final newline adds no line.
			return s.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(s.split("\n")));
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * The first line since the mark that contains the text, running the main looper while it
	 * waits; fails the test after the timeout.
	 */
	public static String await(long mark, String text, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			// Idling first lets queued main-thread work make its calls before each scan.
			shadowOf(Looper.getMainLooper()).idle();
			for (String line : since(mark)) {
				if (line.contains(text)) {
					return line;
				}
			}
			// The deadline is checked after the scan, so a line that is present at the deadline is
			// still found; the failure message lists every line seen.
			if (System.currentTimeMillis() > end) {
				fail("the engine got no call with " + text + " but " + since(mark));
			}
			try {
				// Sleeps 20 ms between scans so calls made on other threads have time to land.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
