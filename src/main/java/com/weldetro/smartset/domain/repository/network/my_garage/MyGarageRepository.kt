/*
 * Declares the suspending contract for the garage feature: paged brand and model lookups for
 * helmets and motorcycles, photo upload, and creating, reading, editing and deleting the user's
 * own products, each returning Result with Error on failure.
 */
package com.weldetro.smartset.domain.repository.network.my_garage

import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.models.SubmitInfo
import com.weldetro.smartset.domain.models.garage.ImageData
import com.weldetro.smartset.domain.models.garage.Product
import com.weldetro.smartset.domain.models.garage.ProductBrand
import com.weldetro.smartset.domain.models.garage.ProductData
import com.weldetro.smartset.domain.models.garage.ProductModel
import java.io.File

interface MyGarageRepository {
    /**
     * Optional filters default to null, so callers pass only what they need; page and pageSize
     * select the slice of brands returned.
     */
    suspend fun fetchProductBrands(
        productType : String,
        pageSize: Int,
        page: Int,
        helmetType: String? = null,
        vehicleType: String? = null,
        searchQuery: String? = null,
        year: Int? = null
    ): Result<List<ProductBrand>, Error>

    suspend fun fetchHelmetModels(
        brandId : String,
        pageSize: Int,
        page: Int,
        searchQuery: String? = null,
        helmetType: String? = null
    ): Result<List<ProductModel>, Error>

    /**
     * Pages like fetchHelmetModels but filters by vehicleType and year instead of helmetType.
     */
    suspend fun fetchMotorcycleModels(
        brandId : String,
        pageSize: Int,
        page: Int,
        searchQuery: String? = null,
        vehicleType: String? = null,
        year: Int? = null
    ): Result<List<ProductModel>, Error>

    /**
     * file is nullable, so implementations must handle a call with no photo.
     */
    suspend fun uploadUserPhoto(file: File?): Result<ImageData, Error>

    suspend fun createNewProduct(product: ProductData): Result<Product, Error>

    /**
     * Takes the same ProductData as createNewProduct and editUserProduct, plus a nullable
     * productId.
     */
    suspend fun sendUserProduct(product: ProductData, productId: String?): Result<Product, Error>

    suspend fun fetchUserProducts(productType: String): Result<List<Product>, Error>

    suspend fun fetchUserProductById(productId: String): Result<Product, Error>

    suspend fun editUserProduct(productId: String, product: ProductData): Result<Product, Error>

    /**
     * Success yields SubmitInfo rather than the removed Product.
     */
    suspend fun deleteUserProduct(productId: String): Result<SubmitInfo, Error>
}
