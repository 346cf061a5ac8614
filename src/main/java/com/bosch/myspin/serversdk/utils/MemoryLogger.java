package com.bosch.myspin.serversdk.utils;

import java.util.Timer;

/**
 * A simple class used to trigger memory logging every second
 */

public class MemoryLogger {

    /**
     * The {@link Timer} used to call periodically the {@link MemoryLogTask}
     */
    private final Timer timer = new Timer("MemoryLogTimer");

    /**
     * The {@link MemoryLogTask}
     */
    private final MemoryLogTask logTask = new MemoryLogTask(this);

    /**
     * Creates a new instance of this class
     */
    public MemoryLogger() {
        // The first run happens at once (delay 0), then again about every 1000 ms after each
        // previous run. The timer thread starts with the constructor.
        timer.schedule(logTask, 0, 1000);
    }

    /**
     *  Cancel this instance
     */
    public void destroy() {
        // After destroy the instance cannot log again, because a cancelled Timer accepts no new
        // tasks.
        logTask.cancel();
        timer.cancel();
    }
}
