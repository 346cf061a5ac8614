/*
 * Splits a module record (type byte, length byte, then that many payload bytes) into its payload
 * and its total size, used to step to the next record. A size of 0 marks a record that runs past
 * the list; a length byte of 0 gives size 2 with a null payload.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import java.util.List;

public class HeadsetStateRecord {
	private static final int SIZE                = 1;
	
	protected List<Byte> mPayloadData;
	private int mRecordDataSize;

	
	public HeadsetStateRecord(List<Byte> list) {
		
		 List<Byte> subList = getModuleStateRecord(list);
		 
		 if (subList != null) {
				 mPayloadData = subList;
		 }
	}

	protected ModuleType getModuleType() {
		return null;
	}
	
	protected int getRecordDataSize() {
		return mRecordDataSize;
	}
	
    public List<Byte> getPayloadData() {
        return mPayloadData;
    }

	private List<Byte> getModuleStateRecord(List<Byte> list) {

		int size = list.get(1);

		if (size + SIZE + 1 > list.size()) {
			mRecordDataSize = 0;
			return null;
		}

		 mRecordDataSize = SIZE + 1 + size;

		if ( (size + 1) >= SIZE + 1 ) {
				return list.subList(SIZE + 1, size + SIZE + 1);
		}
		
		return null;
	
	}

}
