/*
 * Decodes a four-byte feature mask from the headset into flags and into lists of supported
 * channels and equalizer profiles, all read through the getters. IntegerExtension expands bytes 0,
 * 2 and 3 into per-index maps, which are tested at the index constants at the end of the class.
 * For sending, the object carries an activation code instead: getPayloadData returns that byte
 * list, not the parsed mask. The list is set by the Byte[] constructor or
 * setEncryptedBytesToUnlockAudioProfiles, so parsing and sending use separate state.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.Profile;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;
import com.weldetro.bluetooth.utils.IntegerExtension;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PPFConfig extends HeadsetConfigs {

    private static final String TAG = "PPFConfig";

    /**
     * The payload constructor fills these lists, with channels in the order A, B, C. The getters
     * return the lists themselves, not copies.
     */
    private final List<Channel> supportedChanels = new ArrayList<>();
    private final List<Profile> equalizersProfiles = new ArrayList<>();
    private boolean isUnicastEnabled;
    private boolean hasBridge;
    private boolean hasFM;
    private boolean hasFMSharing;
    private boolean hasMusicSharing;
    private boolean hasCTL;
    private boolean hasCardoGetAway;
    private boolean hasVoiceMenu;
    private boolean hasICConferenceCall;
    private boolean hasDMC;
    private boolean isSpeechlesActive;
    private int maxMPRs;
    private int maxUnits;
    /**
     * Starts empty, so a config built by the no-argument or payload constructor sends an empty
     * payload until a code is set.
     */
    private List<Byte> mEncryptedArrayListActivationCode = new ArrayList<>();

    public void setEncryptedBytesToUnlockAudioProfiles(Byte[] bytesArray) {
        // Arrays.asList gives a fixed-size list backed by the array, so later writes to the array
        // change the payload, and adding to or removing from the list throws.
        mEncryptedArrayListActivationCode = Arrays.asList(bytesArray);
    }

    public PPFConfig() {
    }

    public PPFConfig(List<Byte> payloadData) {
        super(payloadData);

        if (mPayloadData == null || mPayloadData.size() == 0) {
            return;
        }

        // The payload must hold at least SIZE bytes, since indices 0 to 3 are read. A shorter
        // payload leaves every flag false and every list empty.
        if (mPayloadData.size() < SIZE) {
            return;
        }

        // Byte 0 decides unicast and bridge; each is true when the value at its index is 0, not 1.
        SparseIntArray sparseIntArray = IntegerExtension.getValues(mPayloadData.get(MASK1));

        isUnicastEnabled = sparseIntArray.get(UNICAST_STATUS) == 0;
        hasBridge = sparseIntArray.get(BRIDGE_STATUS) == 0;

        sparseIntArray = IntegerExtension.getValues(mPayloadData.get(MASK2));
        //TODO - implement

        SparseBooleanArray booleanArray = IntegerExtension.getBoolMap(mPayloadData.get(MASK3));

        // In byte 2, indices 5, 4 and 3 select channels A, B and C. Indices 7, 6, 2, 1 and 0 set
        // the remaining five flags.
        if (booleanArray.get(CHANNEL_A_STATUS)) {
            supportedChanels.add(Channel.A);
        }

        if (booleanArray.get(CHANNEL_B_STATUS)) {
            supportedChanels.add(Channel.B);
        }

        if (booleanArray.get(CHANNEL_C_STATUS)) {
            supportedChanels.add(Channel.C);
        }

        hasFM = booleanArray.get(FM_STATUS);
        hasFMSharing = booleanArray.get(FM_SHARING);
        hasMusicSharing = booleanArray.get(MUSIC_SHARING);
        hasCardoGetAway = booleanArray.get(UNIVERSAL_PAIRNG);
        hasICConferenceCall = booleanArray.get(IC_CONFERENCE_SUPPORT);

        // Byte 3 holds indices 7 to 4 for CTL, voice menu, speechless and DMC, and 0 to 2 for
        // equalizer profiles one to three. For example, if only indices 4 and 0 are true, hasDMC
        // is set and equalizersProfiles is [PROFILE_ONE].
        booleanArray = IntegerExtension.getBoolMap(mPayloadData.get(MASK4));

        hasCTL = booleanArray.get(CTL);
        hasVoiceMenu = booleanArray.get(VOICE_MENU);
        isSpeechlesActive = booleanArray.get(SPEECHLESS);
        hasDMC = booleanArray.get(DMC);

        if (booleanArray.get(EQUALIZER_PROFILE_ONE)) {
            equalizersProfiles.add(Profile.PROFILE_ONE);
        }

        if (booleanArray.get(EQUALIZER_PROFILE_TWO)) {
            equalizersProfiles.add(Profile.PROFILE_TWO);
        }

        if (booleanArray.get(EQUALIZER_PROFILE_THREE)) {
            equalizersProfiles.add(Profile.PROFILE_THREE);
        }

        Log.d(TAG, "isUnicastEnabled " + isUnicastEnabled);
        Log.d(TAG, "hasBridge " + hasBridge);
        Log.d(TAG, "supportedChanels " + supportedChanels.toString());
        Log.d(TAG, "equalizersProfiles " + equalizersProfiles.toString());
        Log.d(TAG, "hasFM " + hasFM);
        Log.d(TAG, "hasFMSharing " + hasFMSharing);
        Log.d(TAG, "hasMusicSharing " + hasMusicSharing);
        Log.d(TAG, "hasCardoGetAway " + hasCardoGetAway);
        Log.d(TAG, "hasICConferenceCall " + hasICConferenceCall);
        Log.d(TAG, "hasCTL " + hasCTL);
        Log.d(TAG, "hasVoiceMenu " + hasVoiceMenu);
        Log.d(TAG, "isSpeechlesActive " + isSpeechlesActive);
        Log.d(TAG, "hasDMC " + hasDMC);
        Log.d(TAG, "maxMPR " + maxMPRs);
        Log.d(TAG, "maxUnits " + maxUnits);
    }

    public PPFConfig(Byte[] bytesArray) {
        mEncryptedArrayListActivationCode = Arrays.asList(bytesArray);
    }

    @Override
    public List<Byte> getPayloadData() {
        return mEncryptedArrayListActivationCode;
    }

    //FUNCTIONS

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.ppf;
    }

    public boolean isUnicastEnabled() {
        return isUnicastEnabled;
    }

    public boolean isHasBridge() {
        return hasBridge;
    }

    public int getMaxMPRs() {
        return maxMPRs;
    }

    public int getMaxUnits() {
        return maxUnits;
    }

    public boolean isHasFM() {
        return hasFM;
    }

    public boolean isHasFMSharing() {
        return hasFMSharing;
    }

    public List<Channel> getSupportedChanels() {
        return supportedChanels;
    }

    public List<Profile> getEqualizersProfiles() {
        return equalizersProfiles;
    }

    /**
     * This and hasOnlyOneProfile read only the list size, so both are false for a config that was
     * never parsed.
     */
    public boolean hasEqualizersProfiles() {
        return equalizersProfiles.size() != 0;
    }

    public boolean hasOnlyOneProfile() {
        return equalizersProfiles.size() == 1;
    }

    public boolean isHasMusicSharing() {
        return hasMusicSharing;
    }

    public boolean isHasCardoGetAway() {
        return hasCardoGetAway;
    }

    public boolean isHasICConferenceCall() {
        return hasICConferenceCall;
    }

    public boolean isHasCTL() {
        return hasCTL;
    }

    public boolean isHasVoiceMenu() {
        return hasVoiceMenu;
    }

    public boolean isSpeechlesActive() {
        return isSpeechlesActive;
    }

    public boolean isHasDMC() {
        return hasDMC;
    }

    public boolean hasBluetoothSupport() {
        return supportedChanels.size() > 0;
    }

    /**
     * True only when both the DMC flag from byte 3 and at least one channel from byte 2 are
     * present; either alone gives false.
     */
    public boolean hasIntercom() {
        return isHasDMC() && hasBluetoothSupport();
    }

    //CONSTANTS

    private static final int MASK1 = 0;
    private static final int MASK2 = 1;
    private static final int MASK3 = 2;
    private static final int MASK4 = 3;

    /**
     * Minimum payload length, one byte per MASK index.
     */
    private static final int SIZE = 4;

    /**
     * Index constants are positions in the maps that IntegerExtension builds from each mask byte.
     * The same number means different features in different bytes: 4 is unicast in byte 0, channel
     * B in byte 2 and DMC in byte 3.
     */
    private static final int UNICAST_STATUS = 4;
    private static final int BRIDGE_STATUS = 3;

    private static final int CHANNEL_C_STATUS = 3;
    private static final int CHANNEL_B_STATUS = 4;
    private static final int CHANNEL_A_STATUS = 5;

    private static final int FM_STATUS = 7;
    private static final int FM_SHARING = 6;
    private static final int MUSIC_SHARING = 2;
    private static final int UNIVERSAL_PAIRNG = 1;
    private static final int IC_CONFERENCE_SUPPORT = 0;

    private static final int CTL = 7;
    private static final int VOICE_MENU = 6;
    private static final int SPEECHLESS = 5;
    private static final int DMC = 4;
    private static final int EQUALIZER_PROFILE_ONE = 0;
    private static final int EQUALIZER_PROFILE_TWO = 1;
    private static final int EQUALIZER_PROFILE_THREE = 2;
}
