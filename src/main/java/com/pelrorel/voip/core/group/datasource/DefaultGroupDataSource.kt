/*
 * Stores one nullable default group id in private shared preferences and pushes every assignment
 * to a state flow for observers.
 */
package com.pelrorel.voip.core.group.datasource

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class DefaultGroupDataSource(context: Context) {
    private val sharedPref: SharedPreferences = context.getSharedPreferences("default_group", Context.MODE_PRIVATE)

    var defaultGroupId: String?
        get() {
            return sharedPref.getString("defaultGroupId", null)
        }
        set(value) {
            cachedDefaultGroupId = value
            with(sharedPref.edit()) {
                putString("defaultGroupId", cachedDefaultGroupId)
                // apply saves asynchronously, but the getter sees the new value immediately.
                apply()
            }
            _defaultGroupIdFlow.tryEmit(cachedDefaultGroupId)
        }

    private var cachedDefaultGroupId: String? = null

    /**
     * Seeded through the getter, so sharedPref must be initialised first; repeating an equal id
     * emits nothing new to collectors.
     */
    private val _defaultGroupIdFlow = MutableStateFlow(defaultGroupId)
    val defaultGroupIdFlow: Flow<String?> = _defaultGroupIdFlow
}
