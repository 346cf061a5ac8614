/*
 * Parses a topology update packet. When the byte at index 5 is 0, it builds a Topology that reads
 * the DMC version from byte 9 and a 16-bit member word from bytes 8 and 7;
 * IntegerExtension.getMembers turns that word into the list of riders in range. Any other service
 * byte, or an input too short, leaves getTopology returning null.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import android.util.Log;

import com.weldetro.bluetooth.utils.IntegerExtension;

import java.util.ArrayList;
import java.util.List;

public class UpdateTopologyService {
    private static final String TAG = "UpdateTopologyService";

    private Topology mTopology;

    private static final int SERVICE_ID = 5;
    private static final int MESSAGE_INDEX = 1;
    private static final int PRINT_INDEX = 2;
    private static final int TOPOLOGY_INDEX = 0;

    public UpdateTopologyService(byte[] byteArray) {
        // An array of 5 bytes or fewer has no index 5, so mTopology stays null.
        if (byteArray.length <= SERVICE_ID) return;

        if (byteArray[SERVICE_ID] == TOPOLOGY_INDEX) {
            mTopology = new Topology(byteArray);
            Log.d(TAG, "mTopology RidersInRange " + mTopology.getRidersInRange());
            Log.d(TAG, "mTopology DMCVersion " + mTopology.getDMCVersion());
        }
    }

    public Topology getTopology() {
        return mTopology;
    }

    public class Topology {

        private List<Integer> mRidersInRange = new ArrayList<>();
        private int mDMCVersion;

        private static final int TOPOLOGY_LSB = 7;
        private static final int TOPOLOGY_MSB = 8;
        private static final int DMC_VERSION = 9;

        public Topology(byte[] byteArray) {
            // With fewer than 10 bytes, the version stays 0 and the riders list stays empty rather
            // than null.
            if (byteArray.length <= DMC_VERSION) return;

            // The byte is stored without masking, so a value of 0x80 or above becomes negative.
            mDMCVersion = byteArray[DMC_VERSION];
            // Byte 8 is passed first and byte 7 second, matching the MSB and LSB constants.
            mRidersInRange = IntegerExtension.getMembers(IntegerExtension.makeWord(byteArray[TOPOLOGY_MSB], byteArray[TOPOLOGY_LSB]));
        }

        public int getDMCVersion() {
            return mDMCVersion;
        }

        public List<Integer> getRidersInRange() {
            return mRidersInRange;
        }
    }
}
