/*
 * Callbacks that GroupErrorHandler.handle invokes, one for each GroupError case.
 */
package com.pelrorel.voip.core.group.domain

interface GroupErrorHandler {
    fun handleGroupNotFoundError()
    fun handleGroupIsFullError()
}
