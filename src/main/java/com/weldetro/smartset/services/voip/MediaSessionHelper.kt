/*
 * Keeps a media session alive by playing the raw resource silence on endless repeat through an
 * ExoPlayer, so that media button presses reach a callback the caller supplies. start and release
 * share the session and player fields and do their work in coroutines on one main-thread scope.
 * start releases any earlier session and player before it builds new ones. A media button event
 * calls the callback and then queues release.
 */
package com.weldetro.smartset.services.voip

import android.content.Context
import android.content.Intent

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class MediaSessionHelper(private val context: Context) {

    private var mediaSession: MediaSession? = null
    private var player: Player? = null

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later start and release
     * calls still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun start(
        groupId: String,
        onMediaButtonClicked: () -> Unit = {}
    ): Job {
        return scope.launch {
            // Ensure previous session is released
            mediaSession?.release()
            player?.release()

            val exoPlayer = ExoPlayer.Builder(context).build()
            val mediaItem = MediaItem.fromUri("android.resource://${context.packageName}/raw/silence")

            mediaSession = MediaSession.Builder(context, exoPlayer)
                .setId(groupId)
                .setCallback(object : MediaSession.Callback {
                    override fun onMediaButtonEvent(
                        session: MediaSession,
                        controllerInfo: MediaSession.ControllerInfo,
                        intent: Intent
                    ): Boolean {
                        onMediaButtonClicked()
                        release()
                        // Returning true marks the button event as handled by this session.
                        return true
                    }
                }).build()

            exoPlayer.setMediaItem(mediaItem)
            exoPlayer.repeatMode = Player.REPEAT_MODE_ONE
            exoPlayer.prepare()
            exoPlayer.play()

            player = exoPlayer
        }
    }

    fun release(): Job {
        return scope.launch {
            mediaSession?.release()
            player?.release()
        }
    }
}
