/*
 * Decodes a grouping payload from its first byte, using the private codes IDLE 0, MEMBER 1 and
 * MASTER 2, into the public GroupingStatus enum. An unknown code, or a null or empty payload,
 * leaves getGroupingStatus returning null. getModuleType tags the record as DMC_ACTIVE_GROUPING.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateRecord;
import com.weldetro.bluetooth.packet.messeges.services.ModuleType;

import java.util.List;

public class DMCActiveGroupingRecord extends HeadsetStateRecord {

    private static final String TAG = "DMCActiveGroupingRecord";

    public DMCActiveGroupingRecord(List<Byte> payload) {
        super(payload);
        if (mPayloadData != null && mPayloadData.size() != 0) {
            // The case labels are the private int constants declared below, not the enum
            // constants; for example, a byte of 2 matches MASTER and sets GroupingStatus.MASTER.
            switch (mPayloadData.get(STATUS_INDEX)) {
                case IDLE:
                    mGroupingStatus = GroupingStatus.IDLE;
                    break;
                case MEMBER:
                    mGroupingStatus = GroupingStatus.MEMBER;
                    break;
                case MASTER:
                    mGroupingStatus = GroupingStatus.MASTER;
                    break;
            }
            if (mGroupingStatus != null)
                Log.d(TAG, "mGroupingStatus " + mGroupingStatus.name());
            else Log.d(TAG, "mGroupingStatus null");
        }
    }

    public GroupingStatus getGroupingStatus() {
        return mGroupingStatus;
    }


    private static final int STATUS_INDEX = 0;      // 1 byte
    private static final int IDLE = 0;
    private static final int MEMBER = 1;
    private static final int MASTER = 2;


    /**
     * These constants carry no codes of their own; the mapping from bytes exists only in the int
     * constants above.
     */
    public enum GroupingStatus {
        IDLE, MEMBER, MASTER
    }

    private GroupingStatus mGroupingStatus;

    @Override
    protected ModuleType getModuleType() {
        return ModuleType.DMC_ACTIVE_GROUPING;
    }
}
