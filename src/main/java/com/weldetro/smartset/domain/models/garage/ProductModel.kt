/*
 * Plain value describing a product model, its brand and an optional type.
 */
package com.weldetro.smartset.domain.models.garage

data class ProductModel(val modelName : String, val modelId : String, val brandId: String, val type : String?)
