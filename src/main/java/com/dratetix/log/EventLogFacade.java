/*
 * Static logging entry point that forwards messages to one shared EventLogWriter; with no writer
 * set, every call is dropped.
 */
package com.dratetix.log;

public class EventLogFacade {
	static EventLogWriter listener;

	public static void error(String msg) {
		if (listener != null) {
			listener.write(msg, EventLogType.Error);
		}
	}

	public static void log(String msg, EventLogType type) {

		if (listener != null) {
			listener.write(msg, type);
		}
	}

}
