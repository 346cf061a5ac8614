/*
 * Keeps the latest configuration record of each type.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs

import com.weldetro.caip64_bluetooth.packet.messeges.settings.ConfigsParam

class ConfigsParamsHolder {
    var paramsListConfig = HashSet<ConfigsParam>()

    fun updateParams(params: Set<ConfigsParam>){
        for (param in params) {
            // addAll skips elements equal to ones present, and equality is by config type, so
            // stale records are removed first.
            if(paramsListConfig.contains(param)){
                paramsListConfig.remove(param)
            }
        }

        paramsListConfig.addAll(params)
    }
}
