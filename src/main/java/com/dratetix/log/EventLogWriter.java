package com.dratetix.log;

/**
 * @class name: EventLogWriter

 * 事件日志输出-接口
 */
public interface EventLogWriter {
	/**
	 * 
	 * @param msg
	 * @param type
	 */
	public void write(String msg, EventLogType type);
}
