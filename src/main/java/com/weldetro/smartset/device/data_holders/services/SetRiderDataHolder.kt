package com.weldetro.smartset.device.data_holders.services

import com.weldetro.smartset.device.data_holders.BaseDataHolder

/**
 * BaseDataHolder typed to the raw setting-group response bytes; this class adds no members.
 */
class SetRiderDataHolder : BaseDataHolder<ByteArray>()
