package com.weldetro.caip64_bluetooth.packet.messeges.settings.messages

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ConfigsParam

class SetParamsConfigs : BluetoothPacket {

    private var paramsConfigSet: HashSet<ConfigsParam>? = null
    private var param: ConfigsParam? = null

    constructor(paramsConfigList: HashSet<ConfigsParam>) {
        paramsConfigSet = paramsConfigList
    }

    constructor(param: ConfigsParam) {
        this.param = param
    }

    override val opcode: Byte get() {
        return Opcode.CAIP_SET_PARAM.rawValue
    }

    /**
     * A single param takes precedence over the set. The size byte is the total number of data
     * bytes. Set entries are concatenated in HashSet order. With neither source present, or an
     * empty set, the payload is empty.
     */
    override fun getPayloadData(): MutableList<Byte> {
        val data: MutableList<Byte> = ArrayList()
        val dataForPayloadSize: MutableList<Byte> = ArrayList()
        if (param != null) {
            data.add(param!!.dataToSend().size.toByte())
            data.addAll(param!!.dataToSend())
        } else if (paramsConfigSet != null && paramsConfigSet!!.isNotEmpty()) {
            paramsConfigSet!!.forEach {dataForPayloadSize.addAll(it.dataToSend()) }
            data.add(dataForPayloadSize.size.toByte())
            data.addAll(dataForPayloadSize)
        }
        return data
    }
}
