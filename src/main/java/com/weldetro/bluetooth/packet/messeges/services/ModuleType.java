/*
 * Module type codes 1 to 13. HeadsetStateHelper compares the first byte of each module record
 * against getModuleTypeIndex to choose which record class to build.
 */
package com.weldetro.bluetooth.packet.messeges.services;

public enum ModuleType {
       
        HFP(1),
        GPS(2),
        IC(3),
        A2DP(4),
        AUX(5),
        MUSIC_SHARING(6),
        FM(7),
        DMC(8),
        DMC_UNICAST(9),
        BRIDGE(10),
        FM_SHARING(11),
        DMC_ACTIVE_GROUPING(12),
        EQUALIZER(13);
        
        private final int mModuleType;
        
        ModuleType(int type) {
        	mModuleType = type;
        }
        
        public int getModuleTypeIndex() {
        	return mModuleType;
        }
        
}
