/*
 * Casts the collector and forwards every value from the data source observed for groupId, which
 * must be a String.
 */
package com.weldetro.smartset.mvp.intercom_new

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun observeGroupIdFlatMapLatest(
    model: IntercomNewViewModel,
    collector: Any,
    groupId: Any?
) = (collector as FlowCollector<Any?>).emitAll(model.groupDataSource.observe(groupId as String))
