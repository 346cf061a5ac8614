/*
 * Static logging facade that forwards messages to one pluggable ILogger and drops any whose
 * priority is below a shared minimum level. Until setLogger is called, every call is silently
 * discarded. The v, d, i, w, e and wtf helpers map to Android's Log priority constants, which rise
 * from VERBOSE to ASSERT, and all of them funnel into log(). The overloads that take only a
 * throwable pass an empty message.
 */
package com.evtebex.ota.log;

import android.util.Log;

public class Logger {
    private static ILogger logger;

    /**
     * Minimum priority that is forwarded; with the default INFO, v and d calls are dropped until a
     * lower level is set.
     */
    private static int logLevel = Log.INFO;

    public static void setLogger(ILogger logger) {
        Logger.logger = logger;
    }


    public static void setLogLevel(int logLevel) {
        Logger.logLevel = logLevel;
    }

    /**
     * Filters on both conditions: with logLevel WARN, an INFO call (lower priority) is discarded,
     * while ERROR and ASSERT calls reach the sink.
     */
    static public void log(int priority, String tag, String msg, Throwable tr) {
        if (logger != null && priority >= logLevel) {
            logger.log(priority, tag, msg, tr);
        }
    }

    static public void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg, null);
    }

    static public void v(String tag, String msg, Throwable tr) {
        log(Log.VERBOSE, tag, msg, tr);
    }

    static public void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    static public void d(String tag, String msg, Throwable tr) {
        log(Log.DEBUG, tag, msg, tr);
    }

    static public void i(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    static public void i(String tag, String msg, Throwable tr) {
        log(Log.INFO, tag, msg, tr);
    }

    static public void w(String tag, String msg) {
        log(Log.WARN, tag, msg, null);
    }

    static public void w(String tag, String msg, Throwable tr) {
        log(Log.WARN, tag, msg, tr);
    }

    static public void w(String tag, Throwable tr) {
        log(Log.WARN, tag, "", tr);
    }

    static public void e(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    static public void e(String tag, Throwable tr) {
        log(Log.ERROR, tag, "", tr);
    }

    static public void e(String tag, String msg, Throwable tr) {
        log(Log.ERROR, tag, msg, tr);
    }

    static public void wtf(String tag, String msg) {
        log(Log.ASSERT, tag, msg, null);
    }

    static public void wtf(String tag, Throwable tr) {
        log(Log.ASSERT, tag, "", tr);
    }

    static public void wtf(String tag, String msg, Throwable tr) {
        log(Log.ASSERT, tag, msg, tr);
    }
}
