/*
 * Shows an announcement screen for voice recording with two buttons, and either button marks it as
 * shown through the view model. One button then opens the onboarding screen and the other only
 * closes. Back is ignored, so a button is the only way out.
 */
package com.weldetro.smartset.mvp.voice_recording.announcement

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityVoiceRecAnnouncementBinding
import com.weldetro.smartset.mvp.voice_recording.onboarding.ActionAfterOnBoarding
import com.weldetro.smartset.mvp.voice_recording.onboarding.VoiceRecOnboardingActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class VoiceRecAnnouncementActivity : BaseViewActivity() {

    private val binding by lazy { ActivityVoiceRecAnnouncementBinding.inflate(layoutInflater) }

    private val viewModel: VoiceRecAnnouncementViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        putContentUnderStatusBar()
        setupView()
    }

    override fun onBackPressed() {
        // Back navigation is disabled; the user must pick one of the buttons.
    }

    /**
     * Lets the layout extend behind a transparent status bar. With fitsSystemWindows false, the
     * root view gets no system bar padding.
     */
    private fun putContentUnderStatusBar() {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.BLACK
        binding.root.fitsSystemWindows = false
    }

    private fun setupView() {
        with(binding) {
            takeLookBtn.setOnClickListener {
                // The shown flag is set on both exit paths before leaving, so either choice counts
                // as having seen the announcement.
                viewModel.setVoiceRecAnnouncementWasShowed()
                startVoiceRecActivity()
            }
            closeBtn.setOnClickListener {
                viewModel.setVoiceRecAnnouncementWasShowed()
                finish()
            }
        }
    }

    private fun startVoiceRecActivity() {
        val intent = Intent(this, VoiceRecOnboardingActivity::class.java)
        // Only the enum's ordinal is passed, so reordering ActionAfterOnBoarding changes which
        // action this number selects.
        intent.putExtra("ACTION_AFTER_ON_BOARDING_KEY", ActionAfterOnBoarding.VOICE_RECORDING.ordinal)
        startActivity(intent)
        // Finishing removes the announcement from the back stack, so backing out of onboarding
        // does not return here.
        finish()
    }
}
