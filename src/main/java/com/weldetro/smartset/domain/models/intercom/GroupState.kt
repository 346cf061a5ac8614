/*
 * The two states an intercom group can be in: active or idle.
 */
package com.weldetro.smartset.domain.models.intercom

enum class GroupState{
    ACTIVE,IDLE
}
