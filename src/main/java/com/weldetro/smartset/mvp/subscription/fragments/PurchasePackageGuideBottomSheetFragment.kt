/*
 * Shows a bottom sheet tied to a package purchase, with a video thumbnail that opens a player, a
 * quick-guide link and a close button. onCreateView reads the arguments first, because the dim
 * setting, the button and title texts, and the thumbnail all depend on the values they set. A
 * quick-guide tap goes to the view model. Its navigation requests are collected and sent either to
 * a local PDF, opened through a FileProvider content URI, or to a path opened in a custom tab.
 * Closing runs the optional callback before dismissing.
 */
package com.weldetro.smartset.mvp.subscription.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.FragmentPurchasePackageGuideBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.mvp.subscription.fragments.viewModels.PurchasePackageGuideViewModel
import com.weldetro.smartset.mvp.subscription.fragments.viewModels.QuickGuideNavigationRequest
import com.weldetro.smartset.mvp.subscription.player.YouTubePlayerActivity
import com.weldetro.smartset.utils.ChromeCustomTabsUtils
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

/**
 * An instance built with the no-argument constructor gets an empty no-PDF-reader callback and no
 * close callback.
 */
class PurchasePackageGuideBottomSheetFragment : BottomSheetDialogFragment {
    /**
     * This is nullable so it can be cleared in onDestroy. The other methods reach it through
     * applyBinding.
     */
    private var binding: FragmentPurchasePackageGuideBinding? = null
    private val noPdfReaderCallback: () -> Unit
    private val closeCallback: (() -> Unit)?
    private val viewModel: PurchasePackageGuideViewModel by viewModel()

    private var dimEnabled = true
    /**
     * This stays empty unless the arguments supply it. It feeds both the thumbnail URL and the
     * extra passed to the player.
     */
    private var videoId: String = ""
    private var dialogType = PurchaseGuideDialogType.INFO

    constructor() : this({}, null)

    constructor(noPdfReaderCallback: () -> Unit, closeCallback: (() -> Unit)? = null) {
        this.noPdfReaderCallback = noPdfReaderCallback
        this.closeCallback = closeCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is built, for the bottom sheet theme to
        // take effect.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPurchasePackageGuideBinding.inflate(inflater, container, false)
        // Arguments must be parsed before the next steps, because they read dimEnabled, dialogType
        // and videoId.
        parseArguments(arguments)
        enableDimBehind(dimEnabled)
        setupViews()
        handleQuickGuideNavigation()
        loadVideoImage()
        return binding?.root
    }

    private fun loadVideoImage() {
        binding.applyBinding {
            // The thumbnail URL is built from videoId. For example, videoId "abc" loads
            // img.youtube.com/vi/abc/mqdefault.jpg.
            Glide.with(requireContext())
                .load("https://img.youtube.com/vi/$videoId/mqdefault.jpg")
                .into(youTubeThumbnailView)
        }
    }

    private fun parseArguments(arguments: Bundle?) {
        arguments?.let {
            dimEnabled = it.getBoolean(KEY_DIM_ENABLED, true)
            // A missing "video_id" returns early, so dialogType is never read and stays INFO.
            videoId = it.getString("video_id") ?: return
            dialogType =
                PurchaseGuideDialogType.valueOf(it.getString(KEY_DIALOG_TYPE) ?: return)
        }
    }

    private fun handleQuickGuideNavigation() {
        // Each request the view model emits while this is collecting is handed to
        // handleNavigationRequest.
        onCreated { viewModel.quickGuideNavigationRequest.collect { handleNavigationRequest(it) } }
    }

    private fun handleNavigationRequest(request: QuickGuideNavigationRequest) = when (request) {
        is QuickGuideNavigationRequest.OpenPdf -> openPDFFile(request.file)
        is QuickGuideNavigationRequest.OpenPath -> openPDFPath(request.path)
    }

    private fun setupViews() {
        binding.applyBinding {
            setupTextByType()
            quickGuide.text = "${getString(R.string.ppfScreenPackageUnlockedQuickGuide)} >"
            letsRideButton.setOnClickListener {
                // The callback runs before dismiss, so it fires while the dialog is still
                // attached.
                closeCallback?.invoke()
                dialog?.dismiss()
            }
            playButton.setOnClickListener(::playButtonClicked)
            quickGuide.setOnClickListener { viewModel.openQuickGuide() }
        }
    }

    /**
     * INFO uses the close label and the tutorial title. FINISH_PURCHASE uses the "let's ride"
     * label and the unlocked-package title.
     */
    private fun setupTextByType() = binding.applyBinding {
        when (dialogType) {
            PurchaseGuideDialogType.INFO -> {
                letsRideButton.text =
                    requireContext().getString(R.string.overTheAirReconnectUnitCloseBtn)

                quickGuideTitle.text = getString(R.string.ppfScreenMyPackageQuickTutorial)
            }

            PurchaseGuideDialogType.FINISH_PURCHASE -> {
                letsRideButton.text = getString(R.string.ppfBtnLetsRide)

                quickGuideTitle.text =
                    getString(R.string.ppfScreenPackageUnlockedQuickTutorial)
            }
        }
    }

    private fun enableDimBehind(dimEnabled: Boolean) {
        if (!dimEnabled) {
            // A dim amount of 0 removes the shade behind the sheet. When dimming is enabled, the
            // theme's default is left untouched.
            dialog?.window?.setDimAmount(0f)
        }
    }

    private fun playButtonClicked(v: View) {
        (context ?: return).apply {
            startActivity(Intent(this, YouTubePlayerActivity::class.java).apply {
                putExtra("video_id", videoId)
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBottomSheetDialogAlwaysExpanded()
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    private fun setBottomSheetDialogAlwaysExpanded() {
        (dialog as? BottomSheetDialog)?.run {
            // The sheet opens fully expanded. With skipCollapsed set, dragging it down dismisses
            // it instead of stopping at peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
    }

    internal fun openPDFFile(file: File) {
        (context ?: return).apply {
            // The authority string must match a provider declared for this app. Otherwise
            // getUriForFile throws.
            val path = FileProvider.getUriForFile(
                this,
                "com.weldetro.smartset.provider",
                file
            )
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            // This lets the chosen viewer read the content URI without broader file access.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(path, "application/pdf")
            try {
                this@PurchasePackageGuideBottomSheetFragment.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // Runs when no installed app handles application/pdf.
                noPdfReaderCallback()
                e.printStackTrace()
            }
        }
    }


    internal fun openPDFPath(path: String) {
        (context ?: return).apply {
            // The path string is parsed as a URI and passed on unchanged.
            ChromeCustomTabsUtils.openPdf(this, Uri.parse(path))
        }
    }
}

/**
 * These are the argument keys read by parseArguments. A missing dim key defaults to true.
 */
const val KEY_DIALOG_TYPE = "key_dialog_type"
const val KEY_DIM_ENABLED = "key_dim_enabled"
