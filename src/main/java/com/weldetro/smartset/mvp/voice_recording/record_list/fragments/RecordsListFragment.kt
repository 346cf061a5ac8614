/*
 * Shows the saved voice recordings in a RecyclerView and turns item taps, swipes and menu choices
 * into actions on a shared RecordsListViewModel. onCreateView inflates the binding, builds a fresh
 * adapter with its swipe helper, and then registers three collectors through onCreated: custom
 * actions (rename, delete, share), the playlist whose tracks feed the adapter, and dialog
 * navigation that carries rename requests. Renaming and deleting run inside
 * actionAuthenticator.tryAction, while sharing does not. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.weldetro.smartset.mvp.voice_recording.record_list.fragments

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldetro.smartset.R
import com.weldetro.smartset.data.utils.getDisplayName
import com.weldetro.smartset.databinding.FragmentListRecordBinding
import com.weldetro.smartset.domain.models.music.AudioTrack
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.music.model.toParcel
import com.weldetro.smartset.mvp.dialog.DialogFactory
import com.weldetro.smartset.mvp.voice_recording.ActionAuthenticator
import com.weldetro.smartset.mvp.voice_recording.record_list.CustomActionNavigation
import com.weldetro.smartset.mvp.voice_recording.record_list.DialogNavigation
import com.weldetro.smartset.mvp.voice_recording.record_list.RecordsListViewModel
import com.weldetro.smartset.mvp.voice_recording.record_list.adapter.ItemRecordCallback
import com.weldetro.smartset.mvp.voice_recording.record_list.adapter.RecordsAdapter
import com.weldetro.smartset.mvp.voice_recording.record_list.adapter.SwipeToDeleteCallback
import com.weldetro.smartset.utils.audio.recordsPath
import com.weldetro.smartset.utils.lifecycle.onCreated
import kotlinx.coroutines.flow.filterNotNull
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class RecordsListFragment : Fragment() {
    private var binding: FragmentListRecordBinding? = null

    internal val viewModel: RecordsListViewModel by sharedViewModel()

    /**
     * Taps go straight to the view model, while the custom action opens a bottom sheet in the
     * child fragment manager with the track converted to a parcel.
     */
    private val itemRecordCallback = object : ItemRecordCallback {
        override fun click(track: AudioTrack) {
            viewModel.trackClicked(track)
        }

        override fun customAction(track: AudioTrack) {
            CustomActionRecordBottomSheetFragment.newInstance(track.toParcel())
                .show(childFragmentManager, "CustomActionRecordBottomSheetFragment")
        }
    }

    internal val actionAuthenticator = ActionAuthenticator(this)

    /**
     * Replaced in setupViews each time a view is created. The collectors and the delete dialog
     * read this field when they run, so they reach the adapter attached to the current
     * RecyclerView.
     */
    internal var recordsAdapter: RecordsAdapter = RecordsAdapter(itemRecordCallback)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentListRecordBinding.inflate(inflater, container, false)

        // setupViews runs first so recordsAdapter already holds the adapter for this view when the
        // collectors below are registered.
        setupViews()
        bindActions()
        bindList()
        bindDialogNavigation()
        return binding?.root
    }

    private fun bindActions() {
        onCreated {
            viewModel.customActionNavigationRequest.collect { customAction ->
                when (customAction) {
                    is CustomActionNavigation.Rename -> renameVoiceRecord(customAction.record)
                    is CustomActionNavigation.Delete -> deleteVoiceRecord(customAction.record)
                    is CustomActionNavigation.Share -> shareVoiceRecord(customAction.record)
                }
            }
        }
    }

    private fun bindList() {
        onCreated {
            // Null playlist values are skipped, and every non-null emission replaces the adapter's
            // tracks with that playlist's tracks.
            viewModel.recordsPlaylist.filterNotNull().collect { playlistEntity ->
                recordsAdapter.submitTracks(playlistEntity.tracks)
            }
        }
    }

    private fun bindDialogNavigation() {
        onCreated {
            // Only TryToRenameTrack is handled here. The rename runs under the authenticator and
            // uses the context's records path as the folder holding the file.
            viewModel.dialogNavigation.collect { navigation: DialogNavigation ->
                when (navigation) {
                    is DialogNavigation.TryToRenameTrack -> actionAuthenticator.tryAction {
                        viewModel.renameFile(
                            navigation.audioTrackId,
                            navigation.rename,
                            navigation.originalName,
                            requireContext().recordsPath()
                        )
                    }
                }
            }
        }
    }

    private fun setupViews() {
        binding.applyBinding {
            recordsAdapter = RecordsAdapter(itemRecordCallback)
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = recordsAdapter
            recordsAdapter.let {
                setupItemTouchHelper(it)
            }
        }
    }

    private fun setupItemTouchHelper(adapter: RecordsAdapter) {
        binding.applyBinding {
            // If the icon cannot be loaded, no ItemTouchHelper is attached, and the list works
            // without swipe-to-delete.
            val deleteIcon = getDeleteDrawable()
            deleteIcon?.let {
                // The swiped position is mapped back to a track through the same adapter. The
                // track then goes through the same confirmation dialog as the menu delete, so a
                // swipe alone removes nothing.
                val swipeToDeleteCallback =
                    SwipeToDeleteCallback(adapter, it, deleteCallback = { position ->
                        val audioTrack = adapter.getAudioTrack(position)
                        deleteVoiceRecord(audioTrack)
                    })
                ItemTouchHelper(swipeToDeleteCallback).attachToRecyclerView(recyclerView)
            }
        }
    }

    private fun getDeleteDrawable(): Drawable? {
        // mutate() gives this drawable its own state, so the white tint does not spread to other
        // uses of the same resource.
        val mutableDrawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_remove_24)?.mutate() ?: return null
        // SRC_IN keeps the icon's alpha shape and paints every visible pixel white.
        mutableDrawable.colorFilter =
            PorterDuffColorFilter(
                ContextCompat.getColor(requireContext(), R.color.white),
                PorterDuff.Mode.SRC_IN,
            )
        return mutableDrawable
    }

    @Suppress("MemberVisibilityCanBePrivate")
    internal fun renameVoiceRecord(audioTrack: AudioTrack) {
        RenameDialog.newInstance(audioTrack.getDisplayName(), audioTrack.id)
            .show(childFragmentManager, RenameDialog::class.java.toString())
    }

    @Suppress("MemberVisibilityCanBePrivate")
    internal fun deleteVoiceRecord(track: AudioTrack) {
        // When the fragment has no context, no dialog is shown and nothing is deleted.
        context?.let { context ->
            DialogFactory.showTitleDescriptionDialog(
                context,
                context.getString(R.string.voiceRecordingPopUpDeleteRecordingTitle),
                context.getString(R.string.voiceRecordingPopUpDeleteRecordingDescription, track.getDisplayName()),
                successAction = {
                    actionAuthenticator.tryAction {
                        // The row is removed from the adapter only when the view model reports
                        // success, so a failed delete leaves the list matching storage.
                        val isSuccess = viewModel.removeTrack(track)
                        if (isSuccess) {
                            recordsAdapter.removeTrack(track)
                        }
                    }
                },
            )
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    internal fun shareVoiceRecord(audioTrack: AudioTrack) {
        // The stored file URI is sent as EXTRA_STREAM with a generic audio type, and the system
        // chooser lets the user pick the receiving app.
        val uri = Uri.parse(audioTrack.fileUri)
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "audio/*"
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        startActivity(
            Intent.createChooser(
                shareIntent,
                context?.getString(R.string.commonActionsShare),
            ),
        )
    }

    companion object {
        /**
         * Class.toString() yields "class " followed by the fully qualified name, and that string
         * is what this tag contains.
         */
        val TAG = RecordsListFragment::class.java.toString()
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so detaching it here stops the destroyed RecyclerView
        // from staying registered with that adapter.
        binding?.let { it.recyclerView.adapter = null }
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }
}
