/*
 * Builds a unicast packet under opcode 0x26 that addresses one rider and carries a SET, START or
 * STOP request. The payload has no sub-command or count byte: it holds three address bytes, the
 * rider id as two bytes, then the request value.
 */
package com.weldetro.bluetooth.packet.messeges.dmc;

import android.util.Log;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.services.Rider;
import com.weldetro.bluetooth.utils.IntegerExtension;

import java.util.ArrayList;
import java.util.List;

public class DMCUnicast extends BluetoothPacket {

    private final Rider mRider;
    private final Request mRequest;

    public DMCUnicast(Rider rider, Request request) {
        mRider = rider;
        this.mRequest = request;
        // request.name() throws NullPointerException on a null request, so a request is required
        // here even though the rider may be null.
        Log.d("DMCUnicast", "request " + request.name());
    }

    @Override
    public byte getOpcode() {
        return (byte) 0x26;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> dmcData = new ArrayList<>();
        // A null rider yields an empty payload, with no request byte either.
        if (mRider != null) {
            byte macAddressByte2 = (byte) mRider.getBDAddressHigh();
            byte macAddressByte1 = (byte) mRider.getBDAddressMid();
            byte macAddressByte0 = (byte) mRider.getBDAddressLow();

            // DMCSetRider truncates the id to one byte, but here it is split into two bytes with
            // the MSB first.
            int userID = mRider.getRiderId();
            byte userMSB = IntegerExtension.intToByteMsb(userID);
            byte userLSB = IntegerExtension.intToByteLsb(userID);

            dmcData.add(macAddressByte2);
            dmcData.add(macAddressByte1);
            dmcData.add(macAddressByte0);
            dmcData.add(userMSB);
            dmcData.add(userLSB);
            dmcData.add((byte) mRequest.getValue());
        }

        return dmcData;
    }

    public enum Request {
        /**
         * getValue supplies the last payload byte, which is 0, 1 or 2.
         */
        SET(0), START(1), STOP(2);

        private final int mValue;

        Request(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }
}
