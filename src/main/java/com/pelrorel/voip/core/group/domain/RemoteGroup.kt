package com.pelrorel.voip.core.group.domain

/**
 * Common interface for group entities that have a remote ID.
 */
interface RemoteGroup {
    /** Remote identifier for the group */
    val remoteId: String?
}
