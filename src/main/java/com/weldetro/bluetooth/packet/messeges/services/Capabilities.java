/*
 * Packs and unpacks limits and flags held in one int bit field. Bits 0-3 hold max group members,
 * 4-7 the version, bit 8 bridge-disable, bit 9 unicast-disable, 10-12 max members and 13-15 max
 * talkers. The int constructor decodes a received value, while the setters plus
 * convertToIntValue() and convertIntToByteArray() build one to send.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import java.math.BigInteger;

public class Capabilities {

    private int mMaxGroupMembers;
    private int mDmcVersion;
    private boolean isBridgeDisable;
    private boolean isUnicastDisable;
    private int mMaxMembers;
    private int mMaxTalkers;

    private static final int DMC_VERSION = 4;
    private static final int IS_DISABLE_BRIDGE = 8;
    private static final int IS_DISABLE_UNICAST = 9;
    private static final int MAX_MEMBERS = 10;
    private static final int MAX_TALKERS = 13;

    public Capabilities(){

    }

    /**
     * For example, 0x2535 decodes to max group members 5, version 3, bridge disabled true, unicast
     * disabled false, max members 1 and max talkers 1.
     */
    public Capabilities(int capabilities){
        this.mMaxGroupMembers =capabilities & 0xF;
        this.mDmcVersion = (capabilities>>DMC_VERSION) & 0xF;
        this.isBridgeDisable = getBooleanValue((capabilities >> IS_DISABLE_BRIDGE) & 0x1);
        this.isUnicastDisable = getBooleanValue((capabilities>>IS_DISABLE_UNICAST) & 0x1);
        this.mMaxMembers =(capabilities>>MAX_MEMBERS)&0x7;
        this.mMaxTalkers =(capabilities>>MAX_TALKERS)&0x7;
    }

    public int getMaxGroupMembers() {
        return mMaxGroupMembers;
    }

    public int getDmcVersion() {
        return mDmcVersion;
    }

    public boolean getIsBridgeDisable(){
        return this.isBridgeDisable;
    }

    public boolean getIsUnicastDisable(){
        return this.isUnicastDisable;
    }

    public int getMaxMembers(){
        return this.mMaxMembers;
    }

    public int getMaxTalkers(){
        return this.mMaxTalkers;
    }

    public void setMaxGroupMembers(int maxGroupMembers) {
        this.mMaxGroupMembers = maxGroupMembers;
    }

    public void setDmcVersion(int dmcVersion) {
        this.mDmcVersion = dmcVersion;
    }

    public void setBridgeDisable(boolean bridgeDisable) {
        isBridgeDisable = bridgeDisable;
    }

    public void setUnicastDisable(boolean unicastDisable) {
        isUnicastDisable = unicastDisable;
    }

    public void setMaxMembers(int maxMembers) {
        this.mMaxMembers = maxMembers;
    }

    public void setMaxTalkers(int maxTalkers) {
        this.mMaxTalkers = maxTalkers;
    }

    public int convertToIntValue(){
        // Only mMaxGroupMembers is masked here. Callers must keep the version below 16, and max
        // members and talkers below 8, or their bits land in neighbouring fields.
        return this.mMaxGroupMembers&0xF|
                mDmcVersion<<DMC_VERSION|
                getIntegerValue(isBridgeDisable)<<IS_DISABLE_BRIDGE|
                getIntegerValue(isUnicastDisable)<<IS_DISABLE_UNICAST|
                mMaxMembers <<MAX_MEMBERS|
                mMaxTalkers <<MAX_TALKERS;
    }

    public byte[] convertIntToByteArray(){
       // BigInteger.toByteArray returns the minimal big-endian two's-complement form, so the
       // length varies. For example, 0x2535 gives 0x25 0x35, 0x8000 gives 0x00 0x80 0x00, and 0
       // gives a single 0x00.
       return BigInteger.valueOf(convertToIntValue()).toByteArray();
    }

    private static int getIntegerValue(boolean bit){
        return bit? 1:0;
    }

    /**
     * Callers pass a value already masked to one bit, so only 1 yields true.
     */
    private static boolean getBooleanValue(int bit){
        return bit==1;
    }
}
