/*
 * Keeps group state built from group-service messages: a header, rider ids and the Rider objects
 * fetched for them. parseRiders dispatches on the sub-service byte. A rider-list message resets
 * state and starts a one-at-a-time fetch: it sends GetRider for the head of a pending id queue
 * through CAIP9MessagesHandler. Each rider-info reply then fills in that rider and triggers the
 * next request. Name updates either replace a rider or, for status-only records, notify listeners.
 * After each handled message the list is sorted and the lists without the own member id are
 * rebuilt.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import android.util.Log;

import com.weldetro.bluetooth.CAIP9MessagesHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

public class GroupingRecord {

	private static final String TAG = "GroupingRecord";

	/**
	 * Byte 5 selects the sub-service; byte 6 holds the payload length, and the payload starts at
	 * byte 7.
	 */
	private static final int SUB_SERVICE_INDEX = 5;
	private static final int SUB_SIZE 		   = 6;

	private final CAIP9MessagesHandler      caip9MessagesHandler;
	/**
	 * list of riders which group nuance parsed
	 */
	private final List<Rider>             	mRiderList = new ArrayList<>();
	private List<Rider>						mRiderListWithoutMe = new ArrayList<>();

	/**
	 * list of riders id's
	 */
	private List<Integer> mRiderIds = new ArrayList<>();
	private List<Integer> mRiderIdsWithoutMe = new ArrayList<>();

	/**
	 * Queue of ids still to fetch; its head is the id the next rider-info reply is assumed to
	 * describe.
	 */
	private List<Integer> mRiderIdsTemp = new ArrayList<>();

	/**
	 * group header parsed
	 */
	private GroupHeader mGroupHeader;
	private Rider unicastRider;

	/**
	 * C'tor
	 * @param bytes to parse
	 */
	public GroupingRecord(byte[] bytes, CAIP9MessagesHandler cb) {
		caip9MessagesHandler = cb;
		parseRiders(bytes);
	}

	public void parseRiders(byte[] bytes) {
		// Messages of seven bytes or fewer are ignored entirely, including the sort and list
		// rebuild below.
		if (bytes.length <= SUB_SIZE) {
			return;
		}

		switch (bytes[SUB_SERVICE_INDEX]) {
			case 2: // rider list
				mRiderList.clear();
				unicastRider = null;
				mGroupHeader = new GroupHeader(getPayloadData(bytes));

				// This is the header's own list object, so ids added later in checkIfIsNewIds also
				// appear in getGroupHeader().getRiderIds().
				mRiderIds = mGroupHeader.getRiderIds();
				// A header built from a short payload has a null list, hence this fallback.
				if (mRiderIds == null) {
					mRiderIds = new ArrayList<>();
				}
				mRiderIdsWithoutMe = getRidersIDListWithoutMySelf(new ArrayList<>(mRiderIds));
				mRiderIdsTemp = new ArrayList<>(mRiderIds);
				fetchRiders();
				break;

			case 3: // rider info
				// A reply arriving with no pending id is dropped, so rider-info messages outside a
				// fetch round change nothing.
				if (mRiderIdsTemp.size() != 0) {
					Integer currentRider = mRiderIdsTemp.get(0);
					GetRiderResponse getRiderResponse = new GetRiderResponse(bytes);
					handleGetedRider(getRiderResponse.getRider());
					// remove(Object) with an Integer drops the id by value; passing an int would
					// remove by position instead.
					mRiderIdsTemp.remove(currentRider);
					fetchRiders();
				}
				break;

			case 5: // name update
                handleRiderNameUpdate(getPayloadData(bytes));
				break;
		}

		// Runs for every sub-service value, including unrecognized ones, as long as the message
		// passed the length check.
		sortRidersById(mRiderList);
		mRiderListWithoutMe = getRidersListWithoutMySelf(new ArrayList<>(mRiderList));
		checkIfIsNewIds(mRiderList);

		Log.d(TAG, "mRiderList " + mRiderList.toString());
		Log.d(TAG, "mRiderIds " + mRiderIds.toString());
	}

	private void sortRidersById(List<Rider> riderList) {
		Collections.sort(riderList, new Comparator<Rider>() {
		    @Override
		    public int compare(Rider r1, Rider r2) {
		        return r1.getRiderId() - r2.getRiderId();
		    }
		});
	}

	private void checkIfIsNewIds(List<Rider> riderList) {
		// The scan is skipped when the counts match, e.g. 3 ids and 3 riders. Otherwise each rider
		// id missing from mRiderIds is added and the ids are re-sorted.
		if (mRiderIds.size() == mRiderList.size()) {
			return;
		}
		for (Rider rider : mRiderList) {
			if (!mRiderIds.contains(rider.getRiderId())) {
				mRiderIds.add(rider.getRiderId());
			}
		}
		Collections.sort(mRiderIds);
	}

	/**
	 * remove self from list
	 * @param ridersList riders id's
	 * @return riders without self
	 */
	private List<Integer> getRidersIDListWithoutMySelf(List<Integer> ridersList) {
		ListIterator<Integer> riderIt = ridersList.listIterator();
		while (riderIt.hasNext()) {
			int curr = riderIt.next();
			if (curr == mGroupHeader.getMemberID() ) {
				riderIt.remove(); //remove without disrupting list integrity
			}
		}
		return ridersList;
	}

	/**
	 * remove self from list
	 * @param ridersList riders
	 * @return riders without self
	 */
	private List<Rider> getRidersListWithoutMySelf(List<Rider> ridersList) {
		// Before the first rider-list message there is no own id to filter by, so getRiderList
		// returns null until then.
		if (mGroupHeader == null) {
			return null;
		}
		ListIterator<Rider> riderIt = ridersList.listIterator();
		while (riderIt.hasNext()) {
		    Rider curr = riderIt.next();
			if (curr.getRiderId() == mGroupHeader.getMemberID() ) {
				riderIt.remove(); //remove without disrupting list integrity
			}
		}
		return ridersList;
	}

	/**
	 * fetch all riders
	 */
	private void fetchRiders() {

		if (mRiderIdsTemp.size() != 0) {

			caip9MessagesHandler.sendEventToHeadset(new GetRider(mRiderIdsTemp.get(0)));
		}
	}

	/**
	 * return rider to list
	 * @param rider recieved
	 */
	private void handleGetedRider(Rider rider) {

		// Any entry with the same id is removed before appending, so a refetched rider replaces
		// the old one instead of duplicating it.
		ListIterator<Rider> riderIt = mRiderList.listIterator();
		while (riderIt.hasNext()) {
		    Rider curr = riderIt.next();
			if (curr.getRiderId() == rider.getRiderId()) {
				riderIt.remove(); //remove without disrupting list integrity
			}
		}
		mRiderList.add(rider);
	}

	/**
	 * update rider in list
	 * @param data with rider yo update
	 */
    private  void handleRiderNameUpdate(byte[] data) {
    	
    	Rider rider = new Rider(data, true);
    	
    	// A record with any BD address part equal to 0 carries a group status in its name field
    	// rather than a rider, and it never enters the list.
    	if (groupStatusNotification(rider) ) {
    		return;
    	}

		ListIterator<Rider> riderIt = mRiderList.listIterator();
		while (riderIt.hasNext()) {
		    Rider curr = riderIt.next();
			if (curr.getRiderId() == rider.getRiderId() ) {
				riderIt.remove(); //remove without disrupting list integrity
			}
		}
		mRiderList.add(rider);
	}

	/**
	 * retrn data without header
	 * @param parsed data dith header
	 * @return data without header
	 */
	private byte[] getPayloadData(byte[] parsed) {

		// The length byte is read unsigned (0 to 255). copyOfRange pads with zeros when the stated
		// length runs past the array: length 10 on a 12-byte message gives 5 real bytes and 5
		// zeros.
		if (parsed.length <= SUB_SIZE) {
			return new byte[0];
		}
		int length = parsed[SUB_SIZE] & 0xFF;
		return Arrays.copyOfRange(parsed, SUB_SIZE + 1, length + SUB_SIZE + 1);
	};
	
	public Rider getUnicastRider() {
		return unicastRider;
	}

	public void setUnicastRider(Rider unicastRider) {
		this.unicastRider = unicastRider;
	}

	public GroupHeader getGroupHeader() {
		return mGroupHeader;
	}

	public List<Rider> getRiderList() {
		return mRiderListWithoutMe;
	}

	public List<Rider> getRiderListWithMe() {
		return mRiderList;
	}

	public List<Integer> getRiderIds() {
		return mRiderIdsWithoutMe;
	}
	
	public List<Integer> getRiderIdsWithMe() {
		return mRiderIds;
	}

	public boolean isNoGroupAvailable() {

		if (mGroupHeader == null) {
			return false;
		}

		// A name made only of 'F' or only of '0', such as "FFFF" or "00", means no group; "F0F0"
		// does not.
		if (checkIfGroupNameOnlySomeCharacter(mGroupHeader.getName(), 'F') || checkIfGroupNameOnlySomeCharacter(mGroupHeader.getName(), '0')) {
			return true;
		}

		return false;
	}

	public GroupRole getGropeRole() {

		// With no header yet, or with member id 0, the role is creator; any other id makes it
		// member.
		if (mGroupHeader == null) {
			return GroupRole.CREATOR;
		}

		if (mGroupHeader.getMemberID() == 0) {
			return GroupRole.CREATOR;
		}

		return GroupRole.MEMBER;
	}



	private boolean checkIfGroupNameOnlySomeCharacter(String groupName, char c) {
		for (int i = 0; i < groupName.length(); i++) {
			if (groupName.charAt(i) != c) {
				return false;
			}
		}
		return true;
	}

	public void setRidersOnRangeState(final List<Integer> ridersIdOnActiveContact) {

		for (Rider rider : mRiderList) {
			// A null list marks every rider as out of range.
			boolean isRiderOnRange = (ridersIdOnActiveContact != null) && ridersIdOnActiveContact.contains(rider.getRiderId());
			rider.setRiderOnRange(isRiderOnRange);
		}
	}

	private boolean groupStatusNotification(Rider rider) {

		if ( (rider.getBDAddressHigh() == 0) || (rider.getBDAddressLow() == 0) || (rider.getBDAddressMid() == 0)) {
			Log.d(TAG, rider.getRiderName());
			// A name matching none of the three still returns true below, so such records are
			// dropped without notifying anyone.
			if (rider.getRiderName().equals(GroupNotificationType.FULL.getString())) {
				caip9MessagesHandler.notifyListeners(GroupNotificationType.FULL);
			} else if (rider.getRiderName().equals(GroupNotificationType.JOINED.getString())) {
				caip9MessagesHandler.notifyListeners(GroupNotificationType.JOINED);
			} else if (rider.getRiderName().equals(GroupNotificationType.REJECTED.getString())) {
				caip9MessagesHandler.notifyListeners(GroupNotificationType.REJECTED);
			}
			return true;
		}
		return false;
	}

	public enum GroupNotificationType {
		JOINED("joined"),
		REJECTED("rejected"),
		FULL("full"),
		NONE("none");

		private final String s;
		GroupNotificationType(String str) {s = str;}

		public String getString() {
			return s;
		}
	}
}
