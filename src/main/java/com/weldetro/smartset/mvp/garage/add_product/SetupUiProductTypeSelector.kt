/*
 * Adapts the fragment's onProductTypeSelected into a (ProductTypeItem) -> Unit function that
 * forwards each item unchanged.
 */
package com.weldetro.smartset.mvp.garage.add_product

import com.weldetro.smartset.domain.models.garage.ProductTypeItem

internal class SetupUiProductTypeSelector(
    private val receiver: AddNewProductFragment
) : (ProductTypeItem) -> Unit {
    override fun invoke(item: ProductTypeItem) {
        receiver.onProductTypeSelected(item)
    }
}
