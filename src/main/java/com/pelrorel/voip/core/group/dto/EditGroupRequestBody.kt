/*
 * Serializable request body for editing a group, in which each of its three fields may be null.
 */
package com.pelrorel.voip.core.group.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EditGroupRequestBody(
    val name: String?,
    val selection: GroupSelectionRequestBody?,
    @SerialName("mandatory_sync")
    val mandatorySync: MandatorySyncRequestBody?
)
