/*
 * Builds a two-byte acknowledgement payload under opcode 0x24. The first byte is the connectivity
 * type (1 or 3); the second is 0 for HFP or the channel index for IC. Each constructor copies its
 * arguments into fields through switches.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.Channel;

import java.util.ArrayList;
import java.util.List;

public class ConnectivityAckReq extends BluetoothPacket {

    private Channel mChannel;
    private ConnectivityType mConnectivityType;

    public enum ConnectivityType{
        HFP(1),
        IC(3);

        private final int mValue;

        ConnectivityType(int value) {
            this.mValue = value;
        }
    }

    public ConnectivityAckReq(ConnectivityType connectivityType, Channel channel){
        super();
        // Each case stores the constant it matched, so the field ends up equal to the argument. A
        // null argument makes the switch throw a NullPointerException.
        switch (connectivityType){
            case HFP:
                this.mConnectivityType =ConnectivityType.HFP;
                break;
            case IC:
                this.mConnectivityType =ConnectivityType.IC;
                break;
        }

        switch (channel){
            case A:
                this.mChannel=Channel.A;
                break;
            case B:
                this.mChannel=Channel.B;
                break;
            case C:
                this.mChannel=Channel.C;
                break;
        }
    }

    /**
     * Leaves mChannel null. getPayloadData() reads the channel only for IC, so this constructor
     * suits HFP, and an IC acknowledgement needs the two-argument form.
     */
    public ConnectivityAckReq(ConnectivityType connectivityType){
        super();
        switch (connectivityType){
            case HFP:
                mConnectivityType=ConnectivityType.HFP;
                break;
            case IC:
                mConnectivityType=ConnectivityType.IC;
                break;
        }
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payload=new ArrayList<>();
        // The bytes are written as literals rather than taken from the enum. HFP always gives 0x01
        // 0x00, while IC on a channel whose getChannelIndex() is 1 gives 0x03 0x01.
        if (mConnectivityType== ConnectivityType.HFP){
            payload.add((byte) 1);
            payload.add((byte) 0);
        }else if (mConnectivityType== ConnectivityType.IC){
            payload.add((byte) 3);
            payload.add((byte)this.mChannel.getChannelIndex());
        }
        return payload;
    }

    @Override
    public byte getOpcode() {
        return 0x24;
    }

}
