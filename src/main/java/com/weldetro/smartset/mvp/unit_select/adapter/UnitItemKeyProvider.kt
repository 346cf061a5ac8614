/*
 * Translates between list positions and unit-id keys using the adapter's current list; an unknown
 * key gives position -1 from indexOfFirst.
 */
package com.weldetro.smartset.mvp.unit_select.adapter

import androidx.recyclerview.selection.ItemKeyProvider

class UnitItemKeyProvider(private val adapter: UnitAdapter):
    ItemKeyProvider<String>(SCOPE_CACHED) {
    override fun getKey(position: Int): String? {
        return adapter.currentList[position].id
    }

    override fun getPosition(key: String): Int {
        return adapter.currentList.indexOfFirst { it.id == key }
    }
}
