/*
 * A live-data holder typed for DMCGroupingNotificationService that adds nothing to BaseDataHolder.
 */
package com.weldetro.smartset.device.data_holders.services

import com.weldetro.smartset.device.data_holders.BaseDataHolder
import com.weldetro.smartset.device.services.DMCGroupingNotificationService

class DMCGroupingNotificationDataHolder : BaseDataHolder<DMCGroupingNotificationService>()
