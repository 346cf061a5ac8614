/*
 * Hosts the quick-access screen, which has three containers: one for phone, one for intercom and
 * one for audio. The phone fragment is chosen once during setup. The intercom fragment is replaced
 * with a fade whenever the view model's DMC flow or the presenter reports a mode change. Audio
 * fragments stay in the FragmentManager, tagged by their AudioFragmentType name, and are shown or
 * hidden rather than replaced. The visible tag lives in the view model so it survives recreation.
 * Permission results and activity results are forwarded to whichever fragments last registered as
 * listeners.
 */
package com.weldetro.smartset.mvp.quick_access

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivity
import com.weldetro.smartset.databinding.ActivityQuickAccessBinding
import com.weldetro.smartset.device.services.BluetoothChannel
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.disableScreenLock
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.listener.OnCallOrConferenceStartClickListener
import com.weldetro.smartset.mvp.music.SpotifyAuthentificationActivityResult
import com.weldetro.smartset.mvp.music.SpotifyMusicSourceChooserListener
import com.weldetro.smartset.mvp.music.music_source.MusicSourceActivity
import com.weldetro.smartset.mvp.quick_access.audio.AudioFragmentType
import com.weldetro.smartset.mvp.quick_access.audio.QuickAccessMusicBaseFragment
import com.weldetro.smartset.mvp.quick_access.audio.fm.QuickAccessFMFragment
import com.weldetro.smartset.mvp.quick_access.audio.music.QuickAccessMusicFragment
import com.weldetro.smartset.mvp.quick_access.audio.music_only.QuickAccessSingleMusicFragment
import com.weldetro.smartset.mvp.quick_access.audio.music_without_ic.QuickAccessMusicWithoutICFragment
import com.weldetro.smartset.mvp.quick_access.intercom.bluetooth.QuickAccessBluetoothIntercomFragment
import com.weldetro.smartset.mvp.quick_access.intercom.dmc.QuickAccessDMCBoostFragment
import com.weldetro.smartset.mvp.quick_access.intercom.dmc.QuickAccessDMCFragment
import com.weldetro.smartset.mvp.quick_access.intercom.dmc.QuickAccessPublicMeshFragment
import com.weldetro.smartset.mvp.quick_access.intercom.dmc.unicast.IntercomFragmentType
import com.weldetro.smartset.mvp.quick_access.intercom.voip.QuickAccessVoIPFragment
import com.weldetro.smartset.mvp.quick_access.interfaces.SubscriptionCallback
import com.weldetro.smartset.mvp.quick_access.phone.QuickAccessFC1PhoneFragment
import com.weldetro.smartset.mvp.quick_access.phone.QuickAccessPhoneFragment
import com.weldetro.smartset.utils.PermissionType
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.permissions.PermissionsResultAction
import com.weldetro.smartset.utils.permissions.PermissionsUtils
import kotlinx.coroutines.flow.filterNotNull
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as the view for QuickAccessPresenter and as the callback target for its child fragments:
 * audio switching, VoIP loading state, music source choice and call or conference start.
 */
class QuickAccessActivity : BaseActivity<QuickAccessPresenter>(), QuickAccessAudioFragmentChangeListener,
        QuickAccessAudioWithoutICFragmentChangeListener, IQuickAccessView, OnCallOrConferenceStartClickListener, SpotifyMusicSourceChooserListener, SubscriptionCallback, QuickAccessVoIPFragment.LoadingCallback {

    companion object {
        val DELAY_FOR_DIALOGS = 15000L
    }

    /**
     * Inflated on first access, which is the setContentView call in onCreate, so every later
     * binding use sees the same view tree.
     */
    private val binding by lazy { ActivityQuickAccessBinding.inflate(layoutInflater) }
    override fun getPresenter(): QuickAccessPresenter {
        return quickAccessPresenter
    }

    /**
     * Outlives recreation, which is why the visible audio fragment tag is kept here and not in a
     * field.
     */
    private val viewModel: QuickAccessViewModel by viewModel()

    /**
     * Created once per activity instance and reused, so switching an intercom mode back and forth
     * replaces the container with the same instance each time.
     */
    private val phoneFragment = QuickAccessPhoneFragment.newInstance()
    private val phoneFC1Fragment = QuickAccessFC1PhoneFragment.newInstance()
    private val bluetoothFragment = QuickAccessBluetoothIntercomFragment()
    private var dmcFragment = QuickAccessDMCFragment()
    private var dmcBoostFragment = QuickAccessDMCBoostFragment()
    private var publicMeshFragment = QuickAccessPublicMeshFragment()
    private var voipFragment = QuickAccessVoIPFragment()

    private val quickAccessPresenter: QuickAccessPresenter by inject()

    /**
     * Set by setupViews and initFragmentListeners; while they are null, the notify methods and
     * onActivityResult do nothing.
     */
    private var phonePermissionListener: OnPermissionChangedListener? = null
    private var musicPermissionListener: OnPermissionChangedListener? = null
    private var spotifyAuthenticationActivityResult: SpotifyAuthentificationActivityResult? = null

    /**
     * setContentView must run before setupViews, because the fragment transactions need the
     * container views. Restoring only happens with saved state, since only then can the
     * FragmentManager hold tagged audio fragments, which setupViews has just hidden.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
        attachPresenter()
        setupObservers()
        if (savedInstanceState != null) {
            restoreVisibleAudioFragment()
        }
    }

    private fun restoreVisibleAudioFragment() {
        // Both the tag and the fragment must exist; otherwise nothing is shown and the audio
        // container stays empty.
        val lastVisibleFragmentTag = viewModel.currentVisibleFragmentTag
        if (lastVisibleFragmentTag != null) {
            val lastVisibleFragment = supportFragmentManager
                    .findFragmentByTag(lastVisibleFragmentTag)
            if (lastVisibleFragment != null) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.show(lastVisibleFragment)
                transaction.commitNowAllowingStateLoss()
                // The listener fields belong to the new activity instance and start out null, so
                // the restored fragment must register again.
                initFragmentListeners(lastVisibleFragment)
                // Tags are enum names, so the name maps back to the type. For example,
                // "MUSIC_ONLY" gives MUSIC_ONLY and hides the intercom container. A tag matching
                // no entry leaves the container as it is.
                val audioFragmentType = AudioFragmentType.entries.find { it.name == lastVisibleFragmentTag }
                audioFragmentType?.let { restoreIntercomContainerVisibility(audioFragmentType) }
           }
        }
    }

    /**
     * Uses the same mapping as onSetupAudioFragment: only FM and MUSIC share the screen with the
     * intercom container.
     */
    private fun restoreIntercomContainerVisibility(audioFragmentType: AudioFragmentType) {
        when (audioFragmentType) {
            AudioFragmentType.FM,
            AudioFragmentType.MUSIC -> {
                binding.activityQuickAccessIntercomContainer.show()
            }

            AudioFragmentType.FM_WITHOUT_IC,
            AudioFragmentType.MUSIC_WITHOUT_IC,
            AudioFragmentType.MUSIC_ONLY -> {
                binding.activityQuickAccessIntercomContainer.hide()
            }
        }
    }

    private fun setupObservers() {
        // filterNotNull means no intercom fragment is placed until the view model has a value.
        // After that, each emission replaces the container through onIntercomModeChange.
        onCreated {
            viewModel.isDMCModeEnabledFlow.filterNotNull().collect {
                onIntercomModeChange(it)
            }
        }
    }

    /**
     * Unlike onSetupAudioFragment, the trigger methods leave the intercom container's visibility
     * unchanged.
     */
    override fun triggerMusic(isHaveIC: Boolean) {
        setAudioFragment(if (isHaveIC) AudioFragmentType.MUSIC else AudioFragmentType.MUSIC_WITHOUT_IC)
    }

    override fun triggerRadio() {
        setAudioFragment(AudioFragmentType.FM)
    }

    override fun showUnlockFeatureDialog() {
        dialogsHelper.showUnlockFeatureDialog()
    }

    override fun triggerRadioWithoutIC()  {
        setAudioFragment(AudioFragmentType.FM_WITHOUT_IC)
    }

    override fun onSetupAudioFragment(fragmentType: AudioFragmentType) {
        setAudioFragment(fragmentType)

        // The container is toggled after the audio fragment is set, even when setAudioFragment
        // returned early because the type was already visible.
        when (fragmentType) {
            AudioFragmentType.FM,
            AudioFragmentType.MUSIC -> {
                binding.activityQuickAccessIntercomContainer.show()
            }

            AudioFragmentType.FM_WITHOUT_IC,
            AudioFragmentType.MUSIC_WITHOUT_IC,
            AudioFragmentType.MUSIC_ONLY -> {
                binding.activityQuickAccessIntercomContainer.hide()
            }
        }
    }

    override fun hadMusicLast(): Boolean {
        // With no recorded tag, there was no audio fragment, so this answers false.
        val lastVisibleFragmentTag = viewModel.currentVisibleFragmentTag ?: return false

        val musicTypes =
                listOf(AudioFragmentType.MUSIC, AudioFragmentType.MUSIC_ONLY, AudioFragmentType.MUSIC_WITHOUT_IC)
                        .map { it.name }

        // For example, a tag of "FM_WITHOUT_IC" gives false here and true in hadFMLast.
        return musicTypes.contains(lastVisibleFragmentTag)
    }

    override fun hadFMLast(): Boolean {
        val lastVisibleFragmentTag = viewModel.currentVisibleFragmentTag ?: return false

        val fmTypes =
                listOf(AudioFragmentType.FM, AudioFragmentType.FM_WITHOUT_IC)
                        .map { it.name }

        return fmTypes.contains(lastVisibleFragmentTag)
    }

    override fun onUpdateBatteryState(isCharging: Boolean, percentage: Int) {
        // The binding field is nullable, which means the view exists only in some layout variants;
        // in others the update is skipped.
        binding.activityQuickAccessDeviceBattery?.setBatteryStatus(isCharging, percentage)
    }

    override fun onUpdateSecondaryBatteryState(isCharging: Boolean, percentage: Int) {
        // The left and right labels and the secondary container are made visible on the first call
        // and are never hidden again in this class.
        binding.applyBinding {
            activityQuickAccessDeviceBatteryLText?.visibility = View.VISIBLE
            activityQuickAccessDeviceBatteryRText?.visibility = View.VISIBLE
            activityQuickAccessDeviceSecondaryBatteryContainer?.visibility = View.VISIBLE
            activityQuickAccessDeviceBatterySecondary?.setBatteryStatus(isCharging, percentage)
        }
    }

    /**
     * True selects the DMC fragment and false selects the Bluetooth one; each goes into the
     * intercom container under its own tag.
     */
    override fun onIntercomModeChange(isDMCMode: Boolean) {
        if (isDMCMode) {
            replaceFragmentWithFadeAnim(R.id.activity_quick_access_intercom_container, dmcFragment, "DMC")
        } else {
            replaceFragmentWithFadeAnim(R.id.activity_quick_access_intercom_container, bluetoothFragment,
                    "BLUETOOTH")
        }
    }

    /**
     * The BLUETOOTH branch uses the same instance and tag as onIntercomModeChange, so either path
     * leaves the same fragment in place.
     */
    override fun onIntercomBoostModeChange(intercomType: IntercomFragmentType) {
        when (intercomType) {
            IntercomFragmentType.DMC_BOOST -> {
                replaceFragmentWithFadeAnim(
                        R.id.activity_quick_access_intercom_container,
                        dmcBoostFragment,
                        "DMC_BOOST"
                )
            }

            IntercomFragmentType.PUBLIC_MESH -> {
                replaceFragmentWithFadeAnim(
                        R.id.activity_quick_access_intercom_container,
                        publicMeshFragment,
                        "PUBLIC_MESH"
                )
            }
            IntercomFragmentType.VOIP -> {
                replaceFragmentWithFadeAnim(
                    R.id.activity_quick_access_intercom_container,
                    voipFragment,
                    "VOIP")
            }

            IntercomFragmentType.BLUETOOTH -> {
                replaceFragmentWithFadeAnim(
                        R.id.activity_quick_access_intercom_container,
                        bluetoothFragment,
                        "BLUETOOTH"
                )
            }
        }
    }

    /**
     * The phone fragment is registered as the permission listener before requestPermissionsOnStart
     * runs, so an already granted contacts permission reaches it at once. Every audio fragment is
     * hidden first; onCreate then re-shows the remembered one.
     */
    override fun setupViews() {
        disableScreenLock()
        setPhoneFragment()
        AudioFragmentType.values().forEach {
            hideFragment(it.name)
        }
        phonePermissionListener = phoneFragment
        requestPermissionsOnStart()
        binding.activityQuickAccessCloseBtn.setOnClickListener {
            onBackPressed()
        }
    }

    private fun requestPermissionsOnStart() {
        // Permissions already granted are reported straight away, without waiting for a request
        // result.
        if (PermissionsUtils.checkPermission(this, PermissionType.READ_CONTACTS)) {
            notifyPhoneFragmentAboutPermission()
        }
        if (PermissionsUtils.checkPermission(this, PermissionType.READ_EXTERNAL_STORAGE)) {
            notifyMusicFragmentAboutPermission()
        }

        val permissions = arrayListOf(PermissionType.READ_CONTACTS)
        // The result action does nothing. Listeners learn about a later grant through
        // onRequestPermissionsResult.
        PermissionsUtils.askPermission(this, object : PermissionsResultAction() {
            override fun onDenied(permission: String) {}
            override fun onGranted() {
            }
        }, permissions)
    }

    private fun notifyPhoneFragmentAboutPermission() {
        phonePermissionListener?.onPermissionChanged()
    }

    private fun notifyMusicFragmentAboutPermission() {
        musicPermissionListener?.onPermissionChanged()
    }

    /**
     * The presenter's DMC or intercom check chooses between the two phone fragments. No tag is
     * given, because this container is never looked up by tag.
     */
    private fun setPhoneFragment() {
        replaceFragmentWithFadeAnim(
                R.id.activity_quick_access_phone_container,
                if (quickAccessPresenter.hasDMCOrIntercom()) phoneFragment else phoneFC1Fragment,
                null
        )
    }

    private fun setAudioFragment(audioFragmentType: AudioFragmentType) {
        // A new instance is built on every call, and the FM variants differ only by the flag. If a
        // fragment with the same tag already exists, setupAudioFragment shows that one and drops
        // this instance.
        val audioFragment = when (audioFragmentType) {
            AudioFragmentType.FM -> QuickAccessFMFragment.newInstance(true)
            AudioFragmentType.MUSIC -> QuickAccessMusicFragment.newInstance()

            AudioFragmentType.FM_WITHOUT_IC -> QuickAccessFMFragment.newInstance(false)
            AudioFragmentType.MUSIC_WITHOUT_IC -> QuickAccessMusicWithoutICFragment.newInstance()
            AudioFragmentType.MUSIC_ONLY -> QuickAccessSingleMusicFragment.newInstance()
        }

        setupAudioFragment(audioFragment, audioFragmentType)
    }

    private fun setupAudioFragment(fragment: Fragment, audioFragmentType: AudioFragmentType) {
        // Asking for the type that is already visible changes nothing and re-registers no
        // listeners.
        if (audioFragmentType.name == viewModel.currentVisibleFragmentTag) return

        // The previous fragment is hidden in its own committed transaction before the new one is
        // shown.
        viewModel.currentVisibleFragmentTag?.let { hideFragment(it) }

        val transaction = supportFragmentManager.beginTransaction()

        val existingFragment =
                supportFragmentManager.findFragmentByTag(audioFragmentType.name)

        // An example: with MUSIC visible and FM requested, "MUSIC" is hidden, no "FM" fragment is
        // found, the new FM fragment is added under the tag "FM", and "FM" is recorded.
        if (existingFragment != null) {
            transaction.show(existingFragment)
            initFragmentListeners(existingFragment)
        } else {
            transaction.add(R.id.activity_quick_access_audio_container, fragment, audioFragmentType.name)
            initFragmentListeners(fragment)
        }
        // The commit runs immediately, so the fragment is attached and findable by tag before the
        // tag is stored and before any later hide or restore runs.
        transaction.commitNowAllowingStateLoss()

        viewModel.currentVisibleFragmentTag = audioFragmentType.name
    }

    /**
     * Fragments that aren't QuickAccessMusicBaseFragment leave both fields unchanged, so they keep
     * pointing at the last music fragment registered.
     */
    private fun initFragmentListeners(fragment: Fragment?) {
        if (fragment is QuickAccessMusicBaseFragment) {
            musicPermissionListener = fragment
            spotifyAuthenticationActivityResult = fragment
        }
    }

    /**
     * An unknown tag does nothing. A failing commit is printed and swallowed, so callers such as
     * setupViews and setupAudioFragment carry on.
     */
    private fun hideFragment(tag: String) {
        supportFragmentManager.findFragmentByTag(tag)?.let {
            try {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.hide(it)
                transaction.commitNowAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Unlike onSetupAudioFragment, this leaves the intercom container's visibility unchanged.
     */
    override fun changeAudioFragment(audio: AudioFragmentType) {
        setAudioFragment(audio)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // It loops over the requested permission names and ignores grantResults, so listeners are
        // notified whether the permission was granted or denied and must check it again
        // themselves.
        permissions.forEach {
            if (it == Manifest.permission.READ_CONTACTS) notifyPhoneFragmentAboutPermission()

            // Either storage permission, or the audio media permission, counts as the music
            // permission.
            if (it == Manifest.permission.READ_EXTERNAL_STORAGE ||
                    it == Manifest.permission.READ_MEDIA_AUDIO) notifyMusicFragmentAboutPermission()
        }
    }

    override fun openMusicSourceActivity() {
        val intent = Intent(this, MusicSourceActivity::class.java)
        // The extra, set to true, asks MusicSourceActivity to choose the default source.
        intent.putExtra(MusicSourceActivity.CHOOSE_DEFAULT_SOURCE_BUNDLE, true)
        startActivityWithRightAnimation(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every result is forwarded, whatever its requestCode, to the last registered music
        // fragment; nothing happens if none has registered.
        spotifyAuthenticationActivityResult?.onSpotifyActivityResult(resultCode, data)
    }

    /**
     * Called by the VoIP fragment through LoadingCallback. The progress bar binding is nullable,
     * so layouts without it ignore the call.
     */
    override fun changeLoadingState(isLoading: Boolean) {
        binding.applyBinding {
            progressBar?.root?.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }

    override fun onConferenceStart(firstChannel: BluetoothChannel, secondChannel: BluetoothChannel?) {

    }

    override fun onConferenceWithOneActiveRiderStart(secondChannelForConference: BluetoothChannel?) {

    }

    override fun onStartICCall(channelForRecall: BluetoothChannel?) {

    }
}
