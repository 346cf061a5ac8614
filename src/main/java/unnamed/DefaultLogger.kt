/*
 * Writes messages at or above the adjustable level to Android's Log, appending any throwable's
 * stack trace.
 */
package unnamed

import android.util.Log

import com.pelrorel.voip.infrastructure.logging.Logger

class DefaultLogger(override var level: Int = Log.INFO) : Logger {
    override fun log(tag: String, priority: Int, message: String?, throwable: Throwable?) {
        if (priority >= level) {
            if (throwable != null) {
                // A null message prints as empty, leaving just a newline before the trace.
                Log.println(priority, tag, "${message ?: ""}\n${Log.getStackTraceString(throwable)}")
            } else {
                Log.println(priority, tag, message ?: "")
            }
        }
    }
}
