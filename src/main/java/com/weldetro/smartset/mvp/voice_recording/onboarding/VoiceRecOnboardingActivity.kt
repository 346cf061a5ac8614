/*
 * Shows the voice-recording onboarding screen and carries out the view model's navigation
 * requests. onCreate inflates the layout, wires the buttons and starts collecting the navigation
 * and feature flows, then asks the view model to load the feature. The thumbnail is filled once a
 * feature with a video id arrives. Both Get Started and the close button record that onboarding
 * was shown. Get Started then reads the launch action from the intent and either opens the record
 * list or finishes.
 */
package com.weldetro.smartset.mvp.voice_recording.onboarding

import android.content.Intent
import android.os.Bundle
import com.bumptech.glide.Glide
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityVoiceRecOnboardingBinding
import com.weldetro.smartset.extensions.putContentUnderStatusBar
import com.weldetro.smartset.mvp.subscription.player.YouTubePlayerActivity
import com.weldetro.smartset.mvp.voice_recording.record_list.RecordsListActivity
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.system.intExtra
import kotlinx.coroutines.flow.filterNotNull
import org.koin.androidx.viewmodel.ext.android.viewModel

class VoiceRecOnboardingActivity : BaseViewActivity() {

    private val binding by lazy { ActivityVoiceRecOnboardingBinding.inflate(layoutInflater) }
    private val viewModel: VoiceRecOnBoardingViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window.putContentUnderStatusBar(binding)
        setupView()
        handleNavigation()
        viewModel.loadVideoId()
    }

    // Back navigation is disabled on this screen.
    override fun onBackPressed() {}

    private fun handleNavigation() {
        onCreated {
            viewModel.navigationRequest.collect {
                when (it) {
                    VoiceRecOnBoardingNavigation.VoiceRecordingScreen -> startVoiceRecActivity()
                    VoiceRecOnBoardingNavigation.Exit -> finish()
                    is VoiceRecOnBoardingNavigation.QuickTutorialScreen -> openQuickTutorialScreen(
                        it.videoId
                    )
                }
            }
        }

        onCreated {
            // filterNotNull skips the initial null held before a successful load; a feature
            // without a video id leaves the thumbnail empty.
            viewModel.voiceRecordingFeature.filterNotNull().collect {
                val videoId = it.videoId
                if (videoId != null) {
                    loadVideoImage(videoId)
                }
            }
        }
    }

    private fun setupView() {
        binding.getStarted.setOnClickListener {
            viewModel.setVoiceRecOnboardingWasShowed()

            // A missing extra defaults to NONE's ordinal, which is not VOICE_RECORDING's, so Get
            // Started just finishes the activity.
            val actionAfterOnBoardingInt = intent.intExtra(
                "ACTION_AFTER_ON_BOARDING_KEY",
                ActionAfterOnBoarding.NONE.ordinal
            )

            viewModel.getStartedClicked(actionAfterOnBoardingInt)
        }

        binding.closeBtn.setOnClickListener {
            viewModel.setVoiceRecOnboardingWasShowed()
            finish()
        }

        binding.playButton.setOnClickListener {
            viewModel.openQuickTutorialScreen()
        }
    }

    fun startVoiceRecActivity() {
        val intent = Intent(this, RecordsListActivity::class.java)
        startActivity(intent)
        // Finishing takes onboarding off the back stack, so leaving the record list does not
        // return here.
        finish()
    }

    fun loadVideoImage(youTubeVideoId: String) {
        // Loads the medium-quality thumbnail for the video id from YouTube's public image host
        // into the thumbnail view.
        Glide.with(this)
            .load("https://img.youtube.com/vi/$youTubeVideoId/mqdefault.jpg")
            .into(binding.youTubeThumbnailView);
    }

    fun openQuickTutorialScreen(youTubeVideoId: String) {
        val intent = Intent(this, YouTubePlayerActivity::class.java)
        intent.putExtra("video_id", youTubeVideoId)
        // Unlike startVoiceRecActivity, this keeps onboarding open, so the user comes back to it
        // after the video.
        startActivity(intent)
    }
}

/**
 * Key for the launch-action extra; setupView reads the same string as a literal.
 */
const val ACTION_AFTER_ON_BOARDING_KEY = "ACTION_AFTER_ON_BOARDING_KEY"
