/*
 * Two group failures, with an extension that dispatches each case to its matching
 * GroupErrorHandler callback.
 */
package com.pelrorel.voip.core.group.domain

sealed interface GroupError {
    data object NotFound : GroupError
    data object GroupIsFull : GroupError
}

fun GroupErrorHandler.handle(error: GroupError) {
    // Exhaustive over the sealed interface, so a new GroupError subtype won't compile here until
    // it gets a branch.
    when(error) {
        GroupError.GroupIsFull -> handleGroupIsFullError()
        GroupError.NotFound -> handleGroupNotFoundError()
    }
}
