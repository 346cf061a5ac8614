/*
 * Serializable envelope that decodes an object's groups array into GroupDTO entries.
 */
package com.pelrorel.voip.core.group.dto

import kotlinx.serialization.Serializable

@Serializable
data class GetGroupsResponseBody(val groups: List<GroupDTO>)
