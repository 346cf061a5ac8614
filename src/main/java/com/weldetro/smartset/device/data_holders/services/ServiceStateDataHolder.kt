/*
 * Binds BaseDataHolder to StateService values and adds no members of its own.
 */
package com.weldetro.smartset.device.data_holders.services

import com.weldetro.smartset.device.data_holders.BaseDataHolder
import com.weldetro.smartset.device.services.StateService

class ServiceStateDataHolder : BaseDataHolder<StateService>()
