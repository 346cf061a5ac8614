package com.weldetro.bluetooth.packet.messeges.services.modules;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateRecord;
import com.weldetro.bluetooth.packet.messeges.services.ModuleType;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns each intercom payload byte into a per-channel IDLE or ACTIVE entry and tracks which
 * channel is active. For each byte, the constructor appends to mChannelStatusList and then passes
 * the entry's new position to a handler. The handler for an active entry sets activeChannel from
 * that position, and the handler for an idle entry can clear it. A byte other than 0 or 1 adds no
 * entry, so later bytes shift down one position. For example, payload 00 01 gives [IDLE, ACTIVE]
 * with activeChannel B.
 */
public class ICRecord  extends HeadsetStateRecord {

    private static final String TAG = "ICRecord";
    private final List<ChannelStatus> mChannelStatusList;
    private Channel activeChannel;
    private static final int IDLE_INDEX = 0;
    private static final int ACTIVE_INDEX = 1;

    public ICRecord(List<Byte> records) {
        super(records);

        // Starts as NONE so that a payload with no active entry reports no channel.
        activeChannel = Channel.NONE;
        mChannelStatusList = new ArrayList<>();

        if (mPayloadData != null && mPayloadData.size() !=0) {
            for (Byte channel : mPayloadData) {
                switch (channel) {
                    // Each entry is appended before its handler runs, so size() - 1 is the
                    // position of the entry just added.
                    case IDLE_INDEX:
                        mChannelStatusList.add(ChannelStatus.IDLE);
                        handleIdleChannel(mChannelStatusList.size() - 1);
                        break;
                    case ACTIVE_INDEX:
                        mChannelStatusList.add(ChannelStatus.ACTIVE);
                        handleActiveChannel(mChannelStatusList.size() - 1);
                        break;
                }
            }
            Log.d(TAG, "mChannelStatusList " + mChannelStatusList.toString());
            Log.d(TAG, "activeChannel " + activeChannel.name());

        }
    }

    // The position in the status list selects the channel: 0 -> A, 1 -> B, 2 -> C.
    private void handleActiveChannel(int size) {
        switch (size) {
            case 0:
                activeChannel = Channel.A;
                break;
            case 1:
                activeChannel = Channel.B;
                break;
            case 2:
                activeChannel = Channel.C;
                break;
            default:
                activeChannel = Channel.NONE;
        }
    }

    /**
     * Clears the active channel only when this idle entry's position equals
     * activeChannel.getChannelIndex().
     */
    private void handleIdleChannel(int size) {
        if (size ==  activeChannel.getChannelIndex()) {
            activeChannel = Channel.NONE;
        }
    }

    @Override
    protected ModuleType getModuleType() {
        return ModuleType.IC;
    }

    /**
     * Returns the record's own list rather than a copy, so changes made by callers also change
     * this record.
     */
    public List<ChannelStatus> getChannelStatusList() {
        return mChannelStatusList;
    }

    public Channel getActiveChannel() {
        return activeChannel;
    }

    /**
     * The indices match the payload bytes, 0 for IDLE and 1 for ACTIVE.
     */
    public enum ChannelStatus {
        IDLE(0),
        ACTIVE(1);

        private final int mIndex;

        ChannelStatus(int mIndex) {
            this.mIndex = mIndex;
        }

        public int getIndex() {
            return mIndex;
        }
    }

}
