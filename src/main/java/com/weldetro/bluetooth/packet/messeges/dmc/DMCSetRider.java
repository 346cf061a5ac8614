/*
 * Builds the rider packet under opcode 0x25 with sub-command 3, sharing its opcode with
 * DMCSetGroupHeader and differing in that first byte. The parameters carry the rider's three
 * address bytes from high to low, its id, its capability bytes, then a length-prefixed name.
 */
package com.weldetro.bluetooth.packet.messeges.dmc;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.services.Rider;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HotDialConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class DMCSetRider extends BluetoothPacket {

    private final Rider mRider;

    public DMCSetRider(Rider rider) {
        mRider = rider;
    }

    @Override
    public byte getOpcode() {
        return (byte) 0x25;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payloadData = new ArrayList<>();
        payloadData.add((byte) 3);
        // getParameters runs twice and converts the name each time. The count byte keeps only the
        // low 8 bits, so 300 parameter bytes would be sent as 44.
        payloadData.add((byte) getParameters().size());
        payloadData.addAll(getParameters());
        return payloadData;
    }

    private List<Byte> getParameters() {
        List<Byte> dmcData = new ArrayList<>();
        byte macAddressByte2 = (byte) mRider.getBDAddressHigh();
        byte macAddressByte1 = (byte) mRider.getBDAddressMid();
        byte macAddressByte0 = (byte) mRider.getBDAddressLow();
        byte userID = (byte) mRider.getRiderId();
        byte[] capArray = mRider.getCapabilities().convertIntToByteArray();
        List<Byte> nameAsBytes = HotDialConfig.convertStringToDecimalArray(mRider.getRiderName());
        // This is the length of the converted name bytes, not of the String, and the cast to byte
        // keeps only its low 8 bits.
        byte nameLength = (byte) nameAsBytes.size();

        dmcData.add(macAddressByte2);
        dmcData.add(macAddressByte1);
        dmcData.add(macAddressByte0);
        dmcData.add(userID);
        dmcData.addAll(Arrays.asList(ArrayUtils.toObject(capArray)));
        dmcData.add(nameLength);
        dmcData.addAll(nameAsBytes);

        return dmcData;

    }

}
