/*
 * Decodes a unicast payload. Byte 0 is a status (0 IDLE, 1 ACTIVE, using the shared Status enum),
 * bytes 1 and 2 form a member word, and bytes 6 and 7 form a conference-member word. Each word
 * goes through IntegerExtension.getMembers, and only the first entry of the resulting list is kept
 * as the id. getModuleType tags the record as DMC_UNICAST.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateRecord;
import com.weldetro.bluetooth.packet.messeges.services.ModuleType;
import com.weldetro.bluetooth.packet.messeges.services.Status;
import com.weldetro.bluetooth.utils.IntegerExtension;

import java.util.List;

public class DMCUnicastRecord extends HeadsetStateRecord {

    private static final String TAG = "DMCUnicastRecord";

    public DMCUnicastRecord(List<Byte> payload) {
        super(payload);
        // Once the payload is non-empty, indexes up to 7 are read, so it must hold at least eight
        // bytes.
        if (mPayloadData != null && mPayloadData.size() != 0) {
            // The labels IDLE and ACTIVE are the int constants of this class; any other code
            // leaves mStatus null.
            switch (mPayloadData.get(STATUS)) {
                case IDLE:
                    mStatus = Status.IDLE;
                    break;
                case ACTIVE:
                    mStatus = Status.ACTIVE;
                    break;
            }

            // The high byte at index 1 is passed first and the low byte at index 2 second, the
            // same order used for the conference word.
            int memberWord = IntegerExtension.makeWord(mPayloadData.get(MEMBER_HIGH_BYTE), mPayloadData.get(MEMBER_LOW_BYTE));
            List<Integer> members = IntegerExtension.getMembers(memberWord);

            // If the word yields no members, mMemberID keeps its default of 0.
            if (IntegerExtension.getMembers(memberWord).size() != 0)
                mMemberID = members.get(0);

            // Bytes 3 to 5 are skipped; the conference id comes only from bytes 6 and 7.
            int confMemberWord = IntegerExtension.makeWord(mPayloadData.get(CONF_MEMBER_ID_HIGH_BYTE), mPayloadData.get(CONF_MEMBER_ID_LOW_BYTE));

            List<Integer> confMembers = IntegerExtension.getMembers(confMemberWord);
            // As with the member id, an empty list leaves mConfMemberID at 0.
            if (IntegerExtension.getMembers(confMemberWord).size() != 0)
                mConfMemberID = confMembers.get(0);

            Log.d(TAG, "mMemberID " + mMemberID);
            Log.d(TAG, "mConfMemberID " + mConfMemberID);

            if (mStatus != null) Log.d(TAG, "Status " + mStatus.name());
            else Log.d(TAG, "Status null");
        }
    }

    public int getMemberID() {
        return mMemberID;
    }

    public int getMbdAddress() {
        return mbdAddress;
    }

    public int getConfMemberID() {
        return mConfMemberID;
    }

    public Status getStatus() {
        return mStatus;
    }

    private int makeWord(byte high, byte low) {
        return ((high << 8) | low);
    }

    private static final int IDLE = 0;
    private static final int ACTIVE = 1;

    private static final int STATUS = 0;                    // 1 byte
    private static final int MEMBER_HIGH_BYTE = 1;          // 1 byte
    private static final int MEMBER_LOW_BYTE = 2;           // 1 byte

    private static final int CONF_MEMBER_ID_HIGH_BYTE = 6;  // 1 byte
    private static final int CONF_MEMBER_ID_LOW_BYTE = 7;   // 1 byte

    private Status mStatus;

    private int mMemberID;
    private int mbdAddress;
    private int mConfMemberID;

    @Override
    protected ModuleType getModuleType() {
        return ModuleType.DMC_UNICAST;
    }
}
