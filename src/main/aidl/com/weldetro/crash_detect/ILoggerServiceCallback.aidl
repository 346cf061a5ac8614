package com.weldetro.crash_detect;

// Events of the log capture service towards its bound client.
interface ILoggerServiceCallback {
    void logWritten(String path);
}
