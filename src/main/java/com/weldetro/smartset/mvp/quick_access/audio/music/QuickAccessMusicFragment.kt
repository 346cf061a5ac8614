/*
 * Shows a quick-access music panel: play/pause, next and previous buttons, a music-sharing button,
 * a radio switcher and current track info. Button clicks go to the presenter inherited from
 * QuickAccessMusicBaseFragment, and the radio switch and unlock dialog go to the host activity
 * when it implements QuickAccessAudioFragmentChangeListener. The presenter drives the view back
 * through the overridden callbacks. All view access goes through the lateinit binding, so these
 * callbacks must run after onCreateView. Whether FM is available is stored once in fmAvailable and
 * reused whenever the sharing state is reset.
 */
package com.weldetro.smartset.mvp.quick_access.audio.music

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.FragmentQuickAccessAudioMusicBinding
import com.weldetro.smartset.domain.models.music.AudioTrack
import com.weldetro.smartset.extensions.active
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.disable
import com.weldetro.smartset.extensions.enable
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.music.music_source.MusicSource
import com.weldetro.smartset.mvp.quick_access.QuickAccessAudioFragmentChangeListener
import com.weldetro.smartset.mvp.quick_access.audio.PlayButtonState
import com.weldetro.smartset.mvp.quick_access.audio.QuickAccessMusicBaseFragment
import com.weldetro.smartset.utils.DeviceSupportUtils

class QuickAccessMusicFragment : QuickAccessMusicBaseFragment() {

    /**
     * Set only by fmAvailable; until then it is false, so defaultSharingState shows the cover
     * layout.
     */
    private var isFMSupportAvailable: Boolean = false
    private lateinit var binding: FragmentQuickAccessAudioMusicBinding
    private var fragmentChangeListener: QuickAccessAudioFragmentChangeListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps the host only if it implements the listener; otherwise the radio switch and unlock
        // dialog calls do nothing.
        fragmentChangeListener = if (context is QuickAccessAudioFragmentChangeListener) {
            context.run {
                this
            }
        } else {
            null
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentQuickAccessAudioMusicBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Resets to the default sharing state first, which re-enables the share and radio buttons, so
     * only the share button's final enabled state depends on isEnable.
     */
    override fun updateSharingModeAbility(isEnable: Boolean) {
        defaultSharingState()
        if (isEnable) {
            binding.fragmentQuickAccessMusicShare.enable()
        } else {
            binding.fragmentQuickAccessMusicShare.disable()
        }
    }

    /**
     * The switcher's visibility is also set by fmAvailable, so whichever of the two runs last
     * decides it.
     */
    override fun enableMusicSharing(enable: Boolean) {
        if (enable) {
            binding.fragmentQuickAccessMusicShare.show()
            binding.fragmentQuickAccessMusicSwitcher.show()
        } else {
            binding.fragmentQuickAccessMusicShare.hide()
            binding.fragmentQuickAccessMusicSwitcher.hide()
        }
    }

    /**
     * Also picks the song info layout through handleNoFMSupportDevice, and stores the flag for
     * later resets.
     */
    override fun fmAvailable(available: Boolean) {
        isFMSupportAvailable = available
        if (available) {
            binding.fragmentQuickAccessMusicRadioSwitcher.show()
            binding.fragmentQuickAccessMusicSwitcher.show()
        } else {
            binding.fragmentQuickAccessMusicSwitcher.hide()
            binding.fragmentQuickAccessMusicRadioSwitcher.hide()

            // Without FM the share button's margins are zeroed in place on its existing layout
            // params.
            val params: LinearLayout.LayoutParams = binding.fragmentQuickAccessMusicShare.layoutParams as LinearLayout.LayoutParams
            params.setMargins(0, 0, 0, 0)
        }
        handleNoFMSupportDevice(available)
    }

    override fun setupViews() {
        // Only the radio switch goes to the host activity; every other button goes to the
        // presenter.
        binding.fragmentQuickAccessMusicRadioSwitcher.setClickLayoutClickListener {
            fragmentChangeListener?.triggerRadio()
        }
        binding.fragmentQuickAccessMusicPlayStop.setClickLayoutClickListener {
            mPresenter.playClicked()
        }
        binding.fragmentQuickAccessMusicNext.setClickLayoutClickListener {
            mPresenter.playNextTrack()
        }
        binding.fragmentQuickAccessMusicPrevious.setClickLayoutClickListener {
            mPresenter.playPreviousTrack()
        }
        binding.fragmentQuickAccessMusicShare.setClickLayoutClickListener {
            mPresenter.musicShareClicked()
        }
        // Device checks run in order, so a device matching both checks gets the ORV icon.
        val iconResources =
            if (DeviceSupportUtils.isPacktalkORV()) R.drawable.ic_intercome_music_orv
            else if (DeviceSupportUtils.isRuroc()) R.drawable.ic_share_music_ruroc
            else R.drawable.ic_share_music
        binding.fragmentQuickAccessMusicShare.setIcon(iconResources)
    }

    /**
     * A true flag shows the "initiating" message and a false flag shows the "stopping" message.
     * Both use the same non-cancelable dialog.
     */
    override fun showMusicSharingProgress(isActive: Boolean) {
        if (isActive) {
            showProgressDialog(R.string.musicSharingInitiatingMusicSharing)
        } else {
            showProgressDialog(R.string.musicSharingStoppingMusicSharing)
        }
    }

    override fun showMusicStopPSNGRSharingProgress() {
        showProgressDialog(R.string.musicSharingStoppingMusicReceiving)
    }

    /**
     * Only THIRD_PART enables the player and fills in placeholder text; the combined line reads
     * "<unknown artist> - <unknown track>". The other two sources only reveal the song container.
     */
    override fun updateUIForPlayer(musicSource: MusicSource) {
        when (musicSource) {
            MusicSource.THIRD_PART -> {
                getPresenter().setEnablePlayer(true)
                binding.tvQuickAccessSongName?.setText(R.string.musicSongInfoUnknownTrack)
                binding.tvQuickAccessArtistInfo?.setText(R.string.musicSongInfoUnknownArtist)
                binding.tvQuickAccessSongInfo?.setText(String.format(getString(R.string.musicSongInfoUnknownArtist) + " - " + getString(R.string.musicSongInfoUnknownTrack)))
            }
            MusicSource.MUSIC_PLAYER -> {
                accessToMusicPlayerGranted()
            }
            MusicSource.SPOTIFY -> {
                accessToMusicPlayerGranted()
            }
        }
    }

    /**
     * The share button is set active only when sharing is on; otherwise its current state is left
     * unchanged.
     */
    override fun enablePlayerView() {
        binding.fragmentQuickAccessMusicNext.enable()
        binding.fragmentQuickAccessMusicPrevious.enable()
        if (mPresenter.isMusicActive()) {
            binding.fragmentQuickAccessMusicPlayStop.activeMusicState()
        } else {
            binding.fragmentQuickAccessMusicPlayStop.pauseMusicState()
        }
        if (mPresenter.isSharingAnyActive()) {
            binding.fragmentQuickAccessMusicShare.active()
        }
    }

    /**
     * True shows the compact form, a small song icon with one combined info line; false shows the
     * cover card and the full info block. The song info views are nullable bindings, so each call
     * is skipped for any view missing from the inflated layout.
     */
    private fun handleNoFMSupportDevice(isSupport: Boolean) {
        if (isSupport) {
            binding.cvFragmentQuickAccessAudioMusicSongCover?.hide()
            binding.llFullSongInfo?.hide()

            binding.fragmentQuickAccessAudioMusicSongIcon?.show()
            binding.tvQuickAccessSongInfo?.show()
        } else {
            binding.fragmentQuickAccessAudioMusicSongIcon?.hide()
            binding.tvQuickAccessSongInfo?.hide()

            binding.cvFragmentQuickAccessAudioMusicSongCover?.show()
            binding.llFullSongInfo?.show()
        }
    }

    /**
     * The sharing views change only when incoming sharing is active: song details and cover are
     * hidden in favour of the sharing text and icon. For outgoing sharing only the buttons change.
     */
    override fun activeSharingState() {
        dismissSharingDialog()
        binding.fragmentQuickAccessMusicShare.active()
        binding.fragmentQuickAccessMusicRadioSwitcher.disable()
        if (mPresenter.isIncomingSharingActive()) {
            binding.fragmentQuickAccessAudioMusicSharingText?.show()
            binding.fragmentQuickAccessAudioMusicSongIcon?.show()
            binding.llFullSongInfo?.hide()
            binding.tvQuickAccessSongInfo?.hide()
            binding.cvFragmentQuickAccessAudioMusicSongCover?.hide()
        }
    }

    /**
     * Reverses activeSharingState. It restores the song info layout from the stored FM flag, not
     * from the views' current state.
     */
    override fun defaultSharingState() {
        dismissSharingDialog()
        binding.fragmentQuickAccessMusicShare.enable()
        binding.fragmentQuickAccessMusicRadioSwitcher.enable()
        binding.fragmentQuickAccessAudioMusicSharingText?.hide()
        binding.fragmentQuickAccessAudioMusicSongIcon?.hide()
        handleNoFMSupportDevice(isFMSupportAvailable)
    }

    /**
     * While receiving, every playback control is disabled and the combined info line is replaced
     * with the "receiving" text.
     */
    override fun showActiveSharingModeToPassenger() {
        binding.fragmentQuickAccessMusicShare.active()
        binding.fragmentQuickAccessMusicRadioSwitcher.disable()
        binding.fragmentQuickAccessMusicPlayStop.disable()
        binding.fragmentQuickAccessMusicNext.disable()
        binding.fragmentQuickAccessMusicPrevious.disable()
        binding.fragmentQuickAccessMusicSwitcher.disable()
        binding.fragmentQuickAccessMusicPlayStop.disable()
        binding.tvQuickAccessSongInfo?.setText(R.string.musicSharingReceiving)
    }

    /**
     * Re-enables the controls and marks the switcher active. The info line keeps the "receiving"
     * text until the next updateSongInfo.
     */
    override fun showDefaultSharingModeToPassenger() {
        binding.fragmentQuickAccessMusicPlayStop.enable()
        binding.fragmentQuickAccessMusicRadioSwitcher.enable()
        binding.fragmentQuickAccessMusicNext.enable()
        binding.fragmentQuickAccessMusicPrevious.enable()
        binding.fragmentQuickAccessMusicSwitcher.active()
    }

    /**
     * PLAY also closes the base class's "can't start other player" dialog. States other than PLAY
     * and PAUSE leave the button unchanged.
     */
    override fun updatePlayButtonState(state: PlayButtonState) {
        when (state) {
            PlayButtonState.PLAY -> {
                cantStartOtherPlayerDialog.dismiss()
                binding.fragmentQuickAccessMusicPlayStop.activeMusicState()
            }
            PlayButtonState.PAUSE -> {
                binding.fragmentQuickAccessMusicPlayStop.pauseMusicState()
            }
            else -> {
            }
        }
    }

    /**
     * Builds the combined line as "artist - title". For example, artist "A" and title "B" give "A
     * - B".
     */
    override fun updateSongInfo(track: AudioTrack) {
        binding.tvQuickAccessSongName?.text = track.title
        binding.tvQuickAccessArtistInfo?.text = track.artist
        binding.tvQuickAccessSongInfo?.text = track.artist + " - " + track.title
        // With an empty artworkUri no load starts, so the cover shown before stays in place.
        if (track.artworkUri.isNotEmpty()) {
            binding.fragmentQuickAccessAudioMusicSongCover?.let {
                Glide.with(requireContext())
                    .load(Uri.parse(track.artworkUri))
                    .placeholder(ContextCompat.getDrawable(requireContext(), R.drawable.ic_default_cover_image))
                    .into(it)
            }
        }
    }

    /**
     * Loads an in-memory bitmap instead of a URI. It also does nothing when the layout has no
     * cover view.
     */
    override fun updateSongCoverImage(bitmap: Bitmap) {
        binding.fragmentQuickAccessAudioMusicSongCover?.let {
            Glide.with(requireContext())
                .load(bitmap)
                .into(it)
        }
    }

    /**
     * The song container and the no-access view are shown in turn, so only one of the two is
     * visible.
     */
    override fun accessToMusicPlayerGranted() {
        binding.songNameContainer?.show()
        binding.fragmentQuickAccessMusicNoAccessView?.hide()
    }

    override fun accessToMusicPlayerDenied() {
        binding.songNameContainer?.hide()
        binding.fragmentQuickAccessMusicNoAccessView?.show()
    }

    override fun lockMusicSharing(locked: Boolean) {
        binding.applyBinding {
            if (locked) {
                fragmentQuickAccessMusicShare.lock()
            } else {
                fragmentQuickAccessMusicShare.unlock()
            }
        }
    }

    /**
     * Delegates to the host activity, so nothing is shown if the host does not implement the
     * listener.
     */
    override fun showUnlockFeatureDialog() {
        fragmentChangeListener?.showUnlockFeatureDialog()
    }

    /**
     * A new dialog replaces the one in the base class's musicProgressDialog field on every call.
     * If the fragment has no context, the field becomes null and nothing is shown.
     */
    private fun showProgressDialog(stringResource: Int) {
        musicProgressDialog = this@QuickAccessMusicFragment.context?.let {
            MaterialDialog.Builder(it)
                .title(R.string.commonActionsPleaseWait)
                .cancelable(false)
                .content(stringResource)
                .contentGravity(GravityEnum.CENTER)
                .widgetColor(ContextCompat.getColor(it, R.color.deprecated_pink_500))
                .progress(true, 15000)
                .build()
        }
        musicProgressDialog?.show()
        // Called even when no dialog was built.
        setDelayFoCancellingDialog()
    }

    companion object {

        /**
         * Takes no arguments; all state arrives later through the presenter callbacks.
         */
        fun newInstance(): QuickAccessMusicFragment {
            return QuickAccessMusicFragment()
        }
    }
}
