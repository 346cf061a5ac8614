/*
 * Shows one recording in a bottom sheet dialog: its name and a date, duration and size line, plus
 * rename, share and delete actions. Each action converts the track with fromParcel, hands it to
 * the view model shared with the hosting activity, and then closes the sheet. In onViewCreated the
 * arguments are read first, then the sheet is expanded, then the views are filled in. The binding
 * is set in onCreateView and cleared in onDestroy.
 */
package com.weldetro.smartset.mvp.voice_recording.record_list.fragments

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.FragmentCustomActionRecordBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.music.model.PlaylistItem
import com.weldetro.smartset.music.model.fromParcel
import com.weldetro.smartset.mvp.voice_recording.record_list.RecordsListViewModel
import com.weldetro.smartset.utils.getDateByLocate
import com.weldetro.smartset.utils.audio.toReadableSize
import com.weldetro.smartset.utils.system.Sdk
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * newInstance writes the track under this key and getBundleValues reads it back.
 */
private const val KEY_AUDIO_TRACK = "key_audio_track"

class CustomActionRecordBottomSheetFragment : BottomSheetDialogFragment() {

    private val viewModel: RecordsListViewModel by sharedViewModel()

    private var binding: FragmentCustomActionRecordBinding? = null

    /**
     * Null until getBundleValues runs, and it stays null when the arguments lack the key.
     */
    private var audioTrack: PlaylistItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be called in onCreate, before the dialog is built, so the theme applies to it.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCustomActionRecordBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setupViews, which returns early while audioTrack is still null.
        getBundleValues()
        setBottomSheetDialogAlwaysExpanded()
        setupViews()
    }

    companion object {
        fun newInstance(track: PlaylistItem) =
            CustomActionRecordBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_AUDIO_TRACK, track)
                }
            }
    }

    private fun getBundleValues() {
        audioTrack = arguments?.let {
            // Android 13 and later use the typed getParcelable overload; older versions use the
            // untyped one.
            if (Sdk.ATLEAST_TIRAMISU) {
                it.getParcelable(KEY_AUDIO_TRACK, PlaylistItem::class.java)
            } else {
                it.getParcelable(KEY_AUDIO_TRACK)
            }
        }
    }

    private fun setupViews() {
        binding.applyBinding {
            // With no track, no text is set and no click listeners are attached.
            val record = audioTrack ?: return@applyBinding
            recordingName.setText(record.name)

            renameContainer.setOnClickListener {
                viewModel.renameAudioTrack(record.fromParcel())
                dialog?.dismiss()
            }

            shareContainer.setOnClickListener {
                viewModel.shareAudioTrack(record.fromParcel())
                dialog?.dismiss()
            }

            deleteContainer.setOnClickListener {
                viewModel.deleteAudioTrack(record.fromParcel())
                dialog?.dismiss()
            }

            closeButton.setOnClickListener { dismiss() }

            val date = record.dateAdded.getDateByLocate()
            // The duration is in milliseconds and is cut to whole seconds; for example, 125000 ms
            // becomes 125 s and shows as "02:05".
            val duration = DateUtils.formatElapsedTime(record.duration / 1000)
            val size = record.size.toReadableSize()

            recordingDetails.text = "$date • $duration • $size"
        }
    }

    private fun setBottomSheetDialogAlwaysExpanded() {
        // A null dialog or one of another type leaves the sheet with its default behavior.
        val bottomSheetDialog: BottomSheetDialog = (dialog as? BottomSheetDialog) ?: return
        with(bottomSheetDialog) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed, dragging down hides the sheet instead of stopping at a collapsed
            // height.
            behavior.skipCollapsed = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
}
