/*
 * Lists headset states, each tied to a fixed integer code from 0 to 24. The states are grouped
 * into headset call and audio states, intercom, music bridge, stand-alone FM, AUX and voice
 * assistant. The codes follow declaration order, so inserting or reordering constants means each
 * code must be updated by hand to keep its wire value.
 */
package com.weldetro.bluetooth.packet.messeges.services;

public enum StateType {

    //headset state machine
    headserLimbo(0),
    headsetConnectable(1),
    headsetConnDiscoverable(2),
    headsetConnected(3),
    headsetOutgoingCallEstablish(4),
    headsetIncomingCallEstablish(5),
    headsetActiveCallSCO(6),
    headsetThreeWayCallWaiting(7),
    headsetThreeWayCallOnHold(8),
    headsetThreeWayMulticall(9),
    headsetIncomingCallOnHold(10),
    headsetActiveCallNoSCO(11),
    headsetA2DPStreaming(12),
    headsetA2DPSharingPsgnr(13),
    headsetStandAloneSCO(14),

    //Headset DMC paired
    //intercom
    icStatePairing(15),
    icStateConnecting(16),
    icStateActive(17),
    icStateCTLIncoming(18),
    icStateCTLOutgoing(19),
    icStateWaitTriple(20),

    //musicBridge
    mbStateWaitTriple(21),

    //stand-alone FM
    fmStateActive(22),

    //AUX
    auxStateActive(23),

    //Voice assistant
    voiceMenuState(24);

    private final int mStateType;


    StateType(int state) {
        this.mStateType = state;
    }

    /**
     * Returns the stored code, not ordinal(), so the value stays tied to the constructor argument.
     */
    public int getStateTypeIndex() {
        return mStateType;
    }

}
