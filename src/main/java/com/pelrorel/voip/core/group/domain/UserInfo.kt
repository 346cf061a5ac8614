package com.pelrorel.voip.core.group.domain

/**
 * The signed-in user as the VoIP feature sees it; id is the backend user id.
 */
class UserInfo(userId: String) {
    val id: String = userId
}
