/*
 * Contract for a sink that receives each log message with its priority, tag and optional
 * throwable.
 */
package com.evtebex.ota.log;

public interface ILogger {
    void log(int priority, String tag, String msg, Throwable tr);
}
