/*
 * Implements the garage repository by running each MyGarageApi call inside request and converting
 * the response with resultFrom into domain models via the mapping extensions. Brand and model
 * lookups pass paging values and optional filters straight through. Motorcycle and helmet model
 * lookups share one models endpoint and differ only in the fixed product type and the filters they
 * send. sendUserProduct chooses between the create and edit calls from the id it receives. The
 * photo upload turns a file into an octet-stream body, logs its size and maps the reply to
 * ImageData.
 */
package com.weldetro.smartset.data.repository.network.my_garage

import android.util.Log
import com.weldetro.smartset.data.datasource.network.api.MyGarageApi
import com.weldetro.smartset.data.mapping.toInfo
import com.weldetro.smartset.data.mapping.my_garage.toProduct
import com.weldetro.smartset.data.mapping.my_garage.toProductBrand
import com.weldetro.smartset.data.mapping.my_garage.toProductDto
import com.weldetro.smartset.data.mapping.my_garage.toProductModel
import com.weldetro.smartset.data.utils.request
import com.weldetro.smartset.data.utils.resultFrom
import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.models.SubmitInfo
import com.weldetro.smartset.domain.models.garage.ImageData
import com.weldetro.smartset.domain.models.garage.Product
import com.weldetro.smartset.domain.models.garage.ProductBrand
import com.weldetro.smartset.domain.models.garage.ProductData
import com.weldetro.smartset.domain.models.garage.ProductModel
import com.weldetro.smartset.domain.repository.network.my_garage.MyGarageRepository
import com.weldetro.smartset.utils.FileHelper
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Holds no state of its own beyond the injected API client and the file helper used only for
 * upload size logging.
 */
class MyGarageRepositoryImpl(
    private val myGarageApi: MyGarageApi,
    private val fileHelper: FileHelper
) : MyGarageRepository {

    /**
     * The search text is sent as the API's name parameter; null filters are passed as null.
     */
    override suspend fun fetchProductBrands(
        productType: String,
        pageSize: Int,
        page: Int,
        helmetType: String?,
        vehicleType: String?,
        searchQuery: String?,
        year: Int?
    ): Result<List<ProductBrand>, Error> = request {
        myGarageApi.getProductBrands(
            productType = productType,
            year = year,
            helmetType = helmetType,
            vehicleType = vehicleType,
            name = searchQuery,
            pageSize = pageSize,
            page = page
        ).resultFrom { list ->
            list.map { it.toProductBrand() }
        }
    }

    /**
     * Fixes productType to "MOTORCYCLE" and sends no helmetType, so callers cannot widen this to
     * other product types.
     */
    override suspend fun fetchMotorcycleModels(
        brandId: String,
        pageSize: Int,
        page: Int,
        searchQuery: String?,
        vehicleType: String?,
        year: Int?
    ): Result<List<ProductModel>, Error> = request {
        myGarageApi.getProductModels(
            productType = "MOTORCYCLE",
            vehicleType = vehicleType,
            year = year,
            brandId = brandId,
            modelName = searchQuery,
            pageSize = pageSize,
            page = page
        ).resultFrom { list ->
            list.map { it.toProductModel() }
        }
    }

    /**
     * Fixes productType to "HELMET" and sends neither vehicleType nor year, unlike the motorcycle
     * lookup.
     */
    override suspend fun fetchHelmetModels(
        brandId: String,
        pageSize: Int,
        page: Int,
        searchQuery: String?,
        helmetType: String?
    ): Result<List<ProductModel>, Error> = request {
        myGarageApi.getProductModels(
            productType = "HELMET",
            helmetType = helmetType,
            brandId = brandId,
            modelName = searchQuery,
            pageSize = pageSize,
            page = page
        ).resultFrom { list ->
            list.map { it.toProductModel() }
        }
    }

    override suspend fun fetchUserProducts(
        productType: String
    ): Result<List<Product>, Error> = request {
        myGarageApi.getUserProducts(
            productType = productType
        ).resultFrom { list ->
            list.map { it.toProduct() }
        }
    }

    /**
     * A null id is also treated as new, since isNullOrBlank is true for null as well as for "" or
     * "  ".
     */
    override suspend fun sendUserProduct(
        product: ProductData,
        productId: String?
    ): Result<Product, Error> {
        // An empty or whitespace-only id means the product is new and is created with a POST.
        // Any other id edits that product in place.
        return if (productId.isNullOrBlank()) {
            createNewProduct(product)
        } else {
            editUserProduct(productId, product)
        }
    }

    /**
     * The domain ProductData is converted with toProductDto before sending, and the stored product
     * returned by the server is mapped back.
     */
    override suspend fun createNewProduct(
        product: ProductData
    ): Result<Product, Error> = request {
        myGarageApi.postUserProduct(
            product = product.toProductDto()
        ).resultFrom { it.toProduct() }
    }

    /**
     * Uses the same toProductDto conversion as creation, so both paths send an identical body
     * shape for the same ProductData.
     */
    override suspend fun editUserProduct(
        productId: String,
        product: ProductData
    ): Result<Product, Error> = request {
        myGarageApi.editProductById(
            productId = productId,
            product = product.toProductDto()
        ).resultFrom { it.toProduct() }
    }

    override suspend fun deleteUserProduct(
        productId: String
    ): Result<SubmitInfo, Error> = request {
        // The delete reply carries no product, only submit info mapped through toInfo.
        myGarageApi.deleteProductById(productId = productId).resultFrom { it.toInfo() }
    }

    override suspend fun fetchUserProductById(
        productId: String
    ): Result<Product, Error> = request {
        myGarageApi.getProductById(
            productId = productId
        ).resultFrom { it.toProduct() }
    }

    override suspend fun uploadUserPhoto(file: File?): Result<ImageData, Error> = request {
        // A null file yields a null body rather than failing here; the API call still runs with
        // it.
        val photo = file?.let {
            it.asRequestBody("application/octet-stream".toMediaTypeOrNull())
        }
        // The size is computed and logged before the upload, even when file is null.
        val fileSize = fileHelper.getRequestBodySizeInMB(file)
        Log.d(
            "MyGarageRepository - RequestFileSize",
            "$fileSize"
        )
        val fileName = file?.name
        // The file name travels as a separate argument from the body, and both may be null
        // together.
        myGarageApi.uploadUserPhoto(body = photo, filename = fileName).resultFrom {
            // The response's url becomes url and its filename becomes fileName.
            ImageData(imageId = it.id, url = it.url, fileName = it.filename)
        }
    }
}

private const val TAG = "MyGarageRepository"
private const val REQUEST_FILE_SIZE_TAG = "RequestFileSize"
