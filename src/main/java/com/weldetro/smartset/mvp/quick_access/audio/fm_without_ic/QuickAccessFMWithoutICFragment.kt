/*
 * Runs an FM radio quick-access panel with play/stop, next, previous and a switch back to music.
 * The presenter receives the transport taps, and the switch tap goes to the activity through
 * QuickAccessAudioWithoutICFragmentChangeListener. The presenter reports back through the IFMView
 * methods: updatePlayButtonState sets the look of the three transport buttons, and
 * updateUIWithFmStation sets the frequency label and then reports the play button's measured
 * height to the callback set by onPlayButtonHeight. retainInstance keeps this instance and its
 * fields while the view is rebuilt on configuration changes. The sharing-related view methods do
 * nothing here.
 */
package com.weldetro.smartset.mvp.quick_access.audio.fm_without_ic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.custom_view.buttons.MediumButtonRadio
import com.weldetro.smartset.custom_view.buttons.MusicSwitchButton
import com.weldetro.smartset.mvp.quick_access.QuickAccessAudioWithoutICFragmentChangeListener
import com.weldetro.smartset.mvp.quick_access.audio.IFMView
import com.weldetro.smartset.mvp.quick_access.audio.PlayButtonState
import com.weldetro.smartset.mvp.quick_access.audio.fm.QuickAccessFMPresenter

class QuickAccessFMWithoutICFragment :
    BaseFragment<QuickAccessFMPresenter>(),
    IFMView {

    /**
     * Set in setupViews. It stays null if the activity does not implement the interface, and then
     * the music switch tap does nothing.
     */
    private var fragmentChangeListener: QuickAccessAudioWithoutICFragmentChangeListener? = null
    /**
     * A no-op until onPlayButtonHeight replaces it.
     */
    private var onPlayButtonHeightCallBack: (Int) -> Unit = {}
    /**
     * Looks the button up in the given view and is used through view?, so it does nothing once the
     * fragment has no view, whereas the requireView getter below throws.
     */
    private val View.fragment_quick_access_fm_play_stop get() = findViewById<MediumButtonRadio>(R.id.fragment_quick_access_fm_play_stop)
    private val fragment_quick_access_fm_play_stop get() = requireView().findViewById<MediumButtonRadio>(R.id.fragment_quick_access_fm_play_stop)
    private val fragment_quick_access_fm_music_switcher get() = requireView().findViewById<MusicSwitchButton>(R.id.fragment_quick_access_fm_music_switcher)
    private val fragment_quick_access_fm_next get() = requireView().findViewById<MediumButtonRadio>(R.id.fragment_quick_access_fm_next)
    private val fragment_quick_access_fm_previous get() = requireView().findViewById<MediumButtonRadio>(R.id.fragment_quick_access_fm_previous)
    private val fragment_quick_access_fm_station get() = requireView().findViewById<TextView>(R.id.fragment_quick_access_fm_station)

    companion object {
        fun newInstance(): QuickAccessFMWithoutICFragment {
            return QuickAccessFMWithoutICFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the fragment, its listener and its height callback across activity recreation,
        // while onCreateView and setupViews still run again for each new view.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_quick_access_audio_fm_without_ic, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Wiring happens here because the view getters need an existing view.
        setupViews()
    }

    override fun setupViews() {
        // The cast throws ClassCastException when the activity lacks the interface. The exception
        // is caught and printed, so setup continues and the remaining buttons still get their
        // listeners.
        try {
            fragmentChangeListener = activity as QuickAccessAudioWithoutICFragmentChangeListener
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }

        fragment_quick_access_fm_music_switcher.setClickLayoutClickListener { fragmentChangeListener?.triggerMusicWithoutIC() }

        fragment_quick_access_fm_play_stop.setClickLayoutClickListener { mPresenter?.startFMToggle() }

        fragment_quick_access_fm_next.setClickLayoutClickListener { mPresenter?.playNextPreset() }

        fragment_quick_access_fm_previous.setClickLayoutClickListener { mPresenter?.playPreviousPreset() }
    }

    override fun getPresenter() = QuickAccessFMPresenter()


    override fun updatePlayButtonState(state: PlayButtonState) {
        // PLAY and PAUSE set the play button to active or paused and stop both scan buttons.
        // SCAN_UP and SCAN_DOWN keep play active and turn on only next or only previous, so at
        // most one scan button is ever active.
        when (state) {
            PlayButtonState.PLAY -> {
                startFmPlaying()
            }

            PlayButtonState.PAUSE -> {
                stopFMPlaying()
            }

            PlayButtonState.SCAN_UP -> {
                scanUpEnable()
            }

            PlayButtonState.SCAN_DOWN -> {
                scanDownEnable()
            }
        }
    }

    private fun scanUpEnable() {
        fragment_quick_access_fm_play_stop?.activeMusicState()

        fragment_quick_access_fm_previous.stopScanDownButton()

        fragment_quick_access_fm_next.activeScanUPButton()
    }

    private fun stopFMPlaying() {
        fragment_quick_access_fm_play_stop?.pauseMusicState()

        fragment_quick_access_fm_next.stopScanUPButton()

        fragment_quick_access_fm_previous.stopScanDownButton()
    }

    private fun startFmPlaying() {
        fragment_quick_access_fm_play_stop?.activeMusicState()

        fragment_quick_access_fm_next.stopScanUPButton()

        fragment_quick_access_fm_previous.stopScanDownButton()
    }

    private fun scanDownEnable() {
        fragment_quick_access_fm_play_stop?.activeMusicState()

        fragment_quick_access_fm_next.stopScanUPButton()

        fragment_quick_access_fm_previous.activeScanDownButton()
    }

    override fun updateUIWithFmStation(station: String) {
        setCurrentFrequency(station)
        // post defers the height read until after the layout pass, so the measured height is
        // available. The view is looked up again inside the lambda because it may be destroyed by
        // the time the lambda runs.
        view?.fragment_quick_access_fm_play_stop?.post {
            view?.fragment_quick_access_fm_play_stop?.let { onPlayButtonHeightCallBack(it.height) }
        }
    }


    private fun setCurrentFrequency(currentFrequency: String) {
        // This is an exact string match: only "0.0" is replaced by "107.5", and any other text,
        // for example "98.1", is shown unchanged.
        if (currentFrequency != "0.0") {
            fragment_quick_access_fm_station.text = currentFrequency
        } else {
            fragment_quick_access_fm_station.text = "107.5"
        }
    }

    /**
     * Only one callback is kept, so a later call replaces the earlier one. It fires after each
     * station update.
     */
    fun onPlayButtonHeight(method: (Int) -> Unit) {
        onPlayButtonHeightCallBack = method
    }

    /**
     * The sharing callbacks are empty, so this panel shows no sharing state or progress.
     */
    override fun sharingStateIDLE() {
        //nothing
    }

    override fun isDeviceSupportSharing(isSupport: Boolean) {
        //nothing
    }

    override fun updateSharingModeAbility(isEnable: Boolean) {
        //nothing
    }

    override fun showFMSharingProgress(isActive: Boolean) {
        //nothing
    }

    override fun sharingStateActive() {
        //nothing
    }

    override fun dismissFMSharingProgress() {
        //nothing
    }
}
