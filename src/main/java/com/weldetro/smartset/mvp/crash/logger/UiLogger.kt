/*
 * Appends each message plus a newline to a TextView, posting to the main looper so that callers on
 * any thread can log.
 */
package com.weldetro.smartset.mvp.crash.logger

import android.os.Handler
import android.os.Looper
import android.widget.TextView

class UiLogger(infoView: TextView) : Logger {
    private val infoView = infoView
    private val uiHandler = Handler(Looper.getMainLooper())

    override fun append(message: String) {
        uiHandler.post {
            infoView.append(message)
            infoView.append("\n")
        }
    }
}
