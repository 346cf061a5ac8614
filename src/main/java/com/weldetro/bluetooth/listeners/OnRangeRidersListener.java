package com.weldetro.bluetooth.listeners;

import java.util.List;

public interface OnRangeRidersListener {
    /** The ids of the riders now in range. */
    void onRangeRidersId(List<Integer> ridersIdList);
}
