/*
 * Describes a product with every field optional. Only helmetType and vehicleType are var, so those
 * two are the only fields that can change after construction.
 */
package com.weldetro.smartset.domain.models.garage

data class ProductData(
    val imageId : String? = null,
    val productType : String? = null,
    var helmetType : String? = null,
    var vehicleType : String? = null,
    val brandId : String? = null,
    val brand : String? = null,
    val modelId : String? = null,
    val model : String? = null,
    val year : Int? = null
)
