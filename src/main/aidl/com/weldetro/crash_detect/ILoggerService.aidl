package com.weldetro.crash_detect;

import com.weldetro.crash_detect.ILoggerServiceCallback;

// Commands of a bound client to the log capture service.
interface ILoggerService {
    void registerCallback(ILoggerServiceCallback callback);
    void unregisterCallback(ILoggerServiceCallback callback);
    boolean isLoggingActive();
    String logPath();
}
