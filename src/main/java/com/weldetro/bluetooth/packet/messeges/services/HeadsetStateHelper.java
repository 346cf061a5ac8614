/*
 * Parses a headset-state message. Byte 5 gives the overall state, and from byte 7 on comes a chain
 * of module records, each starting with a type byte and a length byte. parseData walks the chain
 * and builds the matching module record object through setupStates. It then steps forward by the
 * record size that HeadsetStateRecord reports. The getters return the results, which stay null for
 * modules absent from the message.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.modules.A2DPRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.AUXRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCActiveGroupingRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCBridgeRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCUnicastRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.EqualizerProfile;
import com.weldetro.bluetooth.packet.messeges.services.modules.FMRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.FMSharingRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.HFPRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.ICRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.MusicSharingRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class HeadsetStateHelper {

    private static final String TAG = "HeadsetStateHelper";

    private static final int HS_STATE = 5;
    private static final int MODULE_START = 7;
    
	private A2DPRecord 					mA2DPRecord;
	private AUXRecord 					mAUXRecord;
	private DMCBridgeRecord 			mDMCBridgeRecord;
	private DMCRecord 					mDMCRecord;
	private DMCUnicastRecord 			mDMCUnicastRecord;
	private DMCActiveGroupingRecord 	mDmcActiveGroupingRecord;
	private EqualizerProfile 			mEqualizerProfile;
	private FMRecord 					mFMRecord;
	private FMSharingRecord 			mFMSharingRecord;
	private HFPRecord 					mHFPRecord;
	private ICRecord 					mICRecord;
	private MusicSharingRecord 			mMusicSharingRecord;
	private StateType 					mStateType;

	/**
	 * Types still accepted. Each is removed once parsed, so a repeated type is read only the first
	 * time. GPS is not listed, so reaching a GPS record ends parsing.
	 */
	private final List<ModuleType> mModuleTypes = new ArrayList<>(Arrays.asList(ModuleType.HFP, ModuleType.IC, ModuleType.A2DP,
			ModuleType.AUX, ModuleType.MUSIC_SHARING, ModuleType.FM_SHARING, ModuleType.FM, ModuleType.DMC,
			ModuleType.DMC_UNICAST, ModuleType.BRIDGE, ModuleType.DMC_ACTIVE_GROUPING, ModuleType.EQUALIZER));

	/**
	 * Index at which the last pass started; the outer loop ends when a pass leaves the index
	 * unchanged. It starts at 0, so the first pass at index 7 always runs.
	 */
	private int mCurrentIndex = 0;
	
	public HeadsetStateHelper(byte[] bytes) {
		// For six bytes or fewer, the state type and every module record stay null.
		if (bytes.length <= HS_STATE) {
			return;
		}

		// The signed byte is widened, so values 0x80 and above become negative and, like any code
		// above 24, map to null.
		mStateType = getState(bytes[HS_STATE]);
		if (mStateType != null) {
			Log.d(TAG, "mStateType " + mStateType.name());
		}
		parseData(bytes);
	}
	
	private void parseData(byte[] bytes) {

		List<Byte> list = Arrays.asList(ArrayUtils.toObject(bytes));

		int index = MODULE_START;
		// Stops when fewer than two bytes remain, when every type is parsed, or when the last pass
		// made no progress. No progress means the byte matched no remaining type or the record was
		// truncated.
		while (index < list.size() - 1 && mModuleTypes.size() != 0 && mCurrentIndex != index) {
			mCurrentIndex = index;
			List<Byte> subList = list.subList(index, list.size());
			Iterator<ModuleType> iterator = mModuleTypes.iterator();
			while (iterator.hasNext() ) {
				ModuleType currModuleType = iterator.next();
				// The Byte is unboxed and compared numerically with the int code.
				if ((subList.get(0)) == currModuleType.getModuleTypeIndex()) {
					HeadsetStateRecord headsetStateRecord = new HeadsetStateRecord(subList);
					if ( headsetStateRecord.getRecordDataSize() != 0 ) {
						setupStates(subList, currModuleType);
						// Example: an HFP record at index 7 with length byte 3 has size 5, so the
						// next record is read at index 12.
						index += headsetStateRecord.getRecordDataSize();
						iterator.remove();
					}
					break;
				}
			}
		}
	}

	private StateType getState(int state) {
		
    	switch (state) {
		case 0:
			return StateType.headserLimbo;
			
		case 1:
			return StateType.headsetConnectable;
			
		case 2:
			return StateType.headsetConnDiscoverable;
		
		case 3:
			return StateType.headsetConnected;
	
		case 4:
			return StateType.headsetOutgoingCallEstablish;
			
		case 5:
			return StateType.headsetIncomingCallEstablish;
			
		case 6:
			return StateType.headsetActiveCallSCO;
			
		case 7:
			return StateType.headsetThreeWayCallWaiting;
			
		case 8:
			return StateType.headsetThreeWayCallOnHold;
			
		case 9:
			return StateType.headsetThreeWayMulticall;
		
		case 10:
			return StateType.headsetIncomingCallOnHold;
			
		case 11:
			return StateType.headsetActiveCallNoSCO;
			
		case 12:
			return StateType.headsetA2DPStreaming;
			
		case 13:
			return StateType.headsetA2DPSharingPsgnr;
			
		case 14:
			return StateType.headsetStandAloneSCO;
			
		case 15:
			return StateType.icStatePairing;
			
		case 16:
			return StateType.icStateConnecting;
			
		case 17:
			return StateType.icStateActive;
		
		case 18:
			return StateType.icStateCTLIncoming;
		
		case 19:
			return StateType.icStateCTLOutgoing;
		
		case 20:
			return StateType.icStateWaitTriple;
			
		case 21:
			return StateType.mbStateWaitTriple;
			
		case 22:
			return StateType.fmStateActive;
			
		case 23:
			return StateType.auxStateActive;
			
		case 24:
			return StateType.voiceMenuState;
			
		default:
			return null;
		}
    }
    
    /**
     * Each record class receives the list from this record's type byte to the end of the message,
     * not just the record's own bytes.
     */
    private void setupStates(List<Byte> list, ModuleType currModuleType) {
		switch (currModuleType) {
			case HFP:
				mHFPRecord = new HFPRecord(list);
				break;
			case IC:
				mICRecord = new ICRecord(list);
				break;
			case A2DP:
				mA2DPRecord = new A2DPRecord(list);
				break;
			case AUX:
				mAUXRecord = new AUXRecord(list);
				break;
			case MUSIC_SHARING:
				mMusicSharingRecord = new MusicSharingRecord(list);
				break;
			case FM_SHARING:
				mFMSharingRecord = new FMSharingRecord(list);
				break;
			case FM:
				mFMRecord = new FMRecord(list);
				break;
			case DMC:
				mDMCRecord = new DMCRecord(list);
				break;
			case DMC_UNICAST:
				mDMCUnicastRecord = new DMCUnicastRecord(list);
				break;
			case BRIDGE:
				mDMCBridgeRecord = new DMCBridgeRecord(list);
				break;
			case DMC_ACTIVE_GROUPING:
				mDmcActiveGroupingRecord = new DMCActiveGroupingRecord(list);
				break;
			case EQUALIZER:
				mEqualizerProfile = new EqualizerProfile(list);
				break;
	         default:
	        	 break;
		}
	}
		public HFPRecord getHFPRecord() {
			return mHFPRecord;
		}
	
		public ICRecord getICRecord() {
			return mICRecord;
		}
	
		public A2DPRecord getA2DPRecord() {
			return mA2DPRecord;
		}

		public AUXRecord getAUXRecord() {
			return mAUXRecord;
		}

		public MusicSharingRecord getMusicSharingRecord() {
			return mMusicSharingRecord;
		}

		public FMSharingRecord getFMSharingRecord() {
			return mFMSharingRecord;
		}

		public FMRecord getFMRecord() {
			return mFMRecord;
		}

		public DMCRecord getDMCRecord() {
			return mDMCRecord;
		}

		public EqualizerProfile getEqualizerProfile() {
			return mEqualizerProfile;
		}
		
		public DMCUnicastRecord getDMCUnicastRecord() {
			return mDMCUnicastRecord;
		}

		public DMCBridgeRecord getDMCBridgeRecord() {
			return mDMCBridgeRecord;
		}

		public DMCActiveGroupingRecord getDMCActiveGroupingRecord() {
			return mDmcActiveGroupingRecord;
		}

		public StateType getStateType() {
			return mStateType;
		}

}
