/*
 * Converts garage data between network responses, domain models and the ProductDto that is sent
 * back over the network. Brand, model and image responses map field by field. A product response
 * falls back to the free-text names under other when it has no catalogue brand or model.
 * toProductDto goes the other way and decides which fields to send based on which catalogue ids
 * are known.
 */
package com.weldetro.smartset.data.mapping.my_garage

import com.weldetro.smartset.data.datasource.network.models.my_garage.ImageDataResponse
import com.weldetro.smartset.data.datasource.network.models.my_garage.Other
import com.weldetro.smartset.data.datasource.network.models.my_garage.ProductBrandResponse
import com.weldetro.smartset.data.datasource.network.models.my_garage.ProductDto
import com.weldetro.smartset.data.datasource.network.models.my_garage.ProductModelResponse
import com.weldetro.smartset.data.datasource.network.models.my_garage.ProductResponse
import com.weldetro.smartset.data.mapping.serialization.GsonNullableValue
import com.weldetro.smartset.domain.models.garage.ImageData
import com.weldetro.smartset.domain.models.garage.Product
import com.weldetro.smartset.domain.models.garage.ProductBrand
import com.weldetro.smartset.domain.models.garage.ProductData
import com.weldetro.smartset.domain.models.garage.ProductModel

fun ProductBrandResponse.toProductBrand(): ProductBrand =
    ProductBrand(
        name = name,
        brandId = brandId
    )

fun ProductModelResponse.toProductModel(): ProductModel =
    ProductModel(
        modelName = modelName,
        modelId = modelId,
        brandId = brandId,
        type = helmetType
    )

/**
 * The ids come only from the catalogue brand and model. For the names, the catalogue name is used
 * first and the text under other second, so a name is null when neither is present.
 */
fun ProductResponse.toProduct(): Product =
    Product(
        id = productId,
        imageData = imageData?.toImageData(),
        type = type,
        brandId = brand?.id,
        brand = brand?.name ?: other?.brand,
        modelId = model?.id,
        model = model?.name ?: other?.model,
        year = year
    )

/**
 * The branches are checked in order. A known modelId wins and sends no brand and no free text. A
 * brandId alone sends the brand id with the typed model name. With neither id, brand and model go
 * as free text. In every branch the imageId is wrapped in GsonNullableValue, even when it is null.
 */
fun ProductData.toProductDto(): ProductDto = when {
    this.modelId != null -> ProductDto(
        modelId = this.modelId,
        brandId = null,
        year = this.year,
        vehicleType = this.vehicleType,
        productType = this.productType,
        helmetType = this.helmetType,
        imageId = GsonNullableValue(this.imageId),
        other = null
    )
    this.brandId != null -> ProductDto(
        modelId = null,
        brandId = this.brandId,
        year = this.year,
        vehicleType = this.vehicleType,
        productType = this.productType,
        helmetType = this.helmetType,
        imageId = GsonNullableValue(this.imageId),
        other = Other(
            brand = null,
            model = model
        )
    )
    else -> ProductDto(
        modelId = null,
        brandId = null,
        year = this.year,
        vehicleType = this.vehicleType,
        productType = this.productType,
        helmetType = this.helmetType,
        imageId = GsonNullableValue(this.imageId),
        other = Other(
            brand = this.brand,
            model = this.model
        )
    )
}

fun ProductDto.toHelmet() = Product(
    model = modelId,
)

fun ProductDto.toVehicle() = Product(
    model = modelId,
)

fun ImageDataResponse.toImageData(): ImageData =
    ImageData(
        imageId = id,
        url = url,
        fileName = name
    )
