/*
 * Resumes a suspended coroutine with false on any MediaPlayer error; returning true marks the
 * error handled, so no completion callback follows.
 */
package com.weldetro.smartset.services.audio

import android.media.MediaPlayer
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class AnnouncementErrorListener(
    private val continuation: CancellableContinuation<Boolean>
) : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        continuation.resume(false)
        return true
    }
}
