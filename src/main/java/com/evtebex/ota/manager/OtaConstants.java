/*
 * Shared size constants for blocks, packets and MTU. UNDEFINED_BLOCK_SIZE is -1, and the private
 * constructor prevents instances.
 */
package com.evtebex.ota.manager;

class OtaConstants {
    public static final int DEFAULT_BLOCK_SIZE = 4096;
    public static final int DEFAULT_PACKET_SIZE = 240;
    public static final int DEFAULT_MTU_SIZE = 23;
    public static final int MAX_MTU_SIZE = 4096;
    public static final int UNDEFINED_BLOCK_SIZE = -1;

    private OtaConstants() {
    }
}
