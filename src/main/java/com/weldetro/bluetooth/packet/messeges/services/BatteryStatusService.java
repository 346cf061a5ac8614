/*
 * Reads a battery level code from byte 5 of a received message and turns it into a charge
 * percentage, which getCharge() returns. Codes 9, 7, 5, 3, 1 and 0 give 100, 80, 75, 50, 20 and 0.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import android.util.Log;

public class BatteryStatusService {
    private int mCharge;

    private static final int STATUS_INDEX = 5;

    private static final int CRITICAL = 0;
    private static final int LOW = 1;
    private static final int MEDIUM = 3;
    private static final int MEDIUM_HIGH = 5;
    private static final int HIGH = 7;
    private static final int FULL = 9;

    public BatteryStatusService(byte[] batteryStatusPayload) {
        // Six bytes is the minimum so that index 5 exists. A null or shorter array skips parsing
        // and leaves the charge at 0.
        if (batteryStatusPayload != null && batteryStatusPayload.length >= 6) {
            // A code that is not listed, such as 2, matches no case and leaves mCharge at 0. The
            // byte is compared as a signed value, so a raw 0xFF reads as -1 and also matches
            // nothing.
            switch (batteryStatusPayload[STATUS_INDEX]) {
                case FULL:
                    mCharge = 100;
                    break;
                case HIGH:
                    mCharge = 80;
                    break;
               case MEDIUM_HIGH:
                    mCharge = 75;
                    break;
                case MEDIUM:
                    mCharge = 50;
                    break;
                case LOW:
                    mCharge = 20;
                    break;
                case CRITICAL:
                    mCharge = 0;
                    break;

            }
            Log.d("BatteryStatus", "BatteryStatus " + batteryStatusPayload[STATUS_INDEX]);
            Log.d("BatteryStatus", "BatteryCharge " + mCharge);
        }
    }


    public int getCharge() {
        return mCharge;
    }
}
