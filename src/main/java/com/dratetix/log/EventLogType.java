package com.dratetix.log;

/**
 * @class name: EventLogType Comment: 用于FileEventLogger中的日志输出等级
 */
public enum EventLogType {
	/**
	 * These names appear in log lines, e.g. Error becomes "[Error]".
	 */
	Info, Error, Warn, Operation;
}
