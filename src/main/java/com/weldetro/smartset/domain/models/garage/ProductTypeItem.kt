/*
 * Pairs a product type with three state icons and a title.
 */
package com.weldetro.smartset.domain.models.garage

data class ProductTypeItem(
    val type: String,
    val iconDefault: Int,
    val iconSelected: Int,
    val iconNotActive: Int,
    val typeTitle: String
)
