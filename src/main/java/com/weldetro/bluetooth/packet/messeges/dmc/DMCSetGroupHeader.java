/*
 * Builds the group-header packet under opcode 0x25. The payload is a sub-command byte of 2, a
 * count byte, then nine parameter bytes read from the GroupHeader. getPayloadData calls
 * getParameters twice, once for the count and once for the bytes, so both calls read the same
 * header state.
 */
package com.weldetro.bluetooth.packet.messeges.dmc;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.services.GroupHeader;
import com.weldetro.bluetooth.utils.IntegerExtension;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DMCSetGroupHeader extends BluetoothPacket {

    private final GroupHeader mGroupHeader;

    public DMCSetGroupHeader(GroupHeader groupHeader) {
        mGroupHeader = groupHeader;
    }

    @Override
    public byte getOpcode() {
        return (byte) 0x25;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payloadData = new ArrayList<>();
        payloadData.add((byte) 0x02);
        // The count is the parameter list size cast to a byte, which is 9 for this packet.
        payloadData.add((byte) getParameters().size());
        payloadData.addAll(getParameters());
        return payloadData;
    }

    private List<Byte> getParameters() {
        byte membersId = (byte) mGroupHeader.getMemberID();
        // An empty rider list gives 0; otherwise the value is one less than the list size, so
        // three riders give 2.
        byte coMembers = (byte) ((mGroupHeader.getRiderIds().isEmpty()) ? mGroupHeader.getRiderIds().size() : mGroupHeader.getRiderIds().size() - 1);
        byte maxNumberOfDevices = (byte) mGroupHeader.getMaxNumber();
        byte deviceMask0 = (byte) mGroupHeader.getMaskMSB();
        byte deviceMask1 = (byte) mGroupHeader.getMaskLSB();

        // The rider and unicast id lists are each folded into one int by
        // IntegerExtension.arrayToByte. Each int is then sent MSB before LSB, the reverse of the
        // order in which they are extracted.
        int riderDevices = IntegerExtension.arrayToByte(mGroupHeader.getRiderIds());
        byte riderLSB = IntegerExtension.intToByteLsb(riderDevices);
        byte riderMSB = IntegerExtension.intToByteMsb(riderDevices);

        int unicastDevice = IntegerExtension.arrayToByte(mGroupHeader.getUnicastIds());
        byte unicastLSB = IntegerExtension.intToByteLsb(unicastDevice);
        byte unicastMSB = IntegerExtension.intToByteMsb(unicastDevice);
        return Arrays.asList(membersId, coMembers, maxNumberOfDevices, deviceMask0, deviceMask1, riderMSB, riderLSB, unicastMSB, unicastLSB);
    }

}
