@file:JvmName("DMCPairOperationKt")

package com.weldetro.smartset.operations.dmc.pairing

/**
 * Shared delay for pair operations. DMCPairOperation's own default delay is 0, not this value.
 */
const val DELAY_PAIR_OPERATION = 200L
