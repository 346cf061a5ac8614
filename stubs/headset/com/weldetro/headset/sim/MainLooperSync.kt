package com.weldetro.headset.sim

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * Part of the headset stand-in (stubs/headset): waiting for the app's Bluetooth stages under
 * Robolectric's PAUSED looper mode (the default in 4.18), for the tests and the start harness.
 *
 * The test thread IS the Android main thread. Work that the app hands to the main thread
 * (observeOn(AndroidSchedulers.mainThread()), Handler.sendMessage, broadcasts) only runs when the
 * test thread idles the main looper; work on other threads (Schedulers.io(), RxAndroidBle's
 * internal threads, the simulated headset's radio thread) runs by itself in real time. A chain
 * that hops io -> main -> io -> main (as BLEService's connect does) therefore needs the test to
 * alternate: idle the main looper, give the other threads a moment, check, repeat.
 *
 * Never block the test thread (latch.await(), Thread.sleep() alone, Future.get() on something
 * that needs the main thread): the main-thread stages would never run.
 * Timeouts are wall-clock (System.nanoTime): Robolectric's SystemClock is fake and does not move
 * unless the looper is told to (ShadowLooper.idleFor / ShadowSystemClock.advanceBy).
 */
object MainLooperSync {

    /** [clockStepMs] > 0 also moves the main looper's clock by that much each round (for postDelayed stages). */
    fun awaitOnMain(timeoutMs: Long = 5_000, what: String = "condition", clockStepMs: Long = 0, condition: () -> Boolean) {
        val deadline = System.nanoTime() + timeoutMs * 1_000_000
        val main = shadowOf(Looper.getMainLooper())
        while (true) {
            if (clockStepMs > 0) main.idleFor(java.time.Duration.ofMillis(clockStepMs)) else main.idle()
            if (condition()) return
            if (System.nanoTime() > deadline) throw AssertionError("timed out after $timeoutMs ms waiting for $what")
            Thread.sleep(2)
        }
    }

    /** Keeps the main looper running for a wall-clock duration (to show that something does NOT happen). */
    fun pumpMainFor(ms: Long) {
        val end = System.nanoTime() + ms * 1_000_000
        val main = shadowOf(Looper.getMainLooper())
        while (System.nanoTime() < end) {
            main.idle()
            Thread.sleep(2)
        }
    }
}
