/*
 * Holds one rider's identity (a three-part BD address, a rider id, a name and a Capabilities
 * value), built either from explicit values or by parsing a byte array. When parsing, the
 * constructor can first strip two header bytes. init then reads fixed offsets: bytes 0–2 are the
 * address parts, byte 3 the id, bytes 4–6 a 24-bit capabilities word, byte 7 the name length, and
 * the name starts at byte 8. The address list and string are filled only by parsing, so the other
 * constructors leave them null. The range and private-chat flags are plain state that callers set.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import android.util.Log;

import com.weldetro.bluetooth.utils.ByteArrayExtensionsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class Rider {
    private final static String TAG = "Rider";

    private int mRiderId;
    private String mRiderName;
    private int mBDAddressHigh;
    private int mBDAddressMid;
    private int mBDAddressLow;
    private Capabilities mCapabilities;
    private String mBdAddressString;
    private List<Integer> mBdAddress;
    private boolean isRiderOnRange = false;
    private boolean isPrivateChat;

    private static final int NAME_SIZE = 7;
    private static final int UNIT_BD_ADDRESS_HIGH = 0;
    private static final int UNIT_BD_ADDRESS_MID = 1;
    private static final int UNIT_BD_ADDRESS_LOW = 2;
    /**
     * The byte at this index is what init stores as the rider id.
     */
    private static final int GROUP_ID = 3;
    private static final int UNIT_CAPABILITY_HIGH = 4;
    private static final int UNIT_CAPABILITY_MID = 5;
    private static final int UNIT_CAPABILITY_LOW = 6;
    private static final int LSB_OFFSET = 4;
    private static final int MSB_OFFSET = 3;

    public Rider() {
        // Every constructor starts the name as an empty string, so getRiderName returns "" rather
        // than null until parsing or setRiderName changes it.
        mRiderName = "";
    }

    public Rider(int riderId, int BDAddressHigh, int BDAddressMid, int BDAddressLow) {
        mRiderName = "";
        mRiderId = riderId;
        mBDAddressHigh = BDAddressHigh;
        mBDAddressMid = BDAddressMid;
        mBDAddressLow = BDAddressLow;
    }

    /**
     * An empty array leaves every field at its default except the name. When isParseHeaderByte is
     * true, the raw array needs at least 10 bytes to survive both removals and still reach init's
     * 8-byte minimum.
     */
    public Rider(byte[] byteArray, boolean isParseHeaderByte) {
        mRiderName = "";
        if (byteArray.length == 0) return;
        if (!isParseHeaderByte) {
            init(byteArray);
        } else {
            // Arrays of 4 bytes or fewer have no index 4 to remove, so they are ignored.
            if (byteArray.length <= 4) return;

            // remove works by index: each call drops the byte at index 3, so the two calls drop
            // the bytes at index 3 and 4 of the original array.
            byte[] array = ArrayUtils.remove(byteArray, 3);
            array = ArrayUtils.remove(array, 3);
            init(array);
        }
    }

    public Rider(String riderName, int riderId, int BDAddressHigh, int BDAddressMid, int BDAddressLow, Capabilities capabilities) {
        mRiderName = riderName;
        mRiderId = riderId;
        mBDAddressHigh = BDAddressHigh;
        mBDAddressMid = BDAddressMid;
        mBDAddressLow = BDAddressLow;
        mCapabilities = capabilities;
    }

    private void init(byte[] byteArray) {
        // A shorter array leaves every parsed field unset, including mCapabilities, which stays
        // null.
        if (byteArray.length < 8) return;
        // Masking with 0xFF turns the signed byte into 0..255, so a byte of -1 becomes 255.
        mBDAddressHigh = byteArray[UNIT_BD_ADDRESS_HIGH] & 0xFF;
        mBDAddressMid = byteArray[UNIT_BD_ADDRESS_MID] & 0xFF;
        mBDAddressLow = byteArray[UNIT_BD_ADDRESS_LOW] & 0xFF;
        mBdAddress = new ArrayList<>(Arrays.asList(mBDAddressHigh, mBDAddressMid, mBDAddressLow));
        // The result is bracketed text; for parts 1, 2 and 3 it is "[1, 2, 3]".
        mBdAddressString = Arrays.toString(mBdAddress.toArray());
        mRiderId = byteArray[GROUP_ID] & 0xFF;
        // Byte 7 is signed. A length of 5 gives end 13, so the name is bytes 8 to 12. A length of
        // zero or less makes end at most 8, and an end past the array fails the length check;
        // either way the name stays "".
        int end = 8 + byteArray[7];
        if (byteArray.length >= end && 8 < end) {
            mRiderName = ByteArrayExtensionsKt.toDeviceName(Arrays.copyOfRange(byteArray, 8, end));
        }
        // Bytes 4, 5 and 6 are combined from high to low. getCapabilities always returns an
        // object, so the logging below can dereference it.
        mCapabilities = getCapabilities(byteArray[UNIT_CAPABILITY_HIGH] & 0xFF, byteArray[UNIT_CAPABILITY_MID] & 0xFF, byteArray[UNIT_CAPABILITY_LOW] & 0xFF);

        Log.d(TAG, "mBdAddressString " + mBdAddressString);
        Log.d(TAG, "mRiderId " + mRiderId);
        Log.d(TAG, "mRiderName " + mRiderName);
        Log.d(TAG, "mCapabilities DmcVersion " + mCapabilities.getDmcVersion());
        Log.d(TAG, "mCapabilities IsBridgeDisable " + mCapabilities.getIsBridgeDisable());
        Log.d(TAG, "mCapabilities IsUnicastDisable " + mCapabilities.getIsUnicastDisable());
        Log.d(TAG, "mCapabilities MaxGroupMembers " + mCapabilities.getMaxGroupMembers());
        Log.d(TAG, "mCapabilities MaxMembers " + mCapabilities.getMaxMembers());
        Log.d(TAG, "mCapabilities MaxTalkers " + mCapabilities.getMaxTalkers());
    }

    private Capabilities getCapabilities(int high, int mid, int low) {
        int capabilitiesAsInt;
        // For example, high 0x01, mid 0x02 and low 0x03 give 0x010203, which is 66051.
        capabilitiesAsInt = (high << 16) | (mid << 8) | low;
        return new Capabilities(capabilitiesAsInt);
    }

    public String getRiderName() {
        return mRiderName;
    }

    /**
     * This returns null unless the rider was built by parsing bytes.
     */
    public String getBdAddress() {
        return mBdAddressString;
    }

    /**
     * The internal list is returned itself, so changes made through it change this rider.
     */
    public List<Integer> getmBdAddressList() {
        return mBdAddress;
    }

    public int getRiderId() {
        return mRiderId;
    }

    public int getBDAddressHigh() {
        return mBDAddressHigh;
    }

    public int getBDAddressMid() {
        return mBDAddressMid;
    }

    public int getBDAddressLow() {
        return mBDAddressLow;
    }

    public void setRiderName(String riderName) { this.mRiderName = riderName; }

    public void setRiderId(int riderId) {
        this.mRiderId = riderId;
    }

    /**
     * The address setters change only the int parts; the list and string built by init are not
     * rebuilt.
     */
    public void setBDAddressHigh(int BDAddressHigh) {
        this.mBDAddressHigh = BDAddressHigh;
    }

    public void setBDAddressMid(int BDAddressMid) {
        this.mBDAddressMid = BDAddressMid;
    }

    public void setBDAddressLow(int BDAddressLow) {
        this.mBDAddressLow = BDAddressLow;
    }

    public void setCapabilities(Capabilities capabilities) {
        this.mCapabilities = capabilities;
    }

    public boolean isRiderOnRange() {
        return isRiderOnRange;
    }

    public void setRiderOnRange(boolean riderOnRange) {
        isRiderOnRange = riderOnRange;
    }

    public boolean isPrivateChatActive() {
        return isPrivateChat;
    }

    public void setPrivateChat(boolean privateChat) {
        isPrivateChat = privateChat;
    }

    public Capabilities getCapabilities() {
        return mCapabilities;
    }
}
