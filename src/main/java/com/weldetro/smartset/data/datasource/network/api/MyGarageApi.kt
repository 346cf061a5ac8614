/*
 * Retrofit endpoints for the user's garage: listing, creating, reading, editing and deleting the
 * user's products, paging through brand and model catalogs, and uploading a photo. Catalog calls
 * filter first by product type and then by optional narrowing fields, and list calls page with
 * size and page query values. Every call returns a Retrofit Response whose body may be null.
 */
package com.weldetro.smartset.data.datasource.network.api

import com.weldetro.smartset.data.datasource.network.models.my_garage.ImageUploadedResponse
import com.weldetro.smartset.data.datasource.network.models.my_garage.ProductBrandResponse
import com.weldetro.smartset.data.datasource.network.models.my_garage.ProductDto
import com.weldetro.smartset.data.datasource.network.models.my_garage.ProductModelResponse
import com.weldetro.smartset.data.datasource.network.models.my_garage.ProductResponse
import com.weldetro.smartset.data.datasource.network.models.registration.response.StatusResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MyGarageApi {

    @GET("user/products")
    suspend fun getUserProducts(
        @Query("product_type") productType: String
    ): Response<List<ProductResponse>?>

    /**
     * Retrofit leaves out any query parameter whose value is null. The default-null filters are
     * therefore sent only when a caller sets them, while pageSize and page are always sent.
     */
    @GET("product/brands")
    suspend fun getProductBrands(
        @Query("product_type") productType: String,
        @Query("year") year: Int? = null,
        @Query("helmet_type") helmetType: String? = null,
        @Query("vehicle_type") vehicleType: String? = null,
        @Query("name") name: String? = null,
        @Query("size") pageSize: Int,
        @Query("page") page: Int
    ): Response<List<ProductBrandResponse>?>

    /**
     * Filters the same way as getProductBrands, but brandId is required, so models are always
     * looked up within one brand.
     */
    @GET("product/models")
    suspend fun getProductModels(
        @Query("product_type") productType: String,
        @Query("helmet_type") helmetType: String? = null,
        @Query("vehicle_type") vehicleType: String? = null,
        @Query("year") year: Int? = null,
        @Query("brand_id") brandId: String,
        @Query("model") modelName: String? = null,
        @Query("size") pageSize: Int,
        @Query("page") page: Int
    ): Response<List<ProductModelResponse>?>

    @POST("user/products")
    suspend fun postUserProduct(@Body product: ProductDto): Response<ProductResponse?>

    @GET("user/products//{product_id}")
    suspend fun getProductById(@Path("product_id") productId: String): Response<ProductResponse?>

    /**
     * Sends the same ProductDto shape that postUserProduct uses, keyed by the product id in the
     * path.
     */
    @PUT("user/products/{product_id}")
    suspend fun editProductById(
        @Path("product_id") productId: String,
        @Body product: ProductDto
    ): Response<ProductResponse?>

    @DELETE("user/products/{product_id}")
    suspend fun deleteProductById(@Path("product_id") productId: String): Response<StatusResponse?>

    /**
     * The file name goes in the query string, and a null value leaves it out of the URL.
     */
    @POST("user/data/upload")
    suspend fun uploadUserPhoto(
        @Body body: RequestBody?,
        @Query("filename") filename: String?
    ): Response<ImageUploadedResponse?>
}
