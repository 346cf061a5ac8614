// Stand-in for Anko (org.jetbrains.anko commons, not served by any registry): the helpers the app
// calls — doAsync on a background thread, the textColor property, an indeterminate progress dialog.
package org.jetbrains.anko

import android.app.ProgressDialog
import android.content.Context
import android.widget.TextView
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

private val asyncExecutor: ExecutorService = Executors.newCachedThreadPool()

/** Runs the task off the calling thread, with the caller as its receiver. */
fun <T> T.doAsync(task: T.() -> Unit): Future<Unit> = asyncExecutor.submit<Unit> { task() }

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

@Suppress("DEPRECATION")
fun Context.indeterminateProgressDialog(message: CharSequence? = null, title: CharSequence? = null): ProgressDialog =
    ProgressDialog(this).apply {
        isIndeterminate = true
        if (message != null) setMessage(message)
        if (title != null) setTitle(title)
        show()
    }
