/*
 * Carries nine volume levels (standby, IC, AG1, AG2, FM, AUX, A2DP1, A2DP2 and MIX) between a
 * headset payload and int fields. A received payload is read at offsets 1 to 9, skipping byte 0,
 * while getPayloadData writes the same nine values at offsets 0 to 8 with no leading byte. Levels
 * can also come from the nine-argument constructor or the setters, and an instance can be copied
 * through clone.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.List;

public class VolumesConfig extends HeadsetConfigs implements Cloneable {
    /**
     * Read offsets into a received payload; byte 0 holds no volume and is skipped.
     */
    private static final int STANDBY_INDEX_GET = 1;
    private static final int IC_INDEX_GET = 2;
    private static final int AG1_INDEX_GET = 3;
    private static final int AG2_INDEX_GET = 4;
    private static final int FM_INDEX_GET = 5;
    private static final int AUX_INDEX_GET = 6;
    private static final int A2DP1_INDEX_GET = 7;
    private static final int A2DP2_INDEX_GET = 8;
    private static final int MIX_INDEX_GET = 9;
    /**
     * The payload must be longer than this, so at least ten bytes, for the read offsets up to 9 to
     * be valid.
     */
    private static final int ARRAY_SIZE = 9;

    private int mStandBy = 0;
    private int mIC = 0;
    private int mAG1 = 0;
    private int mAG2 = 0;
    private int mFM = 0;
    private int mAUX = 0;
    private int mA2DP1 = 0;
    private int mA2DP2 = 0;
    private int mMIX = 0;

    public VolumesConfig(List<Byte> payload) {
        super(payload);
        // A payload of nine bytes or fewer is ignored entirely and every level stays 0.
        if (mPayloadData != null && mPayloadData.size() != 0 && mPayloadData.size() > ARRAY_SIZE) {
            // Each Byte is unboxed and widened to int with its sign, so a level byte of 0xC8 reads
            // as -56, not 200.
            mStandBy = mPayloadData.get(STANDBY_INDEX_GET);
            mIC = mPayloadData.get(IC_INDEX_GET);
            mAG1 = mPayloadData.get(AG1_INDEX_GET);
            mAG2 = mPayloadData.get(AG2_INDEX_GET);
            mFM = mPayloadData.get(FM_INDEX_GET);
            mAUX = mPayloadData.get(AUX_INDEX_GET);
            mA2DP1 = mPayloadData.get(A2DP1_INDEX_GET);
            mA2DP2 = mPayloadData.get(A2DP2_INDEX_GET);
            mMIX = mPayloadData.get(MIX_INDEX_GET);
            Log.d("HeadsetConfigs", "VolumesConfig mStandBy " + mStandBy +
                    "\nmIC " + mIC +
                    "\nmAG1 " + mAG1 +
                    "\nmAG2 " + mAG2 +
                    "\nmFM " + mFM +
                    "\nmAUX " + mAUX +
                    "\nmA2DP1 " + mA2DP1 +
                    "\nmA2DP2 " + mA2DP2 +
                    "\nmMIX " + mMIX +
                    "\n");
        }
    }

    /**
     * Java inserts the implicit no-argument superclass constructor call here, just as the
     * no-argument constructor makes it explicitly.
     */
    public VolumesConfig(int standBy, int ic, int ag1, int ag2, int fm, int aux, int a2dp1, int a2dp2, int mix) {
        mStandBy = standBy;
        mIC = ic;
        mAG1 = ag1;
        mAG2 = ag2;
        mFM = fm;
        mAUX = aux;
        mA2DP1 = a2dp1;
        mA2DP2 = a2dp2;
        mMIX = mix;
    }

    public VolumesConfig() {
        super();
    }

    public int getStandBy() {
        return mStandBy;
    }

    public void setStandBy(int standBy) {
        this.mStandBy = standBy;
    }

    public int getIC() {
        return mIC;
    }

    public void setIC(int IC) {
        this.mIC = IC;
    }

    public int getAG1() {
        return mAG1;
    }

    public void setAG1(int AG1) {
        this.mAG1 = AG1;
    }

    public int getAG2() {
        return mAG2;
    }

    public void setAG2(int AG2) {
        this.mAG2 = AG2;
    }

    public int getFM() {
        return mFM;
    }

    public void setFM(int FM) {
        this.mFM = FM;
    }

    public int getAUX() {
        return mAUX;
    }

    public void setAUX(int AUX) {
        this.mAUX = AUX;
    }

    public int getA2DP1() {
        return mA2DP1;
    }

    public void setA2DP1(int A2DP1) {
        this.mA2DP1 = A2DP1;
    }

    public int getA2DP2() {
        return mA2DP2;
    }

    public void setA2DP2(int A2DP2) {
        this.mA2DP2 = A2DP2;
    }

    public int getMIX() {
        return mMIX;
    }

    public void setMIX(int MIX) {
        this.mMIX = MIX;
    }

    @Override
    public List<Byte> getPayloadData() {
        // The order of the adds fixes the wire order, standby first and mix last, nine bytes in
        // all. Each byte cast keeps only the low eight bits, so a level of 300 is sent as 44 and
        // 200 as -56.
        List<Byte> list = new ArrayList<>();
        list.add((byte)mStandBy);
        list.add((byte)mIC);
        list.add((byte)mAG1);
        list.add((byte)mAG2);
        list.add((byte)mFM);
        list.add((byte)mAUX);
        list.add((byte)mA2DP1);
        list.add((byte)mA2DP2);
        list.add((byte)mMIX);
        return list;
    }

    /**
     * If the call reaches Object.clone, the Cloneable marker lets it copy the fields instead of
     * throwing CloneNotSupportedException; the nine levels are primitives, so setters on the copy
     * leave the original's levels unchanged.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.volumes;
    }
}
