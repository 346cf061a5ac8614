/*
 * Shows a bottom sheet where the user opens install, quick-start and safety guides for the saved
 * firmware, or plays pocket guide videos. Taps go to the activity-scoped view model, which answers
 * through its navigation flow. The fragment collects that flow and opens one of three things: a
 * local PDF through a content URI, a remote PDF through ChromeCustomTabsUtils, or the YouTube
 * player activity. A second flow fills the video list and switches its visibility.
 */
package com.weldetro.smartset.mvp.pocket_guides.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.FragmentPocketGuideBinding
import com.weldetro.smartset.domain.models.pocket_guide.DeviceGuideType
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.mvp.pocket_guides.PocketGuidesViewModel
import com.weldetro.smartset.mvp.pocket_guides.fragments.videos.VideoItemAdapter
import com.weldetro.smartset.mvp.subscription.player.YouTubePlayerActivity
import com.weldetro.smartset.utils.ChromeCustomTabsUtils
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.mvp.pocket_guides.navigation.PocketGuideNavigation
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.File

class PocketGuidesBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Called when no installed app can view a PDF. It is set only through newInstance; while it is
     * null, that failure is only printed.
     */
    private var noPdfReaderCallback: (() -> Unit)? = null

    companion object {
        fun newInstance(_noPdfReaderCallback: () -> Unit) =
            PocketGuidesBottomSheetFragment().apply {
                noPdfReaderCallback = _noPdfReaderCallback
            }
    }

    /**
     * Scoped to the host activity, so this fragment shares one instance with anything else that
     * uses it in the same activity.
     */
    private val viewModel: PocketGuidesViewModel by activityViewModels()
    internal var adapter: VideoItemAdapter? = null
    internal var binding: FragmentPocketGuideBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme has to be set here, before the dialog is built, for the bottom sheet style to
        // take effect.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPocketGuideBinding.inflate(inflater, container, false)
        // Views are set up before the observers so the adapter exists; a list that arrives while
        // the adapter is null is dropped by the safe call.
        setupViews()
        setupObservers()
        return binding?.root
    }

    private fun setupObservers() {
        onCreated {
            // Only the three destinations below are handled here; any other navigation value is
            // ignored.
            viewModel.navigation.collect { navigation ->
                when (navigation) {
                    is PocketGuideNavigation.ShowFile -> {
                        openPDFFile(navigation.file)
                    }
                    is PocketGuideNavigation.ShowFileByPath -> {
                        openPDFPath(navigation.path)
                    }
                    is PocketGuideNavigation.ShowPocketVideoGuide -> {
                        playYoutubeVideo(navigation.videoId, navigation.startSeconds)
                    }
                    else -> {}
                }
            }
        }

        onCreated {
            viewModel.pocketGuideVideos.collect {
                binding?.pocketGuideVideos?.run {
                    // An empty list hides both the list and the separator; a list with one video
                    // shows both.
                    visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
                }
                binding?.separator?.run {
                    visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
                }
                adapter?.submitList(it)
            }
        }
    }

    private fun setupViews() = binding.applyBinding {
        installUnit.setOnClickListener {
            viewModel.openDeviceGuide(DeviceGuideType.INSTALL)
        }
        operateUnit.setOnClickListener {
            viewModel.openDeviceGuide(DeviceGuideType.QUICK_GUIDE)
        }
        safetyUnit.setOnClickListener {
            viewModel.openDeviceGuide(DeviceGuideType.SAFETY)
        }

        skipButton.setOnClickListener {
            viewModel.openNextScreen()
        }

        adapter = VideoItemAdapter(viewModel::playVideo)
        pocketGuideVideos.adapter = adapter
        setVisibilityItems()
    }

    /**
     * When there is no saved firmware info or no currentVer, every view keeps its layout default.
     * The video flow can later override the list and separator visibility set here.
     */
    private fun FragmentPocketGuideBinding.setVisibilityItems() {
        viewModel.getSavedFirmwareInfo()?.currentVer?.let {
            installUnit.visibility =
                if (it.install_guide_url.isNullOrEmpty()) View.GONE else View.VISIBLE
            safetyUnit.visibility =
                if (it.safety_warranty_guide_url.isNullOrEmpty()) View.GONE else View.VISIBLE
            operateUnit.visibility =
                if (it.quick_guide_url.isNullOrEmpty()) View.GONE else View.VISIBLE
            pocketGuideVideos.visibility =
                if (it.pocket_guide_video_id.isNullOrEmpty()) View.GONE else View.VISIBLE

            separator.visibility =
                if (pocketGuideVideos.isVisible && installUnit.isVisible) View.VISIBLE else View.INVISIBLE

        }
    }

    private fun playYoutubeVideo(videoId: String, startSeconds: Float) {
        // With no attached context, the request is dropped without notice.
        context?.run {
            val intent = Intent(this, YouTubePlayerActivity::class.java)
            intent.putExtra("video_id", videoId)
            intent.putExtra("start_seconds", startSeconds)
            startActivity(intent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The dialog exists by this point, so its behavior can be forced open.
        setBottomSheetDialogAlwaysExpanded()
    }

    override fun onDestroyView() {
        adapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    private fun setBottomSheetDialogAlwaysExpanded() {
        val dialog = dialog as? BottomSheetDialog
        dialog?.run {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // When the user drags down, the sheet is dismissed instead of resting at peek height.
            behavior.skipCollapsed = true
        }
    }

    private fun openPDFFile(file: File) {
        context?.let {
            // The authority must match a FileProvider declared for the app, and the file must lie
            // in one of its configured paths; otherwise getUriForFile throws
            // IllegalArgumentException.
            val apkURI = FileProvider.getUriForFile(
                it,
                "com.weldetro.smartset.provider", file
            )
            val pdfIntent = Intent()
            pdfIntent.action = Intent.ACTION_VIEW
            // Without this read grant, the external viewer cannot open the content URI.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            pdfIntent.setDataAndType(apkURI, "application/pdf")
            try {
                startActivity(pdfIntent)
            } catch (e: ActivityNotFoundException) {
                noPdfReaderCallback?.invoke()
                e.printStackTrace()
            }
        }
    }

    private fun openPDFPath(path: String) {
        context?.let {
            // The path is parsed as a URI and handed to the custom tabs helper instead of a local
            // viewer.
            ChromeCustomTabsUtils.openPdf(it, Uri.parse(path))
        }
    }
}
