/*
 * Single-method callback through which an implementer receives UpdateUnicastService values.
 */
package com.weldetro.caip64_bluetooth.listeners

import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateUnicastService

interface GroupUnicastUpdateListener {

    fun updateUnicastService(updateUnicastService: UpdateUnicastService)

}
