/*
 * Appends timestamped, level-tagged lines to per-package log files under a configurable directory,
 * and rotates a file to a backup once it reaches a size limit. write creates the directory and
 * file, writeLine appends one record and checks the size, and backupFile renames the full file.
 * The directory is static and shared, while the size limit belongs to the one lazily created
 * instance.
 */
package com.dratetix.log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @class name: FileEventLogger
 * 
 *              日志文件输出器
 */
public class FileEventLogger {

	static FileEventLogger instance = null;
	private static String logDir = "/mnt/sdcard/dratetix/log/";

	/**
	 * Default limit of 1 MiB; setMaxFileSize changes it for this instance only.
	 */
	private long maxFileSize = 1 * 1024 * 1024; // 1MB

	/**
	 * 时间戳格式
	 */
	SimpleDateFormat timestampFormat = new SimpleDateFormat(
			"[yyyy-MM-dd HH:mm:ss,SSS]");

	/**
	 * Created on first call; every later call returns that same instance.
	 */
	public static FileEventLogger getInstance() {
		if (instance == null) {
			instance = new FileEventLogger();
		}

		return instance;
	}

	/**
	 * @param fileName
	 * @param type
	 */
	public void write(String packageName, String fileName, String eventDesc,
			EventLogType type) {
		// 日志目录默认在/mnt/sdcard下，可通过setLogDir配置。若目录不存在会出现写入异常
		try {
			// logDir always ends with a slash, so the package name is appended directly; e.g.
			// package app gives /mnt/sdcard/dratetix/log/app.
			File logFileDir = new File(logDir + packageName);
			if (!logFileDir.exists()) {
				logFileDir.mkdirs();
			}

			String dirPath = logFileDir.getPath();
			// Records for one fileName go to fileName.log in the package directory; on any failure
			// the stack trace is printed and the record is dropped.
			File logFile = new File(dirPath + "/" + fileName + ".log");
			if (!logFile.exists()) {
				logFile.createNewFile();
			}
			writeLine(logFile, eventDesc, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 日志追加
	 * 
	 * @param logFile
	 * @param msg
	 * @param type
	 */
	private void writeLine(File logFile, String msg, EventLogType type) {
		try {
			FileWriter fileWriter = new FileWriter(logFile, true);
			BufferedWriter bufWriter = new BufferedWriter(fileWriter);
			// The length is read before this record is written, so a newline separates records
			// without leading the first one.
			if (logFile.length() > 0) {
				bufWriter.newLine();
			}
			StringBuilder sb = new StringBuilder();
			sb.append(currentTimestamp()).append(" ")
					.append(levelTag(type)).append(" - ").append(msg);
			bufWriter.write(sb.toString());
			fileWriter.flush();
			bufWriter.close();
			fileWriter.close();
			// The size is checked after the record is closed, so a file can exceed the limit by up
			// to one record before rotation.
			if (logFile.length() >= maxFileSize) {
				backupFile(logFile);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String levelTag(EventLogType type) {
		return "[" + type + "]";
	}

	private String currentTimestamp() {
		return timestampFormat.format(new Date().getTime());
	}

	private String backupTimestamp() {
		return new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new Date().getTime());
	}

	private void backupFile(File logFile) {
		StringBuilder sb = new StringBuilder();
		// e.g. app.log becomes app_ plus a yyyyMMddHHmmss stamp plus .log.bak; replace acts on
		// each occurrence of .log in the name.
		sb.append(logFile.getParent()).append("/")
				.append(logFile.getName().replace(".log", "_"))
				.append(backupTimestamp()).append(".log.bak");

		logFile.renameTo(new File(sb.toString()));
		// After the rename, the next write recreates an empty log file under the old name.
		logFile.delete();
	}

	// Setters

	/**
	 * 设置日志文件存储的最大字节数
	 * 
	 * @param maxFileSize
	 *            , 单位: Byte
	 */
	public void setMaxFileSize(long maxFileSize) {
		this.maxFileSize = maxFileSize;
	}

	public static void setLogDir(String logDir) {
		// Adds a slash unless the path already ends with one, so /data/log becomes /data/log/.
		if (logDir.lastIndexOf("/") != logDir.length() - 1) {
			logDir += "/";
		}
		FileEventLogger.logDir = logDir;
	}
}
