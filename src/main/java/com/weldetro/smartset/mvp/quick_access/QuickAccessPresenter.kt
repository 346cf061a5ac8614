/*
 * Watches four device data holders and turns their updates into calls on the quick access view.
 * Each observer hands its value to a handler that ignores null and then updates the view's
 * intercom, battery or audio screen. The audio screen is chosen in two steps: first music or FM,
 * from what the device is playing or else from the view's remembered choice, then a variant from
 * the intercom, ICG and FM capabilities. Config updates change the audio screen only when ICG is
 * unsupported, and intercom type updates reach the view only when ICG is supported.
 */
package com.weldetro.smartset.mvp.quick_access

import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.IntercomType
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.BatteryService
import com.weldetro.smartset.device.services.StateService
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.domain.datasource.music.source.MusicSourceDataSource
import com.weldetro.smartset.domain.device.data_holders.CurrentDeviceDataHolder
import com.weldetro.smartset.mvp.music.music_source.MusicSource
import com.weldetro.smartset.mvp.quick_access.audio.AudioFragmentType
import com.weldetro.smartset.mvp.quick_access.intercom.dmc.unicast.IntercomFragmentType
import kotlinx.coroutines.launch

class QuickAccessPresenter(
    private val musicSourceDataSource: MusicSourceDataSource,
    private val currentDeviceDataHolder: CurrentDeviceDataHolder
) : BasePresenter<IQuickAccessView>() {

    /**
     * Config updates are handled inside a launched coroutine, not directly in the observer
     * callback.
     */
    private val hardwareConfigObserver = Observer<DeviceConfigsService?> { data ->
            launch { onConfigsChange(data) }
        }

    private val intercomModeObserver = Observer<IntercomType?> { onIntercomTypeChanged(it) }

    /**
     * One battery update feeds both the main and the secondary battery handlers.
     */
    private val batteryObserver = Observer<BatteryService?> { service ->
        onBatteryChanged(service)
        onSecondaryBatteryChanged(service)
    }

    private val stateObserver = Observer<StateService?> { onServiceStateChanged(it) }

    /**
     * The service is only checked for null; the handler then reads state from the shared Device
     * object, not from this argument.
     */
    private fun onServiceStateChanged(service: StateService?) {
        if (service == null) return
        handleMusicOrFmScreensShowState()
    }

    private fun onConfigsChange(service: DeviceConfigsService?) {
        if (service == null) return
        // With ICG support, config changes leave the audio screen as it is; state updates still
        // re-evaluate it.
        if (currentDeviceDataHolder.isICGSupported()) return
        handleMusicOrFmScreensShowState()
    }

    private fun onIntercomTypeChanged(type: IntercomType?) {
        if (type == null) return
        // Every IntercomType maps to one screen, for example BT_IC to BLUETOOTH; because the when
        // is an expression with no else, a new IntercomType constant will not compile here until
        // it is mapped.
        if (!currentDeviceDataHolder.isICGSupported()) return
        val fragmentType = when (type) {
            IntercomType.DMC_PRIVATE_GROUP -> IntercomFragmentType.DMC_BOOST
            IntercomType.DMC_PUBLIC_GROUP -> IntercomFragmentType.PUBLIC_MESH
            IntercomType.BT_IC -> IntercomFragmentType.BLUETOOTH
            IntercomType.VOIP -> IntercomFragmentType.VOIP
        }
        view?.onIntercomBoostModeChange(fragmentType)
    }

    private fun IntercomType.toDmcFragmentType(): IntercomFragmentType? {
        return when (this) {
            IntercomType.DMC_PRIVATE_GROUP -> IntercomFragmentType.DMC_BOOST
            IntercomType.DMC_PUBLIC_GROUP -> IntercomFragmentType.PUBLIC_MESH
            IntercomType.BT_IC -> null
            IntercomType.VOIP -> IntercomFragmentType.VOIP
        }
    }

    private fun onBatteryChanged(service: BatteryService?) {
        if (service == null) return
        val batteryLevelPercent = service.batteryPercent
        view?.onUpdateBatteryState(service.isBatteryCharging, batteryLevelPercent)
    }

    private fun onSecondaryBatteryChanged(service: BatteryService?) {
        if (service == null) return
        val secondaryBatteryLevelPercent = service.secondaryBatteryPercent
        // The secondary battery is reported only when it is present; otherwise the view gets no
        // call for it.
        if (service.isSecondaryBatteryPresent)
            view?.onUpdateSecondaryBatteryState(
                service.isSecondaryBatteryCharging,
                secondaryBatteryLevelPercent
            )
    }


    /**
     * Order of priority: music actively playing, then FM playing, then the view's remembered
     * choice. Example: music idle, FM playing, no intercom and no ICG gives FM_WITHOUT_IC.
     */
    internal fun handleMusicOrFmScreensShowState() {
        if (getServiceState().musicService.isMusicActive()) {
            handleMusicScreensStates()
        } else if (getServiceState().fmService.isFMPlayingEveryMode){
            handleFMScreensStates()
        } else {
            // Nothing is playing on the device: fall back to the last
            // locally remembered audio screen, defaulting to music
            if(view?.hadMusicLast() == true) {
                handleMusicScreensStates()
            } else if(view?.hadFMLast() == true) {
                handleFMScreensStates()
            } else {
                handleMusicScreensStates()
            }
        }
    }

    /**
     * Intercom or ICG gives MUSIC, else FM support gives MUSIC_WITHOUT_IC, else MUSIC_ONLY; for
     * example, no intercom, no ICG and FM supported gives MUSIC_WITHOUT_IC.
     */
    private fun handleMusicScreensStates() {
        if(hasDMCOrIntercom())
            view?.onSetupAudioFragment(AudioFragmentType.MUSIC)
        else if(isFmAvailable())
            view?.onSetupAudioFragment(AudioFragmentType.MUSIC_WITHOUT_IC)
        else
            view?.onSetupAudioFragment(AudioFragmentType.MUSIC_ONLY)
    }

    /**
     * Only two variants exist here; FM support is not checked.
     */
    private fun handleFMScreensStates()  {
        if(hasDMCOrIntercom())
            view?.onSetupAudioFragment(AudioFragmentType.FM)
        else
            view?.onSetupAudioFragment(AudioFragmentType.FM_WITHOUT_IC)
    }

    /**
     * Registers the same observer fields that unsubscribeFromUpdates removes, so the two calls
     * must be paired to detach the presenter.
     */
    override fun subscribeToUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(hardwareConfigObserver)
        Device.intercomTypeService.dataHolder.subscribeToLiveData(intercomModeObserver)
        Device.stateService.serviceStateDataHolder.subscribeToLiveData(stateObserver)
        Device.batteryService.batteryStatusDataHolder.subscribeToLiveData(batteryObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(hardwareConfigObserver)
        Device.intercomTypeService.dataHolder.unsubscribeFromLiveData(intercomModeObserver)
        Device.stateService.serviceStateDataHolder.unsubscribeFromLiveData(stateObserver)
        Device.batteryService.batteryStatusDataHolder.unsubscribeFromLiveData(batteryObserver)
    }

    private fun getServiceState(): StateService = Device.stateService

    fun getMusicSource(): MusicSource = musicSourceDataSource.getMusicSource()

    fun isFmAvailable(): Boolean = Device.deviceConfigsService
        .deviceCapabilitiesService.isFMSupport

    /**
     * True if the device reports intercom capability or ICG support; either one selects the full
     * MUSIC and FM screens.
     */
    fun hasDMCOrIntercom(): Boolean = Device.deviceConfigsService
        .deviceCapabilitiesService.hasIntercom() ||
            currentDeviceDataHolder.isICGSupported()
    fun checkIfNewDmcSupported() {
        currentDeviceDataHolder.isICGSupported()
    }
}
