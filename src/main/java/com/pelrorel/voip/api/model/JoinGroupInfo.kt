/*
 * Holds a group's title, optional image and member count, stored as text.
 */
package com.pelrorel.voip.api.model

data class JoinGroupInfo(val title: String, val groupImage: String?, val membersCount: String)
