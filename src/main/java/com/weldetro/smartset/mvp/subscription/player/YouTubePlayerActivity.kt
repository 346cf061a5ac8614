/*
 * Plays one YouTube video in a full-screen activity and closes it when the close button is tapped.
 * onCreate reads the video id and start offset from the intent extras into fields, and the
 * player's ready listener later loads that video at that offset. Parsing must therefore run before
 * the player becomes ready. The view is added as a lifecycle observer and released in onDestroy.
 */
package com.weldetro.smartset.mvp.subscription.player

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.weldetro.smartset.databinding.ActivityYoutubePlayerBinding
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

const val KEY_VIDEO_ID = "video_id"
const val KEY_START_SECONDS = "start_seconds"

class YouTubePlayerActivity : AppCompatActivity() {
    private val binding by lazy { ActivityYoutubePlayerBinding.inflate(layoutInflater) }
    private var youTubeVideoId = ""
    private var startSeconds = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        parseArguments(intent.extras)
        setupClicks()

        lifecycle.addObserver(binding.youTubeView)
        binding.youTubeView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                // Reads the fields when the player is ready, not when the listener is created, so
                // the values parsed above are the ones used.
                youTubePlayer.loadVideo(youTubeVideoId, startSeconds)
            }
        })
    }

    private fun parseArguments(extras: Bundle?) {
        extras?.let {
            // With no video id extra, the start offset is also skipped, so both fields keep their
            // defaults of an empty id and 0.
            it.getString(KEY_VIDEO_ID)?.let { videoId ->
                youTubeVideoId = videoId
                startSeconds = it.getFloat(KEY_START_SECONDS, 0f)
            }
        }
    }

    private fun setupClicks() {
        binding.closeButton.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.youTubeView.release()
    }
}
