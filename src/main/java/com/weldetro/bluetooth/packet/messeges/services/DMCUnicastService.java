/*
 * Holds a status, a member id and a conference member id. These are filled by parsing a received
 * message or by copying a DMCUnicastRecord, and can be changed through setters. Parsing reads the
 * status from byte 7, then passes byte pairs 8-9 and 13-14 through IntegerExtension.makeWord and
 * getMembers, keeping only the first member of each result.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.modules.DMCUnicastRecord;
import com.weldetro.bluetooth.utils.IntegerExtension;

public class DMCUnicastService {

    private static final int PACKET_SIZE=14;
    private static final int STATUS=7;
    private static final int MEMBER_HIGH_BYTE=8;
    private static final int MEMBER_LOW_BYTE=9;
    private static final int CONF_MEMBER_ID_HIGH_BYTE=13;
    private static final int CONF_MEMBER_ID_LOW_BYTE=14;
    private static final int IDLE=0;
    private static final int ACTIVE=1;

    private int mConfMemberId;
    private int mMemberId;
    private int mBdAddress;
    private Status mStatus;

    private static final String TAG="DMCUnicastService";


    public DMCUnicastService(byte[] bytes){
        // The array needs at least 15 bytes so that index 14 exists. Shorter arrays leave every
        // field at its default, with the status null.
        if (bytes.length<=PACKET_SIZE) return;

        // A status byte other than 0 or 1 leaves mStatus null, which is why the log line below
        // checks for null.
        switch (bytes[STATUS]){
            case IDLE:
                this.mStatus =Status.IDLE;
                break;
            case ACTIVE:
                this.mStatus=Status.ACTIVE;
                break;
        }

        int member = IntegerExtension.makeWord(bytes[MEMBER_HIGH_BYTE],bytes[MEMBER_LOW_BYTE]);
        // getMembers is called twice on the same word: once to test for emptiness, then again to
        // read the first entry. When it yields no members, mMemberId stays 0.
        if (IntegerExtension.getMembers(member).size()!=0){
            mMemberId = IntegerExtension.getMembers(member).get(0);
        }

        int confMember = IntegerExtension.makeWord(bytes[CONF_MEMBER_ID_HIGH_BYTE],bytes[CONF_MEMBER_ID_LOW_BYTE]);
        // The conference id follows the same rule: an empty member list leaves it at 0, not at an
        // earlier value.
        if (IntegerExtension.getMembers(confMember).size()!=0){
            mConfMemberId = IntegerExtension.getMembers(confMember).get(0);
        }

        Log.d(TAG,"mMemberId "+mMemberId);
        Log.d(TAG,"mConfMemberId "+mConfMemberId);
        if (mStatus!=null){
            Log.d(TAG,"Status "+mStatus.name());
        }
    }

    /**
     * A null record leaves all fields at their defaults, with the status null and both ids 0.
     */
    public DMCUnicastService(DMCUnicastRecord unicastRecord){
        if (unicastRecord!=null){
            this.mConfMemberId= unicastRecord.getConfMemberID();
            this.mMemberId=unicastRecord.getMemberID();
            this.mStatus=unicastRecord.getStatus();
        }
    }

    public int getMemberId() {
        return mMemberId;
    }

    public int getBdAddress() {
        return mBdAddress;
    }

    public int getConfMemberId() {
        return mConfMemberId;
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setMemberId(int memberId) {
        mMemberId = memberId;
    }


    public void setConfMemberId(int mConfMemberId) {
        this.mConfMemberId = mConfMemberId;
    }

    public void setStatus(Status status) {
        mStatus = status;
    }
}
