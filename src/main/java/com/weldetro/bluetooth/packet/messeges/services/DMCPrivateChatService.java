/*
 * Works out which group rider a private chat targets and marks it. The constructor takes the rider
 * list and rider ids from the grouping record, clears every rider's private-chat flag, and
 * resolves the target. The target is first looked up by id. If that id is not listed, it falls
 * back to the rider whose Bluetooth address matches the connected Channel B link. The rider found
 * gets its private-chat flag set to whether the status is ACTIVE and is stored as the grouping
 * record's unicast rider.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import android.util.Log;

import com.weldetro.bluetooth.CAIP9MessagesHandler;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCUnicast;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;

import java.util.ArrayList;
import java.util.List;

public class DMCPrivateChatService {

    private static final String TAG = "DMCPrivateChatService";

    private final CAIP9MessagesHandler handler;
    /**
     * Id used as the target when the status is ACTIVE.
     */
    private int memberID = 0;
    /**
     * Id used as the target for any status other than ACTIVE.
     */
    private int configuredMemberId = 0;
    private final Status status;
    private Rider mPrivateChatRider = null;
    private  int mPrivatChatId;
    /**
     * Starts as an empty list and is replaced by the grouping record's list when a record exists.
     */
    private List<Rider> mRiderList = new ArrayList<>();
    private List<Integer> mRidersIds = new ArrayList<>();


    public DMCPrivateChatService(CAIP9MessagesHandler handler, int memberID, int configuredMemberId, Status status) {

        this.handler = handler;
        if (handler.getServiceMessagesHandler().getGroupingRecord() != null){
            this.mRiderList = handler.getServiceMessagesHandler().getGroupingRecord().getRiderList();
            this.mRidersIds = handler.getServiceMessagesHandler().getGroupingRecord().getRiderIdsWithMe();
        }
        this.memberID = memberID;
        this.configuredMemberId = configuredMemberId;
        this.status = status;
        // Clearing first leaves at most one rider flagged once the target below is marked.
        setAllRidersPrivateChatFalse();
        updatePrivateChatMember();

        if (mPrivateChatRider != null) {
            mPrivateChatRider.setPrivateChat(status == Status.ACTIVE);
            handler.getServiceMessagesHandler().getGroupingRecord().setUnicastRider(mPrivateChatRider);
        }

       if (mPrivateChatRider!= null) Log.d(TAG, "mPrivateChatRider " + mPrivateChatRider.getRiderName());
    }

    private void setAllRidersPrivateChatFalse() {
        if (mRiderList != null) {
            for (Rider rider : mRiderList) {
                rider.setPrivateChat(false);
            }
        }
    }


    private Rider findRiderForPrivateChat() {
        // For example, with ACTIVE, memberID 7 and configuredMemberId 3, the target id is 7; with
        // any other status it is 3.
        this.mPrivatChatId = status == Status.ACTIVE ? memberID : configuredMemberId;
        if (mRidersIds != null) {
            if (mRidersIds.contains(mPrivatChatId)) {
                if (mRiderList != null) {
                    for(Rider rider : mRiderList) {
                        if (rider.getRiderId() == mPrivatChatId) {
                            return rider;

                        }
                    }
                    // The id is listed but no rider carries it, so the result is null and the
                    // Channel B fallback is not tried.
                    return null;
                }
            }
            return findChannelBRider();
        }
        return null;
    }

    private Rider findChannelBRider() {
        Iterable<O2OConnectivityService> connectedChannels = handler.getServiceMessagesHandler().getConnectedChannels();
        // Only the first connected service on Channel B is used; its result is returned even when
        // no rider matches.
        for (O2OConnectivityService connectivityService : connectedChannels) {
            if (connectivityService.getChannel() == Channel.B) {
                String bdAddress = connectivityService.getBDAddress();
                return findChannelBRiderByAddress(bdAddress);
            }
        }
        return null;
    }

    private Rider findChannelBRiderByAddress(String bdAddress) {
        if (mRiderList != null) {
            for(Rider rider : mRiderList) {
                // Suffix match: the rider's stored address only needs to equal the tail of the
                // link address. The first rider in list order that matches wins, and only this
                // fallback path sends a SET unicast event to the headset.
                if (bdAddress.endsWith(rider.getBdAddress())) {
                    handler.sendEventToHeadset(new DMCUnicast(rider, DMCUnicast.Request.SET));
                    return rider;
                }
            }
        }
        return null;
    }

    public Status getStatus() {
        return status;
    }

    public int getMemberID() {
        return memberID;
    }

    public int getConfiguredMemberId() {
        return configuredMemberId;
    }

    /**
     * Re-resolves the target from the current ids, but does not touch private-chat flags or the
     * grouping record's unicast rider. It may send another SET event if the Channel B fallback
     * matches.
     */
    public void updatePrivateChatMember() {
        if (mRidersIds != null) {
           mPrivateChatRider = findRiderForPrivateChat();
        }
    }

    /**
     * Can only mark the current target as in range; nothing here ever sets it back to out of
     * range.
     */
    public void updatePrivateChatRiderRange(List<Integer> riderIdsWithMe) {
        if (mPrivateChatRider != null && riderIdsWithMe != null && riderIdsWithMe.contains(mPrivateChatRider.getRiderId())) {
            mPrivateChatRider.setRiderOnRange(true);
        }
    }

    public Rider getPrivateChatRider() {
        return mPrivateChatRider;
    }
}
