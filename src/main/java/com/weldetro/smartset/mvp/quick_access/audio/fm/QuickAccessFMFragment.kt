/*
 * Shows FM radio controls on the quick access screen and passes button presses to
 * QuickAccessFMPresenter. The presenter answers through the IFMView methods, which redraw the
 * play, scan and share buttons and the station label. The isHaveIC flag comes from the arguments
 * set by newInstance. In setupViews it decides whether the info container or the share button is
 * hidden, and it is passed to the host when the music switcher is tapped. Starting or stopping
 * sharing shows a non-cancelable progress dialog. A sharing state callback,
 * dismissFMSharingProgress or a delayed Runnable closes it, and the dialog and any pending
 * Runnable are cleared in onDestroyView and onDestroy.
 */
package com.weldetro.smartset.mvp.quick_access.audio.fm

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.databinding.FragmentQuickAccessAudioFmBinding
import com.weldetro.smartset.extensions.active
import com.weldetro.smartset.extensions.disable
import com.weldetro.smartset.extensions.enable
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.quick_access.QuickAccessActivity
import com.weldetro.smartset.mvp.quick_access.QuickAccessAudioFragmentChangeListener
import com.weldetro.smartset.mvp.quick_access.audio.IFMView
import com.weldetro.smartset.mvp.quick_access.audio.PlayButtonState

/**
 * Bundle key that newInstance writes and onCreate reads, so both sides must use this constant.
 */
private const val IS_HAVE_IC = "IC_HAVE_IC"

class QuickAccessFMFragment : BaseFragment<QuickAccessFMPresenter>(), IFMView {

    private lateinit var binding: FragmentQuickAccessAudioFmBinding

    /**
     * Assigned in onAttach, so the music switcher click may use it only after attachment.
     */
    private lateinit var fragmentChangeListener: QuickAccessAudioFragmentChangeListener
    private var isHaveIC = false

    /**
     * Holds the most recently built progress dialog, and is null after onDestroyView or if no
     * context was available when it was built.
     */
    private var fmProgressDialog: MaterialDialog? = null
    /**
     * A Handler built without a Looper binds to the Looper of the thread that constructs the
     * fragment, so the timeout runs on that thread.
     */
    private val progressDialogHandler = Handler()
    /**
     * The timeout goes through dismissSharingDialog, so it does nothing while the activity is
     * finishing or detached.
     */
    private var progressDialogRunnable = Runnable {
        dismissSharingDialog()
    }

    companion object {
        fun newInstance(isHaveIC: Boolean) = QuickAccessFMFragment().apply {
            val bundle = Bundle()
            bundle.putBoolean(IS_HAVE_IC, isHaveIC)
            arguments = bundle
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host context that does not implement QuickAccessAudioFragmentChangeListener makes this
        // cast throw ClassCastException.
        fragmentChangeListener = context as QuickAccessAudioFragmentChangeListener
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance survives configuration changes, so isHaveIC and the handler persist with it.
        retainInstance = true
        // If the arguments or the key are missing, this yields false, so setupViews hides the
        // share button and keeps the info container.
        isHaveIC = arguments?.getBoolean(IS_HAVE_IC) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentQuickAccessAudioFmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The dialog is closed along with the view, and once the reference is null, later dismiss
        // calls do nothing until showProgressDialog builds a new one.
        fmProgressDialog?.dismiss()
        fmProgressDialog = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Removes a pending timeout so the Runnable cannot run after the fragment is destroyed.
        progressDialogHandler.removeCallbacks(progressDialogRunnable)
        super.onDestroy()
    }

    override fun getPresenter() = QuickAccessFMPresenter()

    override fun setupViews() {
        binding.fragmentQuickAccessFmMusicSwitcher.setClickLayoutClickListener { fragmentChangeListener.triggerMusic(isHaveIC) }
        binding.fragmentQuickAccessFmPlayStop.setClickLayoutClickListener { mPresenter?.startFMToggle() }
        binding.fragmentQuickAccessFmNext.setClickLayoutClickListener { mPresenter?.playNextPreset() }
        binding.fragmentQuickAccessFmPrevious.setClickLayoutClickListener { mPresenter?.playPreviousPreset() }
        binding.fragmentQuickAccessFmShare.setClickLayoutClickListener { mPresenter?.fmSharingToggle() }

        // The safe call on the info container means the binding allows that view to be absent. A
        // verticalBias of 1f pins the title to the end of its vertical constraint range.
        // isDeviceSupportSharing can show the hidden share button again.
        if (isHaveIC){
            binding.fragmentQuickAccessFmInfoContainer?.hide()
        } else {
            (binding.fragmentQuickAccessFmTitle.layoutParams as? ConstraintLayout.LayoutParams)?.verticalBias = 1f
            binding.fragmentQuickAccessFmShare.hide()
        }
    }

    override fun updatePlayButtonState(state: PlayButtonState) {
        // Each branch sets all three buttons, which clears a scan highlight left from an earlier
        // state. Only SCAN_UP activates next, only SCAN_DOWN activates previous, and only PAUSE
        // pauses the play button.
        when (state) {
            PlayButtonState.PLAY -> startFmPlaying()
            PlayButtonState.PAUSE -> stopFMPlaying()
            PlayButtonState.SCAN_UP -> scanUpEnable()
            PlayButtonState.SCAN_DOWN -> scanDownEnable()
        }
    }

    override fun updateSharingModeAbility(isEnable: Boolean) {
        if (isEnable) binding.fragmentQuickAccessFmShare.enable()
        else binding.fragmentQuickAccessFmShare.disable()
    }

    override fun sharingStateActive() {
        dismissSharingDialog()
        binding.fragmentQuickAccessFmShare.active()
        // While sharing is active the music switcher is disabled, and sharingStateIDLE enables it
        // again.
        binding.fragmentQuickAccessFmMusicSwitcher.disable()
    }

    override fun sharingStateIDLE() {
        dismissSharingDialog()
        binding.fragmentQuickAccessFmShare.enable()
        binding.fragmentQuickAccessFmMusicSwitcher.enable()
    }

    override fun showFMSharingProgress(isActive: Boolean) {
        if (isActive) showProgressDialog(R.string.fmSharingInitiatingSharing)
        else showProgressDialog(R.string.fmSharingStoppingSharing)
    }

    override fun dismissFMSharingProgress() {
        dismissSharingDialog()
    }

    override fun updateUIWithFmStation(station: String) {
        // The string is compared, not parsed, so only exactly "0.0" shows "107.5", while "0" or
        // "0.00" are shown unchanged.
        if (station != "0.0") binding.fragmentQuickAccessFmStation.text = station
        else binding.fragmentQuickAccessFmStation.text = "107.5"
    }

    override fun isDeviceSupportSharing(isSupport: Boolean) {
        if (isSupport) binding.fragmentQuickAccessFmShare.show()
        else binding.fragmentQuickAccessFmShare.hide()
    }

    private fun scanUpEnable() {
        binding.fragmentQuickAccessFmPlayStop.activeMusicState()
        binding.fragmentQuickAccessFmNext.activeScanUPButton()
        binding.fragmentQuickAccessFmPrevious.stopScanDownButton()
    }

    private fun stopFMPlaying() {
        binding.fragmentQuickAccessFmPlayStop.pauseMusicState()
        binding.fragmentQuickAccessFmNext.stopScanUPButton()
        binding.fragmentQuickAccessFmPrevious.stopScanDownButton()
    }

    private fun startFmPlaying() {
        binding.fragmentQuickAccessFmPlayStop.activeMusicState()
        binding.fragmentQuickAccessFmNext.stopScanUPButton()
        binding.fragmentQuickAccessFmPrevious.stopScanDownButton()
    }

    private fun scanDownEnable() {
        binding.fragmentQuickAccessFmPlayStop.activeMusicState()
        binding.fragmentQuickAccessFmNext.stopScanUPButton()
        binding.fragmentQuickAccessFmPrevious.activeScanDownButton()
    }

    private fun dismissSharingDialog() {
        // The reference is kept after dismissal, so a later call dismisses the same dialog again.
        if (fmProgressDialog != null && activity != null  && !activity!!.isFinishing) {
            fmProgressDialog?.dismiss()
        }
    }

    private fun showProgressDialog(stringResource: Int) {
        // The dialog is null when the fragment has no context, yet the timeout is still posted and
        // then finds nothing to close.
        fmProgressDialog = context?.let { context ->
            MaterialDialog.Builder(context)
                    .title(R.string.commonActionsPleaseWait)
                    .cancelable(false)
                    .content(stringResource)
                    .contentGravity(GravityEnum.CENTER)
                    .widgetColor(ContextCompat.getColor(context, R.color.deprecated_orange_500))
                    .progress(true, 15000)
                    .build()
        }
        fmProgressDialog?.show()
        setDelayFoCancellingDialog()
    }

    private fun setDelayFoCancellingDialog() {
        // The timeout is reposted on every show, replacing any pending one, so the dialog is
        // dismissed after DELAY_FOR_DIALOGS even if no sharing state callback arrives.
        progressDialogHandler.removeCallbacks(progressDialogRunnable)
        // postDelayed reads DELAY_FOR_DIALOGS as milliseconds.
        progressDialogHandler.postDelayed(progressDialogRunnable, QuickAccessActivity.DELAY_FOR_DIALOGS)
    }
}
