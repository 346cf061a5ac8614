package com.bosch.myspin.serversdk.utils;

import android.os.Debug;

import java.util.TimerTask;

/**
 * A task used to log the memory at debug level
 */
public final class MemoryLogTask extends TimerTask {

    /**
     * The {@link MemoryLogger} owning this task
     */
    public final MemoryLogger memoryLogger;

    /**
     * Creates a new instance of this class
     * @param memoryLogger  the {@link MemoryLogger} owning this {@link MemoryLogTask}
     */
    public MemoryLogTask(final MemoryLogger memoryLogger) {
        this.memoryLogger = memoryLogger;
    }

    @Override
    public final void run() {
        Runtime rt = Runtime.getRuntime();

        // maxMemory is the ceiling the Java heap may grow to; totalMemory is what is currently
        // committed.
        long maxHeap = rt.maxMemory();
        long JavaHeap = rt.totalMemory();
        // The used Java heap is committed minus free. totalMemory is read twice, so the two
        // readings can come from slightly different moments.
        long JavaAlloc = rt.totalMemory() - rt.freeMemory();

        long nativeHeap = Debug.getNativeHeapSize();
        long nativeAlloc = Debug.getNativeHeapAllocatedSize();

        // All figures are bytes. The totals add the Java and native values, for example Heap +
        // NativeHeap.
        String info = "MemInfo(Heap: " + JavaHeap + ", Alloc: " + JavaAlloc + ","
                +"NativeHeap: " + nativeHeap + ",NativeAlloc: " + nativeAlloc+ ","
                +" TotalHeap: " + (JavaHeap + nativeHeap)
                + ", TotalAlloc: " + (JavaAlloc + nativeAlloc) + ", MaxHeap: " + maxHeap + ")";
        // Logged under the ScreenCapturing component at debug level.
        Logger.logDebug(Logger.LogComponent.ScreenCapturing, "MemoryLogger/" + info);
    }

}
