package com.weldetro.smartset.device.services

/**
 * Marks that no unicast member is known. It is also the starting value.
 */
const val UNICAST_MEMBER_NOT_DEFINED: Byte = -1
