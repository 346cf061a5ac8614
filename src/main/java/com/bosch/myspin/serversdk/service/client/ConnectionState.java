package com.bosch.myspin.serversdk.service.client;

/**
 * Internal representation of client session connection state.
 */
enum ConnectionState {
    /** Undefined state. */
    UNDEFINED,

    /** Established connection between the SDK Client App and myspin. */
    CONNECTED,

    /** The connection between the SDK Client App and myspin is not established. */
    DISCONNECTED
}
