/*
 * Pairs a brand ID with its display name. Both are required and neither may be null.
 */
package com.weldetro.smartset.domain.models.garage

data class ProductBrand(
    val brandId : String,
    val name : String
)
