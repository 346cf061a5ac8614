/*
 * Row kinds for a product details list. Brand and model rows pass their name up to the shared
 * name, while the three object rows leave it null.
 */
package com.weldetro.smartset.mvp.garage.adapters.items

sealed class ProductDetailsInfoItem(val name: String? = null) {
    data class ProductBrandItem(val brandName: String?, val brandId: String?) : ProductDetailsInfoItem(brandName)

    data class ProductModelItem(val modelName: String?, val modelId: String?) : ProductDetailsInfoItem(modelName)

    object LoadingItem : ProductDetailsInfoItem()

    object OtherBrandOrModelItem : ProductDetailsInfoItem()

    object NoResults : ProductDetailsInfoItem()
}
