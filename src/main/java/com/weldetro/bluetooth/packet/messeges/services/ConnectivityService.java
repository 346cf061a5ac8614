/*
 * Parses a received connectivity message according to the module type in byte 5. Type 1 fills an
 * HFP record holding a priority from byte 8. Type 3 tries the O2OConnectivityService parser first
 * and keeps it when it yields a non-empty address. Otherwise it falls back to an IC record with a
 * channel from byte 7 and address bytes 9 to 14. Only the matching record is set, so callers must
 * check each getter's result for null.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import android.text.TextUtils;
import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;

import java.util.Arrays;

import org.apache.commons.lang3.ArrayUtils;

public class ConnectivityService {

    private HFPConnectivityService mHFPConnectivityService;
    private ICConnectivityService mICConnectivityService;
    private O2OConnectivityService mO2OConnectivityService;

    private static final int MODULE_TYPE=5;

    public ConnectivityService(byte[] message){
        parseConnectivityService(message);
    }

    /**
     * Messages of six bytes or fewer are ignored, and a null array throws here because its length
     * is read first. Each call overwrites only the record it matches, so records from earlier
     * messages remain.
     */
    public void parseConnectivityService(byte[] message){
        if (message.length<=5) return;

        switch (message[MODULE_TYPE]){
            case 1:
                mHFPConnectivityService=new HFPConnectivityService(message);
                break;
            case 3:
                handleIC(message);
                break;
            default:
                break;
        }

    }

    /**
     * TextUtils.isEmpty treats null and "" alike. An O2O parse with a null or empty address
     * therefore falls through to an IC parse of the same bytes.
     */
    private void handleIC(byte[] message){
        O2OConnectivityService o2OConnectivityService = new O2OConnectivityService(message);
        if (!(TextUtils.isEmpty(o2OConnectivityService.getBDAddress())) ) {
            mO2OConnectivityService = o2OConnectivityService;
        } else {
            mICConnectivityService = new ICConnectivityService(message);
        }
    }

    private class HFPConnectivityService {
        private static final int HFP_PRIORITY=8;
        private int mPriority;

        HFPConnectivityService(byte[] message){
            // The priority at index 8 needs at least nine bytes. Shorter messages leave the
            // priority at 0.
            if (message.length<=HFP_PRIORITY) return;
            mPriority=message[HFP_PRIORITY];
        }

        public int getPriority(){
            return mPriority;
        }
    }

    public class ICConnectivityService {
        private static final String TAG = "ICConnectivityService";
        private static final int CHANNEL_ID=7;
        private static final int BD_ADDRESS_START = 9;
        private static final int BD_ADDRESS_END=15;

        private Channel mChannel;
        private String mBDAddress;

        ICConnectivityService(byte[] message){
            // The address range needs at least 15 bytes, and shorter messages leave channel and
            // address null. A channel byte other than 0, 1 or 2 leaves the channel null but the
            // address is still read.
            if (message.length<BD_ADDRESS_END) return;
            switch (message[CHANNEL_ID]){
                case 0x0:
                    mChannel=Channel.A;
                    break;
                case 0x1:
                    mChannel=Channel.B;
                    break;
                case 0x2:
                    mChannel=Channel.C;
                    break;
            }

            // The subList end is exclusive, so bytes 9 to 14 become six boxed Bytes. toString
            // renders them as a bracketed signed decimal list, for example "[1, 2, 3, 4, 5, -16]",
            // so bytes above 0x7F show as negative.
            mBDAddress = Arrays.asList(ArrayUtils.toObject(message)).subList(BD_ADDRESS_START,BD_ADDRESS_END).toString();

            Log.d(TAG, "Channel " + (mChannel == null ? null : mChannel.name()));
            Log.d(TAG, "mBDAddress " + mBDAddress);
        }

        public Channel getChannel() {
            return mChannel;
        }
        public String getBDAddress(){
            return this.mBDAddress;
        }
    }

    public HFPConnectivityService getHFPConnectivityService() {
        return this.mHFPConnectivityService;
    }
    public ICConnectivityService getICConnectivityService(){
        return this.mICConnectivityService;
    }

    public O2OConnectivityService getO2OConnectivityService(){
        return this.mO2OConnectivityService;
    }

    public enum ModuleType {
        HFP(0x01),
        IC(0x03);

        private final int mValue;

        ModuleType(int value){
            this.mValue=value;
        }

        public int getValue(){
            return this.mValue;
        }
    }
}
