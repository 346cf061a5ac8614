/*
 * Callbacks for a product detail list: choosing a listed item, or picking the other-brand or
 * other-model entry.
 */
package com.weldetro.smartset.mvp.garage.listeners

import com.weldetro.smartset.mvp.garage.adapters.items.ProductDetailsInfoItem

interface OnListItemsSelectedListener {
    fun onItemSelected(item: ProductDetailsInfoItem)
    fun onOtherBrandSelected()
    fun onOtherModelSelected()
}
