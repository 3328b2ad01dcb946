/*
 * A java.util.logging handler added to the logger named after a class; it stores each record as
 * its level, a space and its raw message in the public lines list.
 */
package cn.obdarix;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Collects what a class logs through commons-logging (java.util.logging underneath), as "LEVEL message".
 */
public class LogCapture extends Handler {
	public final List<String> lines = new ArrayList<String>();

	public static LogCapture on(Class<?> clazz) {
		LogCapture capture = new LogCapture();
		// The handler is added and never removed, so it keeps collecting across later calls.
		Logger.getLogger(clazz.getName()).addHandler(capture);
		return capture;
	}

	@Override
	public void publish(LogRecord record) {
		lines.add(record.getLevel() + " " + record.getMessage());
	}

	@Override
	public void flush() {
	}

	@Override
	public void close() {
	}
}
