/*
 * Maps a headset device type to the drawable resource that pictures it. Most types map to a fixed
 * image, but the bold model asks the current headset's configuration which variant to show.
 */
package com.weldetro.smartset.utils;

import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig;
import com.weldetro.smartset.R;

public class AppUtils {

    /**
     * select image resource by product type
     */
    public static int getDeviceDrawableResource(HSTypeConfig.DeviceType product) {

        // A null product throws NullPointerException here, because Java switches on an enum
        // through its ordinal.
        switch (product){
            case freecom1Plus:
                return R.drawable.ic_freecom1_plus;
            case packtalkBold:
                // The bold type alone depends on runtime state, so the same input can return
                // different images.
                return setPackTalkBoldImage();
            case freecom2Plus:
                return R.drawable.ic_freecom2_plus;
            case freecom4Plus:
                return R.drawable.ic_freecom4_plus;
            case smarth:
                return R.drawable.ic_smarth_on;
            case smartpack:
                return R.drawable.ic_smartpack_on;
            case packtalkSlim:
                return R.drawable.ic_packtalkslim_on;
            case freecom1:
                return R.drawable.ic_freecom1_on;
            // The FM variant reuses the plain freecom1 image.
            case freecom1FM:
                return R.drawable.ic_freecom1_on;
            case freecom2:
                return R.drawable.ic_freecom2_on;
            case freecom4:
                return R.drawable.ic_freecom4_on;
            case packtalk:
                return R.drawable.ic_packtalk_on;
            case TERRANO_XT:
                return R.drawable.ic_terrano_xt;
            case packtalkBoldDucati:
                return R.drawable.ic_packtalk_bold_ducati;
            // Any type not listed above gets the packtalk image.
            default:
                return R.drawable.ic_packtalk_on;
        }
    }

    private static int setPackTalkBoldImage() {
        // Reads the version from the BluetoothHelper singleton's current headset, so the result
        // follows whichever headset is held when this is called.
        if (BluetoothHelper.getInstance().getBluetoothHeadset().getHeadsetConfigsHelper().isThisVersionIsDucatiVersion()) {
            return R.drawable.ic_packtalk_bold_ducati;
        } else {
            return R.drawable.ic_packtalkbold_on;
        }
    }
}
