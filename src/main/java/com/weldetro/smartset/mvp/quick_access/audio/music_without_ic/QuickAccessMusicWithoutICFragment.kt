/*
 * Shows a compact music player on the quick-access audio screen, with title, artist, cover art,
 * play/pause, next and previous controls, plus a switch to radio. Button taps go to mPresenter,
 * and the overridden update methods redraw the views from the music source, play state and track
 * data they receive. The host context set in onAttach handles the radio switch. The binding is
 * created in onCreateView, so every method that touches views must run after it.
 */
package com.weldetro.smartset.mvp.quick_access.audio.music_without_ic

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.FragmentQuickAccessAudioMusicWithoutIcBinding
import com.weldetro.smartset.domain.models.music.AudioTrack
import com.weldetro.smartset.extensions.disable
import com.weldetro.smartset.extensions.enable
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.music.music_source.MusicSource
import com.weldetro.smartset.mvp.quick_access.QuickAccessAudioWithoutICFragmentChangeListener
import com.weldetro.smartset.mvp.quick_access.audio.PlayButtonState
import com.weldetro.smartset.mvp.quick_access.audio.QuickAccessMusicBaseFragment

class QuickAccessMusicWithoutICFragment : QuickAccessMusicBaseFragment() {

    private lateinit var binding: FragmentQuickAccessAudioMusicWithoutIcBinding
    private var fragmentChangeListener: QuickAccessAudioWithoutICFragmentChangeListener? =
        null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The cast throws ClassCastException unless the host context implements
        // QuickAccessAudioWithoutICFragmentChangeListener, so only such hosts can show this
        // fragment.
        fragmentChangeListener = context as QuickAccessAudioWithoutICFragmentChangeListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is lateinit, so any view method called before this point throws
        // UninitializedPropertyAccessException. attachToParent is false because the fragment's
        // view is added to the container separately.
        binding =
            FragmentQuickAccessAudioMusicWithoutIcBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun disablePlayerView() {
        // These views are nullable binding fields, so they exist only in some layout variants. The
        // safe calls skip whichever ones the current layout lacks.
        binding.fragmentQuickAccessAudioMusicWithoutIcSongName?.text = ""
        binding.fragmentQuickAccessAudioMusicWithoutIcSinger?.text = ""
        binding.fragmentQuickAccessAudioMusicWithoutIcCover?.setImageResource(R.drawable.ic_default_cover_image)
    }

    override fun enablePlayerView() {
        binding.fragmentQuickAccessMusicNext.enable()
        binding.fragmentQuickAccessMusicPrevious.enable()

        // The play button takes its look from the presenter's current playback, so re-enabling the
        // player never shows a stale state.
        if (mPresenter.isMusicActive()) {
            binding.fragmentQuickAccessMusicPlayStop.activeMusicState()
        } else {
            binding.fragmentQuickAccessMusicPlayStop.pauseMusicState()
        }
    }

    override fun setupViews() {
        binding.fragmentQuickAccessMusicRadioSwitcher.setClickLayoutClickListener {
            fragmentChangeListener?.triggerRadioWithoutIC()
        }

        binding.fragmentQuickAccessMusicPlayStop.setClickLayoutClickListener {
            mPresenter.playPauseMusic()
        }

        binding.fragmentQuickAccessMusicNext.setClickLayoutClickListener {
            mPresenter.playNextTrack()
        }

        binding.fragmentQuickAccessMusicPrevious.setClickLayoutClickListener {
            mPresenter.playPreviousTrack()
        }

        binding.fragmentQuickAccessMusicWithoutIcNoAccessBtn.setOnClickListener {
            navigateToMusic()
        }
    }

    private fun setUiForOtherPlayer() {
        binding.fragmentQuickAccessAudioMusicWithoutIcSongIcon?.show()
        binding.fragmentQuickAccessAudioMusicWithoutIcCover?.setImageResource(R.drawable.ic_default_cover_image)
        binding.fragmentQuickAccessAudioMusicWithoutIcSongName?.setText(R.string.musicSongInfoUnknownTrack)
        binding.fragmentQuickAccessAudioMusicWithoutIcSinger?.setText(R.string.musicSongInfoUnknownArtist)
    }

    override fun updateUIForPlayer(musicSource: MusicSource) {
        // MUSIC_PLAYER and SPOTIFY share the granted path, which shows the info panel and enables
        // the buttons. THIRD_PART instead shows the unknown-track placeholders and enables the
        // player through the presenter.
        when (musicSource) {
            MusicSource.MUSIC_PLAYER -> {
                accessToMusicPlayerGranted()
            }

            MusicSource.THIRD_PART -> {
                setUiForOtherPlayer()
                getPresenter().setEnablePlayer(true)
            }

            MusicSource.SPOTIFY -> {
                accessToMusicPlayerGranted()
            }
        }
    }

    override fun updatePlayButtonState(state: PlayButtonState) {
        when (state) {
            PlayButtonState.PLAY -> {
                // A PLAY report closes cantStartOtherPlayerDialog from the base class, if it is
                // open. States other than PLAY and PAUSE leave the button unchanged.
                cantStartOtherPlayerDialog.dismiss()
                binding.fragmentQuickAccessMusicPlayStop.activeMusicState()
            }

            PlayButtonState.PAUSE -> {
                binding.fragmentQuickAccessMusicPlayStop.pauseMusicState()
            }

            else -> {}
        }
    }

    override fun updateSongInfo(track: AudioTrack) {
        // Artwork is loaded only when the cover view exists and albumId is not -1. For a track
        // with albumId -1, the cover keeps whatever image it already shows. context?.let skips the
        // load when the fragment has no context.
        if (binding.fragmentQuickAccessAudioMusicWithoutIcCover != null && track.albumId.toInt() != -1) {
            context?.let { ctx ->
                binding.fragmentQuickAccessAudioMusicWithoutIcCover?.let { imageView ->
                    Glide.with(ctx)
                        .load(Uri.parse(track.artworkUri))
                        .placeholder(
                            ContextCompat.getDrawable(
                                ctx,
                                R.drawable.ic_default_cover_image
                            )
                        )
                        .into(imageView)
                }
            }
        }

        binding.fragmentQuickAccessAudioMusicWithoutIcSongName?.text = track.title
        binding.fragmentQuickAccessAudioMusicWithoutIcSinger?.text = track.artist
        // Builds a one-line summary. For artist "A" and title "B" it reads "A - B".
        binding.fragmentQuickAccessAudioMusicWithoutIcSongInfo?.text =
            "${track.artist} - ${track.title}"
        binding.fragmentQuickAccessAudioMusicWithoutIcSongIcon?.show()
    }

    private fun setupSongCoverImage(bitmap: Bitmap) {
        binding.fragmentQuickAccessAudioMusicWithoutIcCover?.setImageBitmap(bitmap)
    }

    override fun updateSongCoverImage(bitmap: Bitmap) {
        setupSongCoverImage(bitmap)
    }

    override fun accessToMusicPlayerGranted() {
        // The granted and denied paths mirror each other: one shows the info panel and hides the
        // no-access view, the other does the reverse.
        binding.activityQuickAccessMusicInfo.show()
        binding.fragmentQuickAccessMusicWithoutIcNoAccessView.hide()
        enableMusicButtons()
    }

    override fun accessToMusicPlayerDenied() {
        binding.activityQuickAccessMusicInfo.hide()
        binding.fragmentQuickAccessMusicWithoutIcNoAccessView.show()
        disableMusicButtons()
    }

    private fun disableMusicButtons() {
        binding.fragmentQuickAccessMusicPlayStop.disable()
        binding.fragmentQuickAccessMusicNext.disable()
        binding.fragmentQuickAccessMusicPrevious.disable()
    }

    private fun enableMusicButtons() {
        // Unlike enablePlayerView, an inactive player here only calls enable() on the play button
        // and does not switch it to the pause state.
        if (mPresenter.isMusicActive()) {
            binding.fragmentQuickAccessMusicPlayStop.activeMusicState()
        } else {
            binding.fragmentQuickAccessMusicPlayStop.enable()
        }
        binding.fragmentQuickAccessMusicNext.enable()
        binding.fragmentQuickAccessMusicPrevious.enable()
    }

    companion object {

        /**
         * The fragment takes no arguments, so the factory just constructs it.
         */
        fun newInstance(): QuickAccessMusicWithoutICFragment {
            return QuickAccessMusicWithoutICFragment()
        }
    }
}
