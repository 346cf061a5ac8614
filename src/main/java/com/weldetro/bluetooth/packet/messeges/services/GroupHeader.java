/*
 * Decodes a group header payload into a member id, unit counts, a two-byte mask, and rider and
 * unicast id lists, or holds values passed in directly. The byte constructor reads fixed offsets
 * and renders the mask bytes as uppercase hex to form the group name. It turns each MSB/LSB pair
 * into an id list through IntegerExtension. The getters return the stored fields themselves, lists
 * included.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import android.util.Log;

import com.weldetro.bluetooth.utils.IntegerExtension;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class GroupHeader {
	private static final String TAG = "GroupHeader";
	/**
	 * Offsets within the header payload; the highest is 8, so a payload needs at least nine bytes
	 * to be decoded.
	 */
	private static final int RIDER_ID = 0;
	private static final int NUMBER_OF_UNITS = 1;
	private static final int MAX_NUMBER = 2;
	private static final int MASK_MSB_INDEX = 3;
	private static final int MASK_LSB_INDEX = 4;
	private static final int RIDERS_MSB_INDEX = 5;
	private static final int RIDERS_LSB_INDEX = 6;
	private static final int UNICAST_MSB_INDEX = 7;
	private static final int UNICAST_LSB_INDEX = 8;

	private List<Integer> mRiderIds;
	private List<Integer> mUnicastIds;
	private String mName;
	private int mMemberID;
	private int mNumberOfUnits;
	private int mMaxNumber;
	private int mMaskMSB;
	private int mMaskLSB;
	private int mRidersMSB;
	private int mRidersLSB;
	private int mUnicastLSB;
	private int mUnicastMSB;

	/**
	 * on init set group ID 0x366D
	 * */
	public GroupHeader() {
		byte[] bytes2 = new byte[MAX_NUMBER];
        new SecureRandom().nextBytes(bytes2);
        
		// Group ID
		mMaskLSB = 109; //0x6D
		mMaskMSB = 54; // 0x36
	}
	
	public GroupHeader(byte[] bytes) {
		// Payloads of eight bytes or fewer leave every field at its default, so getRiderIds,
		// getUnicastIds and getName return null.
		if (bytes.length <= UNICAST_LSB_INDEX) {
			return;
		}
		// The cast keeps the byte's sign, so a stored 0xFF reads as -1; only the mask bytes are
		// masked with 0xFF below.
		mMemberID = (int)bytes[RIDER_ID];
		mNumberOfUnits = (int)bytes[NUMBER_OF_UNITS];
		mMaxNumber = (int)bytes[MAX_NUMBER];
		mRidersMSB = (int)bytes[RIDERS_MSB_INDEX];
		mRidersLSB = (int)bytes[RIDERS_LSB_INDEX];
		mUnicastLSB = (int)bytes[UNICAST_LSB_INDEX];
		mUnicastMSB = (int)bytes[UNICAST_MSB_INDEX];
		mMaskLSB = (int)bytes[MASK_LSB_INDEX];
		mMaskMSB = (int)bytes[MASK_MSB_INDEX];

		// toHexString does not pad, so MSB 0x36 and LSB 0x6D give "366D", but MSB 0x0A and LSB
		// 0x05 give "A5".
		String mask1 = Integer.toHexString(mMaskMSB & 0xFF);
		String mask2 = Integer.toHexString(mMaskLSB & 0xFF);
		mName = (mask1+mask2).toUpperCase();

		Integer mRidersInt = IntegerExtension.makeWord(mRidersMSB, mRidersLSB);
		mRiderIds = new ArrayList<>();
		mRiderIds.addAll(IntegerExtension.getMembers(mRidersInt));

		Integer mUnicastInt = IntegerExtension.makeWord(mUnicastMSB, mUnicastLSB);
		mUnicastIds = new ArrayList<>();
		mUnicastIds.addAll(IntegerExtension.getMembers(mUnicastInt));

		Log.d(TAG, "mMemberID " + mMemberID);
		Log.d(TAG, "mNumberOfUnits " + mNumberOfUnits);
		Log.d(TAG, "mMaxNumber " + mMaxNumber);
		Log.d(TAG, "mRidersMSB " + mRidersMSB);
		Log.d(TAG, "mRidersLSB " + mRidersLSB);
		Log.d(TAG, "mUnicastLSB " + mUnicastLSB);
		Log.d(TAG, "mUnicastMSB " + mUnicastMSB);
		Log.d(TAG, "mUnicastIds " + mUnicastIds.toString());
		Log.d(TAG, "mMaskLSB " + mMaskLSB);
		Log.d(TAG, "mMaskMSB " + mMaskMSB);
		Log.d(TAG, "mName " + mName);
		Log.d(TAG, "mRiderIds " + mRiderIds.toString());
	}

	/**
	 * The given lists are stored as references. The rider and unicast MSB/LSB fields are not set
	 * here and stay 0.
	 */
	public GroupHeader(int memberID, int numberOfUnits, int maxNumber, int maskMSB, int maskLSB, List<Integer> mRiders, List<Integer> unicast, String mn) {
		mMemberID            = memberID;
		mNumberOfUnits       = numberOfUnits;
		mMaxNumber           = maxNumber;
		mMaskMSB             = maskMSB;
		mMaskLSB             = maskLSB;
		mRiderIds        	 = mRiders;
		mUnicastIds          = unicast;
		mName                = mn;

	}

	public int getMemberID() {
		return mMemberID;
	}

	public int getNumberOfUnits() {
		return mNumberOfUnits;
	}

	public int getMaxNumber() {
		return mMaxNumber;
	}

	public int getMaskMSB() {
		return mMaskMSB;
	}

	public int getMaskLSB() {
		return mMaskLSB;
	}

	public List<Integer> getRiderIds() {
		return mRiderIds;
	}

	public List<Integer> getUnicastIds() {
		return mUnicastIds;
	}

	public String getName() {
		return mName;
	}

}
