/*
 * Writes app logs through FileEventLogger. Error text is collected in a static buffer and written
 * to the "Error" log once the buffer exceeds 4096 characters or when flushLog is called, while
 * operation lines are written straight to the "Operation" log. The static initializer sets the log
 * directory and a 524288-byte maximum file size before any method runs. All methods synchronize on
 * the class, so buffering and flushing do not interleave across threads.
 */
package com.bellavio.shopkeeper.tools;

import com.dratetix.log.EventLogType;
import com.dratetix.log.FileEventLogger;
import com.bellavio.shopkeeper.common.AppConstants;

public class ErrorLogger {

    static StringBuilder logBuffer;

    static {
        logBuffer = new StringBuilder();
        FileEventLogger.getInstance();
        FileEventLogger.setLogDir(AppConstants.getLogDir());
        FileEventLogger.getInstance().setMaxFileSize(524288L);
    }

    /**
     * Buffer logs
     */
    public static synchronized void appendLog(String log) {
        // Each entry gets CRLF appended. The first append that pushes the length past 4096 flushes
        // the whole buffer, including that entry.
        logBuffer.append(log + "\r\n");
        if (logBuffer.length() > 4096) {
            flushLog();
        }
    }

    /**
     * Writes an operation line to its own log file at once
     */
    public static synchronized void writeOptLog(String log) {
        FileEventLogger.getInstance().write("Operation", "OperationData", log, EventLogType.Operation);
    }

    /**
     * Write logs to disk file
     */
    public static synchronized void flushLog() {
        // Writes even when the buffer is empty, then clears it so the same text is not written
        // twice.
        FileEventLogger.getInstance().write("Error", "ErrorData", logBuffer.toString(), EventLogType.Error);
        if (logBuffer.length() > 0) {
            logBuffer.delete(0, logBuffer.length());
        }
    }
}
