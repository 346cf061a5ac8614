@file:JvmName("GroupErrorKt")

package com.pelrorel.voip.core.group.domain

/**
 * The when has no else branch, so a new GroupError case must be routed here.
 */
fun GroupErrorHandler.handle(error: GroupError) {
    when(error) {
        GroupError.GroupIsFull -> handleGroupIsFullError()
        GroupError.NotFound -> handleGroupNotFoundError()
    }
}
