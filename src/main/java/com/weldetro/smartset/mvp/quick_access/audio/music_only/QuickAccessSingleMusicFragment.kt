/*
 * A fragment for the quick access screen that controls one music player and shows its current
 * track. Presenter callbacks from the base class push state in: track text and cover, play/stop
 * button state, the player source and whether access to the player is granted. Taps on play/stop,
 * next and previous go back to the presenter. The binding is created in onCreateView, so every
 * callback that touches views needs the view to exist first.
 */
package com.weldetro.smartset.mvp.quick_access.audio.music_only

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.FragmentQuickAccessAudioOnlyMusicBinding
import com.weldetro.smartset.domain.models.music.AudioTrack
import com.weldetro.smartset.extensions.disable
import com.weldetro.smartset.extensions.enable
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.music.music_source.MusicSource
import com.weldetro.smartset.mvp.quick_access.QuickAccessAudioFragmentChangeListener
import com.weldetro.smartset.mvp.quick_access.audio.PlayButtonState
import com.weldetro.smartset.mvp.quick_access.audio.QuickAccessMusicBaseFragment

import androidx.core.content.ContextCompat

class QuickAccessSingleMusicFragment : QuickAccessMusicBaseFragment() {

    /**
     * Assigned only in onCreateView; any view update that runs earlier throws because the property
     * is still uninitialized.
     */
    private lateinit var binding: FragmentQuickAccessAudioOnlyMusicBinding
    private var fragmentChangeListener: QuickAccessAudioFragmentChangeListener? = null

    companion object {
        fun newInstance(): QuickAccessSingleMusicFragment {
            return QuickAccessSingleMusicFragment()
        }
    }

    /**
     * The host context must implement QuickAccessAudioFragmentChangeListener, or the cast throws
     * ClassCastException when the fragment attaches.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentChangeListener = context as QuickAccessAudioFragmentChangeListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentQuickAccessAudioOnlyMusicBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Blanks the title and artist and resets the cover to the default image. The nullable bindings
     * point to views missing from some layout variants, and those updates are simply skipped
     * there.
     */
    override fun disablePlayerView() {
        binding.fragmentQuickAccessAudioOnlyMusicSongName?.text = ""
        binding.fragmentQuickAccessAudioOnlyMusicSinger?.text = ""
        binding.fragmentQuickAccessAudioOnlyMusicMusicCover?.setImageResource(R.drawable.ic_default_cover_image)
    }

    /**
     * The play/stop button's look comes from the presenter: active if music is playing, paused
     * otherwise.
     */
    override fun enablePlayerView() {
        binding.fragmentQuickAccessMusicNext.enable()
        binding.fragmentQuickAccessMusicPrevious.enable()

        if (mPresenter.isMusicActive()) {
            binding.fragmentQuickAccessMusicPlayStop.activeMusicState()
        } else {
            binding.fragmentQuickAccessMusicPlayStop.pauseMusicState()
        }
    }

    override fun setupViews() {
        binding.fragmentQuickAccessMusicPlayStop.setClickLayoutClickListener {
            mPresenter.playPauseMusic()
        }

        binding.fragmentQuickAccessMusicNext.setClickLayoutClickListener {
            mPresenter.playNextTrack()
        }

        binding.fragmentQuickAccessMusicPrevious.setClickLayoutClickListener {
            mPresenter.playPreviousTrack()
        }

        binding.fragmentQuickAccessMusicNoAccessBtn.setOnClickListener {  }
    }

    private fun setUiForOtherPlayer() {
        binding.fragmentQuickAccessAudioOnlyMusicSongIcon?.show()
        binding.fragmentQuickAccessAudioOnlyMusicMusicCover?.setImageResource(R.drawable.ic_default_cover_image)
        binding.fragmentQuickAccessAudioOnlyMusicSongName?.setText(R.string.musicSongInfoUnknownTrack)
        binding.fragmentQuickAccessAudioOnlyMusicSinger?.setText(R.string.musicSongInfoUnknownArtist)
    }

    /**
     * Only a third-party source changes anything: it shows the unknown track and artist
     * placeholders and enables the player. Any other source leaves the views as they are.
     */
    override fun updateUIForPlayer(musicSource: MusicSource) {
        if (musicSource == MusicSource.THIRD_PART) {
            setUiForOtherPlayer()
            getPresenter().setEnablePlayer(true)
        }
    }

    /**
     * PLAY also dismisses the base class's cantStartOtherPlayerDialog, since playback has started.
     * Any state other than PLAY or PAUSE leaves the button unchanged.
     */
    override fun updatePlayButtonState(state: PlayButtonState) {
        when (state) {
            PlayButtonState.PLAY -> {
                binding.fragmentQuickAccessMusicPlayStop.activeMusicState()
                cantStartOtherPlayerDialog.dismiss()
            }
            PlayButtonState.PAUSE -> {
                binding.fragmentQuickAccessMusicPlayStop.pauseMusicState()
            }
            else -> {}
        }
    }

    /**
     * An albumId of -1 skips the artwork load, so the cover keeps whatever image it already shows.
     * For any other id, Glide loads artworkUri with the default cover as placeholder. context?.let
     * skips the load while the fragment is detached.
     */
    override fun updateSongInfo(track: AudioTrack) {
        if (track.albumId.toInt() != -1) {
            context?.let {
                binding.fragmentQuickAccessAudioOnlyMusicMusicCover?.let { imgView ->
                    Glide.with(it)
                        .load(Uri.parse(track.artworkUri))
                        .placeholder(ContextCompat.getDrawable(it, R.drawable.ic_default_cover_image))
                        .into(imgView)
                }

            }

        }

        binding.fragmentQuickAccessAudioOnlyMusicSongName?.text = track.title
        binding.fragmentQuickAccessAudioOnlyMusicSinger?.text = track.artist
        // The combined line reads artist, a dash, then title: artist "A" and title "B" give "A -
        // B".
        binding.fragmentQuickAccessAudioOnlyMusicSongInfo?.text = "${track.artist} - ${track.title}"

        binding.fragmentQuickAccessAudioOnlyMusicSongIcon?.show()
    }

    private fun setupSongCoverImage(bitmap: Bitmap) {
        binding.fragmentQuickAccessAudioOnlyMusicMusicCover?.setImageBitmap(bitmap)
    }

    override fun updateSongCoverImage(bitmap: Bitmap) {
        setupSongCoverImage(bitmap)
    }

    /**
     * Access granted swaps the no-access view for the info view and re-enables the three transport
     * buttons.
     */
    override fun accessToMusicPlayerGranted() {
        binding.activityQuickAccessFreecom1WithoutFmInfo.show()
        binding.fragmentQuickAccessMusicNoAccessView.hide()

        enableMusicButtons()
    }

    /**
     * The reverse of accessToMusicPlayerGranted: the no-access view replaces the info view and the
     * transport buttons are disabled.
     */
    override fun accessToMusicPlayerDenied() {
        binding.activityQuickAccessFreecom1WithoutFmInfo.hide()
        binding.fragmentQuickAccessMusicNoAccessView.show()

        disableMusicButtons()
    }

    private fun disableMusicButtons() {
        binding.fragmentQuickAccessMusicPlayStop.disable()
        binding.fragmentQuickAccessMusicNext.disable()
        binding.fragmentQuickAccessMusicPrevious.disable()
    }

    private fun enableMusicButtons() {
        binding.fragmentQuickAccessMusicPlayStop.enable()
        binding.fragmentQuickAccessMusicNext.enable()
        binding.fragmentQuickAccessMusicPrevious.enable()
    }

}
