package com.weldetro.smartset.data.managers.device

/**
 * Holds the class name as text.
 */
val DMC_SYNC_TAG = "DmcSyncManagerImpl"

private const val PREFIX_OFFLINE_GROUP_NAME = "Group"
