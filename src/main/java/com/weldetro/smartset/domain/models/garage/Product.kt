/*
 * A mutable record whose fields are all nullable, so Product() gives an empty one. As a data
 * class, its equality and hash cover all eight fields, so changing any field changes both.
 */
package com.weldetro.smartset.domain.models.garage

data class Product (
    var id : String? = null,
    var imageData : ImageData? = null,
    var type : String? = null,
    var brandId : String? = null,
    var brand : String? = null,
    var modelId : String? = null,
    var model : String? = null,
    var year : Int? = null
)
