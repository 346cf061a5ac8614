/*
 * Callback receiving configuration parameters as a java.util.HashSet of ConfigsParam.
 */
package com.weldetro.caip64_bluetooth.listeners

import com.weldetro.caip64_bluetooth.packet.messeges.settings.ConfigsParam

import java.util.HashSet

interface SettingsSetListener {

    fun onParamsReceived(paramsListConfig: HashSet<ConfigsParam>)


}
