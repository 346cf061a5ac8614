package com.weldetro.smartset.mvp.garage

import com.weldetro.smartset.domain.models.garage.Product
import com.weldetro.smartset.domain.models.garage.ProductBrand
import com.weldetro.smartset.domain.models.garage.ProductModel
import com.weldetro.smartset.mvp.garage.adapters.items.ProductDetailsInfoItem
import com.weldetro.smartset.mvp.garage.adapters.items.ProductItem

const val pageSize = 30
const val MY_GARAGE_VIEWMODEL_TAG = "MyGarageViewModel"
const val FINAL_IMAGE_FILE_SIZE_TAG = "FinalImageFileSize"

internal fun ProductModel.toProductModelItem() = ProductDetailsInfoItem.ProductModelItem(
        modelName, modelId
)

internal fun ProductBrand.toProductBrandItem() = ProductDetailsInfoItem.ProductBrandItem(
        name, brandId
)

/**
 * Both image fields become null when the product has no image data. Arguments are positional, so
 * their order must follow the ProductItem constructor.
 */
fun Product.toProductItem() = ProductItem(
        id,
        imageData?.imageId,
        imageData?.url,
        type,
        brandId,
        brand,
        modelId,
        model,
        year
)
