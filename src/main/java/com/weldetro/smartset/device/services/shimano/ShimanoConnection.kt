/*
 * Value snapshot of the Shimano link; its data-class equality lets repeated states be skipped.
 */
package com.weldetro.smartset.device.services.shimano

import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.shimano.ShimanoModel

data class ShimanoConnection(
    val isConnected: Boolean = false,
    val model: ShimanoModel = ShimanoModel.NONE
)
