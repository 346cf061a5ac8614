/*
 * Shows a bottom sheet that lists the safety mode conditions, with buttons to close it, play a
 * presentation video and open an FAQ page in a custom tab. The view binding lives from
 * onCreateView to onDestroyView, so every later use goes through a safe call. A tap on the video
 * button disables the button and asks the repository for a video id in a coroutine. When the
 * lookup ends, the button is enabled again, and the player activity starts only if the id is not
 * blank.
 */
package com.weldetro.smartset.mvp.crash_detection

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.FragmentSafetyModeConditionsBinding
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.repository.network.crash_detection.CrashDetectionConfigRepository
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.mvp.subscription.player.YouTubePlayerActivity
import com.weldetro.smartset.utils.ChromeCustomTabsUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class SafetyModeConditionsFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the fragment has no
     * view.
     */
    private var binding: FragmentSafetyModeConditionsBinding? = null

    private val crashDetectionConfigRepository: CrashDetectionConfigRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate and not later.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return FragmentSafetyModeConditionsBinding.inflate(inflater, container, false)
            .also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The behavior belongs to the sheet container that wraps this fragment's root. Forcing
        // STATE_EXPANDED opens the sheet fully instead of at its peek height.
        val bottomSheetBehavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(view.parent as View)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

        // Uses the system display height, so the expanded sheet covers the whole screen.
        binding?.root?.minimumHeight = Resources.getSystem().displayMetrics.heightPixels

        setupViews()
    }

    private fun setupViews() {
        binding.applyBinding {
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = SafetyModeConditionsAdapter()

            closeButton.setOnClickListener {
                dialog?.dismiss()
            }

            youtubeBtn.setOnClickListener {
                // The button stays disabled until the coroutine finishes its lookup, so repeated
                // taps can't start several requests or players.
                youtubeBtn.isClickable = false
                playButtonClicked()
            }

            faqBtn.setOnClickListener {
                ChromeCustomTabsUtils.openPdf(
                    context,
                    Uri.parse("https://support.example/pages/faq-packtalk-pro"),
                )
            }
        }
    }

    /**
     * Any result other than Success becomes an empty id. Running in the fragment's lifecycleScope
     * cancels the lookup when the fragment is destroyed.
     */
    private fun playButtonClicked(): Job = lifecycleScope.launch {
        val videoId: String = when (val result = crashDetectionConfigRepository.getPresentationVideoId()) {
            is Result.Success -> result.data
            else -> ""
        }

        // The button is enabled again on success and failure alike, before the blank check can
        // return early.
        binding?.youtubeBtn?.isClickable = true

        if (videoId.isBlank()) return@launch

        // context is null if the fragment was detached while the lookup ran, and then nothing is
        // started.
        context?.let { context ->
            context.startActivity(
                Intent(context, YouTubePlayerActivity::class.java).apply {
                    putExtra("video_id", videoId)
                },
            )
        }
    }

    override fun onDestroyView() {
        // Drops the view reference because the fragment can outlive its view hierarchy.
        binding = null
        super.onDestroyView()
    }

}
