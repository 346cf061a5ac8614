/*
 * Holds the most recent instance of each service object (battery status, headset state helper,
 * grouping record, topology update, disconnect, unicast, private chat and FM sharing), each
 * replaced through its setter and read back through its getter. Nothing is created here except the
 * channel set, so each service getter returns null until its setter has run. The connected-channel
 * set is final and has no setter; callers change it through the set that its getter returns.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;

import java.util.HashSet;

public class ServiceMessagesHandler {

    private BatteryStatusService mBatteryStatusService;
    private HeadsetStateHelper mHeadsetStateHelper;
    private GroupingRecord mGroupingRecord;
    private UpdateTopologyService mUpdateTopologyService;
    /**
     * Whether two channels count as duplicates depends on O2OConnectivityService's equals and
     * hashCode.
     */
    private final HashSet<O2OConnectivityService> connectedChannels = new HashSet<>();
    private DisconnectService mDisconnectService;
    private DMCUnicastService mDMCUnicastService;
    private FMSharingService mFMSharingService;
    private DMCPrivateChatService mDMCPrivateChatService;

    public BatteryStatusService getBatteryStatus() {
        return mBatteryStatusService;
    }

    /**
     * Each setter replaces the held reference outright; passing null clears it.
     */
    public void setBatteryStatus(BatteryStatusService mBatteryStatusService) {
        this.mBatteryStatusService = mBatteryStatusService;
    }

    public HeadsetStateHelper getHeadsetStateHelper() { return mHeadsetStateHelper; }

    public void setHeadsetStateHelper(HeadsetStateHelper mHeadsetStateHelper) { this.mHeadsetStateHelper = mHeadsetStateHelper; }

    public GroupingRecord getGroupingRecord() { return mGroupingRecord; }

    public void setGroupingRecord(GroupingRecord mGroupingRecord) {
        this.mGroupingRecord = mGroupingRecord;
    }

    public UpdateTopologyService getUpdateService() { return mUpdateTopologyService; }

    public void setUpdateService(UpdateTopologyService updateService) { this.mUpdateTopologyService = updateService; }

    /**
     * This returns the live set, not a copy, so adding or removing entries changes the handler's
     * state.
     */
    public HashSet<O2OConnectivityService> getConnectedChannels() {
        return connectedChannels;
    }

    public DisconnectService getDisconnectService() {
        return mDisconnectService;
    }

    public void setDisconnectService(DisconnectService disconnectService) {
        this.mDisconnectService = disconnectService;
    }

    public DMCPrivateChatService getDMCPrivateChatService() {
        return mDMCPrivateChatService;
    }

    public void setDMCPrivateChatService(DMCPrivateChatService dmcPrivateChatService) {
        this.mDMCPrivateChatService = dmcPrivateChatService;
    }

    public DMCUnicastService getDMCUnicastService() {
        return mDMCUnicastService;
    }

    public void setDMCUnicastService(DMCUnicastService DMCUnicastService) {
        this.mDMCUnicastService = DMCUnicastService;
    }

    public FMSharingService getFMSharingService() {
        return mFMSharingService;
    }

    public void setFMSharingService(FMSharingService FMSharingService) {
        this.mFMSharingService = FMSharingService;
    }
}
