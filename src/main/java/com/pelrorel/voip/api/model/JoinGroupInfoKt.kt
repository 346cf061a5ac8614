/*
 * Maps a GroupDTO to a JoinGroupInfo, passing its icon URL as the image.
 */
@file:JvmName("JoinGroupInfoKt")

package com.pelrorel.voip.api.model

import com.pelrorel.voip.core.group.dto.GroupDTO

/**
 * Recomputed on each access; three users give membersCount "3".
 */
val GroupDTO.joinGroupInfo get() = JoinGroupInfo(title, iconUrl, users.size.toString())
