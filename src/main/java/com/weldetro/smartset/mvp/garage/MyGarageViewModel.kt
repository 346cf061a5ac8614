/*
 * Backs a garage screen where a user lists, adds, edits and deletes motorcycles and helmets. The
 * UI writes the form fields through setters into state flows. The currentProductType and
 * currentProductDetailsType selectors then steer both validation and the paged brand and model
 * lookups, which share one page counter and one in-flight flag. initViewModelFlows combines the
 * form flows against the loaded productItem to report unsaved changes. Saving, deleting and photo
 * upload each report Loading, Error with a retry lambda, or Success, through either a state flow
 * or a channel.
 */
package com.weldetro.smartset.mvp.garage

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.managers.popup.PopupRegistry
import com.weldetro.smartset.domain.models.garage.AvailableProductDetailsType
import com.weldetro.smartset.domain.models.garage.AvailableProductTypes
import com.weldetro.smartset.domain.models.garage.Product
import com.weldetro.smartset.domain.models.garage.ProductData
import com.weldetro.smartset.domain.repository.network.my_garage.MyGarageRepository
import com.weldetro.smartset.mvp.garage.adapters.items.ProductDetailsInfoItem
import com.weldetro.smartset.mvp.garage.adapters.items.ProductItem
import com.weldetro.smartset.mvp.garage.state.GlideImageSource
import com.weldetro.smartset.mvp.garage.state.UiState
import com.weldetro.smartset.utils.FileHelper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import com.weldetro.smartset.domain.models.garage.ProductBrand
import com.weldetro.smartset.domain.models.garage.ProductModel

/**
 * Holds the form state for one product at a time; setProductItem or resetData switches it between
 * products, and the two selector vars must be set before validation or fetching.
 */
class MyGarageViewModel(
    private val myGarageRepository: MyGarageRepository,
    private val popupRegistry: PopupRegistry,
    private val fileHelper: FileHelper,
) : ViewModel() {

    companion object {
        @JvmStatic
        val SKIP_KEY = "my_garage_skip_key"
    }

    /**
     * Set from the picked URI by setImageUri and read by uploadUserPhoto; setImageUri(null) and
     * deletePhoto leave it unchanged, so it keeps the last picked file.
     */
    private var imageFile: File? = null
    /**
     * Null when the form holds a new product; deleteProduct does nothing while it is null, and
     * sendProductData passes it to the repository as is.
     */
    private var currentProductId: String? = null
    private var currentImageId: String? = null
    /**
     * Lets only one page request run at a time: fetchProductDetailsData sets it, and each loader
     * clears it after its result is handled, whatever the result type.
     */
    private var isPageLoading: Boolean = false

    /**
     * Has no replay, so each emission carries only that page's items, and a subscriber that
     * arrives late sees none of the earlier pages.
     */
    private val _productDetailsInfoItemsStateFlow = MutableSharedFlow<UiState<List<ProductDetailsInfoItem>>>()
    val productDetailsInfoItemsStateFlow: SharedFlow<UiState<List<ProductDetailsInfoItem>>> = _productDetailsInfoItemsStateFlow.asSharedFlow()
    /**
     * Rendezvous channel: each event goes to one collector once, and send suspends until a
     * collector takes it, so events are neither replayed nor lost while the screen is away.
     */
    private val _setupFinishedChannel = Channel<UiState<Boolean>>()
    val setupFinishedFlow: Flow<UiState<Boolean>> = _setupFinishedChannel.receiveAsFlow()
    /**
     * The pair holds motorcycles first and helmets second, as built at the end of
     * fetchUserProducts.
     */
    private val _userProductsStateFlow = MutableStateFlow<UiState<Pair<List<Product>, List<Product>>>>(UiState.None)
    val userProductsStateFlow: StateFlow<UiState<Pair<List<Product>, List<Product>>>> = _userProductsStateFlow
    private val _deleteUserProductStateFlow = MutableStateFlow<UiState<Boolean>>(UiState.None)
    val deleteUserProductStateFlow: StateFlow<UiState<Boolean>> = _deleteUserProductStateFlow
    private val _imageUploadingChannel = Channel<UiState<Boolean>>()
    val imageUploadingFlow: Flow<UiState<Boolean>> = _imageUploadingChannel.receiveAsFlow()

    /**
     * Read by isDataValid, the fetch dispatcher, setYear, setProductType and sendProductData, so
     * changing it changes which fields are required and which endpoints are called.
     */
    var currentProductType: AvailableProductTypes = AvailableProductTypes.MOTORCYCLE
    var currentProductDetailsType: AvailableProductDetailsType = AvailableProductDetailsType.BRANDS
    /**
     * One-based page counter shared by all four brand and model loaders; it moves forward only
     * after a Success result and goes back to 1 only through resetPage.
     */
    private var page = 1

    /**
     * Published only after the 300 ms debounce in setSearchQuery; the loaders take their query as
     * a parameter and do not read this flow.
     */
    private val _searchQuery = MutableStateFlow<String?>(null)
    val searchQuery: StateFlow<String?> = _searchQuery
    private val _yearStateFlow = MutableStateFlow<Int?>(null)
    val yearStateFlow: StateFlow<Int?> = _yearStateFlow

    /**
     * A brand with a null brandId is a name the user typed in, created by
     * onOtherBrandOrModelSelected or loaded through setProductItem.
     */
    private val _brandStateFlow: MutableStateFlow<ProductDetailsInfoItem.ProductBrandItem?> = MutableStateFlow(null)
    val brandStateFlow: StateFlow<ProductDetailsInfoItem.ProductBrandItem?> = _brandStateFlow
    private val _modelStateFlow: MutableStateFlow<ProductDetailsInfoItem.ProductModelItem?> = MutableStateFlow(null)
    val modelStateFlow: StateFlow<ProductDetailsInfoItem.ProductModelItem?> = _modelStateFlow
    private val _typeStateFlow = MutableStateFlow<String?>(null)
    val typeStateFlow: StateFlow<String?> = _typeStateFlow

    private val _isOtherBrandStateFlow = MutableStateFlow(false)
    val isOtherBrandStateFlow: StateFlow<Boolean> = _isOtherBrandStateFlow
    /**
     * ImageSourceUrl means the saved product image, and ImageSourceFileUri means a newly picked or
     * removed photo; change detection treats any ImageSourceFileUri as a change.
     */
    private val _photoUriStateFlow = MutableStateFlow<GlideImageSource?>(null)
    val photoUriStateFlow: StateFlow<GlideImageSource?> = _photoUriStateFlow
    /**
     * Image id sent with sendProductData; uploadUserPhoto replaces it after a successful upload,
     * and deletePhoto and resetData clear it.
     */
    private val _imageIdStateFlow = MutableStateFlow<String?>(null)
    /**
     * Baseline that change detection compares against; a fresh ProductItem() stands for a new
     * product with no saved values.
     */
    private var productItem = ProductItem()

    private val _isSomethingChangedChannel = Channel<Boolean>()
    val isSomethingChangedStateFlow: Flow<Boolean> = _isSomethingChangedChannel.receiveAsFlow()

    /**
     * A helmet needs a type, a brand and a model whose name is non-blank; a motorcycle also needs
     * a year. The elvis binds tighter than &&, so a null model name yields false. For example, a
     * model typed as three spaces makes the form invalid.
     */
    fun isDataValid(): Boolean {
        return when (currentProductType) {
            AvailableProductTypes.HELMET -> {
                typeStateFlow.value != null
                        && brandStateFlow.value != null
                        && modelStateFlow.value != null
                        && modelStateFlow.value?.modelName?.isBlank()?.not() ?: false
            }

            AvailableProductTypes.MOTORCYCLE -> {
                yearStateFlow.value != null
                        && typeStateFlow.value != null
                        && brandStateFlow.value != null
                        && modelStateFlow.value != null
                        && modelStateFlow.value?.modelName?.isBlank()?.not() ?: false
            }
        }
    }

    /**
     * Each call launches another collector, so it should run once per ViewModel. productItem is
     * read on every emission, so a later setProductItem changes the baseline. For example, with a
     * loaded year of 2020, calling setYear(2020) on a motorcycle clears the brand, and the null
     * brand name then differs from the baseline, which reports a change.
     */
    fun initViewModelFlows() {
        viewModelScope.launch {
            // Compares the edited values with the loaded product to detect unsaved changes
            combine(
                yearStateFlow,
                typeStateFlow,
                brandStateFlow,
                modelStateFlow,
                photoUriStateFlow
            ) { newYear, newType, newBrand, newModel, newPhotoUri ->
                newBrand?.brandName != productItem.brand ||
                        newModel?.modelName != productItem.model ||
                        newType != productItem.type ||
                        (newYear != productItem.year) ||
                        newPhotoUri is GlideImageSource.ImageSourceFileUri
            }.collect { isDataChanged ->
                _isSomethingChangedChannel.send(isDataChanged)
            }
        }
    }

    /**
     * The page is not reset here, so the caller runs resetPage before starting a new list; a call
     * made while a page is loading is dropped, not queued.
     */
    fun fetchProductDetailsData(searchQuery: String? = null) {
        if (isPageLoading) return
        isPageLoading = true
        performActionBasedOnType(
            helmetBrandsAction = { fetchHelmetsBrandsList(searchQuery) },
            helmetModelsAction = { fetchHelmetsModelsList(searchQuery) },
            motorcycleBrandsAction = { fetchMotorcyclesBrandsList(searchQuery) },
            motorcycleModelsAction = { fetchMotorcyclesModelsList(searchQuery) }
        )
    }

    /**
     * Both product types are requested at once with async. The motorcycle result is checked first,
     * so when both fail the error carries the motorcycle failure, and its retry reloads both
     * lists. No Loading state is set before the requests.
     */
    fun fetchUserProducts() {
        viewModelScope.launch {
            val vehiclesRequest = async { myGarageRepository.fetchUserProducts(AvailableProductTypes.MOTORCYCLE.name) }
            val helmetsRequest = async { myGarageRepository.fetchUserProducts(AvailableProductTypes.HELMET.name) }

            val motorcyclesResult = vehiclesRequest.await()
            val helmetsResult = helmetsRequest.await()
            // A SuccessOutOfData result keeps this empty list.
            var vehicles: List<Product> = emptyList()
            var helmets: List<Product> = emptyList()

            when (motorcyclesResult) {
                is Result.Success -> vehicles = motorcyclesResult.data
                is Result.SuccessOutOfData -> {}
                is Result.Failure -> {
                    // The retry lambda reruns the whole load, helmets included.
                    _userProductsStateFlow.value = UiState.Error(motorcyclesResult) {
                        fetchUserProducts()
                    }
                    return@launch
                }
            }

            when (helmetsResult) {
                is Result.Success -> {
                    helmets = helmetsResult.data
                }

                is Result.SuccessOutOfData -> {}
                is Result.Failure -> {
                    _userProductsStateFlow.value = UiState.Error(helmetsResult) {
                        fetchUserProducts()
                    }
                    return@launch
                }
            }

            _userProductsStateFlow.value = UiState.Success(Pair(vehicles, helmets))
        }
    }

    /**
     * Helmet brands are filtered by the selected helmet type and not by year. SuccessOutOfData
     * emits nothing and leaves page as it is, which marks the end of the list.
     */
    private fun fetchHelmetsBrandsList(searchQuery: String?) {
        viewModelScope.launch {
            when (val result = myGarageRepository.fetchProductBrands(
                productType = AvailableProductTypes.HELMET.name,
                pageSize = 30,
                page = page,
                helmetType = typeStateFlow.value,
                searchQuery = searchQuery,
            )
            ) {
                is Result.Failure -> {
                    // The retry calls this loader directly, with the same query and the page value
                    // it has at that time.
                    _productDetailsInfoItemsStateFlow.emit(UiState.Error(result) {
                        fetchHelmetsBrandsList(searchQuery)
                    })
                }

                is Result.Success -> {
                    val helmetBrands = result.data.map { it.toProductBrandItem() }
                    // Incremented before the emit suspends, so a fetch made during the emit
                    // already asks for the next page.
                    page++
                    _productDetailsInfoItemsStateFlow.emit(UiState.Success(helmetBrands))
                }

                is Result.SuccessOutOfData -> {}
            }

            isPageLoading = false
        }
    }

    /**
     * Helmet models are requested for the selected brand and helmet type.
     */
    private fun fetchHelmetsModelsList(searchQuery: String?) {
        viewModelScope.launch {
            // With no brand chosen, or with a typed-in brand that has no id, the request gets an
            // empty brand id.
            val brandId = brandStateFlow.value?.brandId ?: ""
            when (val result = myGarageRepository.fetchHelmetModels(
                brandId = brandId,
                pageSize = 30,
                page = page,
                searchQuery = searchQuery,
                helmetType = typeStateFlow.value
            )) {
                is Result.Failure -> {
                    _productDetailsInfoItemsStateFlow.emit(UiState.Error(result) { fetchHelmetsModelsList(searchQuery) })
                }

                is Result.Success -> {
                    val helmetModels = result.data.map { it.toProductModelItem() }
                    page++
                    _productDetailsInfoItemsStateFlow.emit(UiState.Success(helmetModels))
                }

                is Result.SuccessOutOfData -> {}
            }

            isPageLoading = false
        }
    }

    /**
     * Motorcycle brands are filtered by the selected year, and no type is passed.
     */
    private fun fetchMotorcyclesBrandsList(searchQuery: String?) {
        viewModelScope.launch {
            when (val result = myGarageRepository.fetchProductBrands(
                productType = AvailableProductTypes.MOTORCYCLE.name,
                pageSize = 30,
                page = page,
                searchQuery = searchQuery,
                year = yearStateFlow.value,
            )) {
                is Result.Failure -> {
                    _productDetailsInfoItemsStateFlow.emit(UiState.Error(result) {
                        fetchMotorcyclesBrandsList(searchQuery)
                    })
                }

                is Result.Success -> {
                    val motorcyclesBrands = result.data.map { it.toProductBrandItem() }
                    page++
                    _productDetailsInfoItemsStateFlow.emit(UiState.Success(motorcyclesBrands))
                }

                is Result.SuccessOutOfData -> {}
            }

            isPageLoading = false
        }
    }

    /**
     * Motorcycle models are requested for the selected brand and year; this follows the same
     * paging and flag rules as the helmet loaders.
     */
    private fun fetchMotorcyclesModelsList(searchQuery: String?) {
        viewModelScope.launch {
            val brandId = brandStateFlow.value?.brandId ?: ""

            when (val result = myGarageRepository.fetchMotorcycleModels(
                brandId = brandId,
                pageSize = 30,
                page = page,
                searchQuery = searchQuery,
                year = yearStateFlow.value,
            )) {
                is Result.Failure -> {
                    _productDetailsInfoItemsStateFlow.emit(UiState.Error(result) {
                        fetchMotorcyclesModelsList(searchQuery)
                    })
                }

                is Result.Success -> {
                    val motorcyclesModels = result.data.map { it.toProductModelItem() }
                    page++
                    _productDetailsInfoItemsStateFlow.emit(UiState.Success(motorcyclesModels))
                }

                is Result.SuccessOutOfData -> {}
            }

            isPageLoading = false
        }
    }

    /**
     * Run this before a new list starts, for example after the brand or the filters change;
     * otherwise the next fetch continues from the old page.
     */
    fun resetPage() {
        page = 1
    }

    /**
     * Chooses one of the four loaders from the two selectors; each selector has two values, so
     * each pair maps to exactly one action.
     */
    private fun performActionBasedOnType(
        helmetBrandsAction: () -> Unit,
        helmetModelsAction: () -> Unit,
        motorcycleBrandsAction: () -> Unit,
        motorcycleModelsAction: () -> Unit
    ) {
        when (currentProductType) {
            AvailableProductTypes.HELMET -> {
                when (currentProductDetailsType) {
                    AvailableProductDetailsType.BRANDS -> helmetBrandsAction()
                    AvailableProductDetailsType.MODELS -> helmetModelsAction()
                }
            }

            AvailableProductTypes.MOTORCYCLE -> {
                when (currentProductDetailsType) {
                    AvailableProductDetailsType.BRANDS -> motorcycleBrandsAction()
                    AvailableProductDetailsType.MODELS -> motorcycleModelsAction()
                }
            }
        }
    }

    /**
     * Holds the pending debounce so that the next keystroke can cancel it.
     */
    private var searchJob: Job? = null
    /**
     * Typing "ab" then "abc" within 300 ms cancels the first job. Only "abc" is applied, and the
     * page reset happens at that same moment, so a fetch for the new query starts at page 1.
     */
    fun setSearchQuery(searchQuery: String?) {
        searchJob?.cancel()

        // Debounce: only the last query typed within 300 ms is applied
        searchJob = viewModelScope.launch {
            delay(300)
            resetPage()
            _searchQuery.value = searchQuery
        }
    }

    /**
     * Picking a brand clears the model, because models are listed per brand. The as? cast stores
     * null for an item of the wrong subtype. In MODELS mode the brand stays as it is.
     */
    fun onBrandOrModelItemSelected(item: ProductDetailsInfoItem?) {
        when (currentProductDetailsType) {
            AvailableProductDetailsType.BRANDS -> {
                _brandStateFlow.value = item as? ProductDetailsInfoItem.ProductBrandItem
                _isOtherBrandStateFlow.value = false
                _modelStateFlow.value = null
            }

            AvailableProductDetailsType.MODELS -> {
                _modelStateFlow.value = item as? ProductDetailsInfoItem.ProductModelItem
            }
        }
    }

    /**
     * Stores a typed-in name with a null id; a typed-in brand also sets the other-brand flag and
     * clears the model.
     */
    fun onOtherBrandOrModelSelected(name: String?) {
        when (currentProductDetailsType) {
            AvailableProductDetailsType.BRANDS -> {
                _brandStateFlow.value = ProductDetailsInfoItem.ProductBrandItem(name, null)
                _isOtherBrandStateFlow.value = true
                _modelStateFlow.value = null
            }

            AvailableProductDetailsType.MODELS -> {
                _modelStateFlow.value = ProductDetailsInfoItem.ProductModelItem(name, null)
            }
        }
    }

    /**
     * For motorcycles the year filters both brands and models, so the chosen brand, the model and
     * the other-brand flag are cleared; helmets keep their selection.
     */
    fun setYear(year: Int) {
        _yearStateFlow.value = year

        when (currentProductType) {
            AvailableProductTypes.HELMET -> {

            }

            AvailableProductTypes.MOTORCYCLE -> {
                _brandStateFlow.value = null
                _isOtherBrandStateFlow.value = false
                _modelStateFlow.value = null
            }
        }
    }

    /**
     * For helmets the type filters the brand and model lists, so that selection is cleared;
     * motorcycles keep their brand and model.
     */
    fun setProductType(type: String?) {
        _typeStateFlow.value = type

        when (currentProductType) {
            AvailableProductTypes.HELMET -> {
                _brandStateFlow.value = null
                _isOtherBrandStateFlow.value = false
                _modelStateFlow.value = null
            }

            AvailableProductTypes.MOTORCYCLE -> {

            }
        }
    }

    /**
     * Loads a saved product into the form and makes it the change baseline. A brand name without a
     * brandId marks it as a typed-in brand. A null argument clears the id and the form fields but
     * leaves the photo, the image id, the baseline and the other-brand flag, which resetData
     * clears.
     */
    fun setProductItem(productItem: ProductItem?) {
        if (productItem != null) {
            currentProductId = productItem.id
            _imageIdStateFlow.value = productItem.imageId
            _yearStateFlow.value = productItem.year
            _typeStateFlow.value = productItem.type
            _brandStateFlow.value = ProductDetailsInfoItem.ProductBrandItem(productItem.brand, productItem.brandId)
            _modelStateFlow.value = ProductDetailsInfoItem.ProductModelItem(productItem.model, productItem.modelId)
            _photoUriStateFlow.value = GlideImageSource.ImageSourceUrl(productItem.imageUrl)
            this.productItem = productItem

            _isOtherBrandStateFlow.value = productItem.brandId == null && productItem.brand != null
        } else {
            currentProductId = null
            currentImageId = null
            _yearStateFlow.value = null
            _brandStateFlow.value = null
            _modelStateFlow.value = null
            _typeStateFlow.value = null
        }
    }

    /**
     * Counts the onboarding as shown once more, on the IO dispatcher; the launched Job is
     * returned.
     */
    fun setOnboardingShown() = viewModelScope.launch(Dispatchers.IO) {
        popupRegistry.incrementShownTimes("com.weldetro.smartset.onboarding.id.my_garage")
    }

    /**
     * SuccessOutOfData counts as a successful delete, the same as Success.
     */
    fun deleteProduct() {
        viewModelScope.launch {
            val productId = currentProductId ?: return@launch
            _deleteUserProductStateFlow.value = UiState.Loading

            when (val result = myGarageRepository.deleteUserProduct(productId = productId)) {
                is Result.Failure -> {
                    _deleteUserProductStateFlow.value = UiState.Error(result) { deleteProduct() }
                }
                is Result.Success -> _deleteUserProductStateFlow.value = UiState.Success(true)
                is Result.SuccessOutOfData -> _deleteUserProductStateFlow.value = UiState.Success(true)
            }
        }
    }

    /**
     * Loading is sent from its own coroutine, so the request starts without waiting for a
     * collector to take the Loading event from the rendezvous channel.
     */
    fun sendProductData() {
        viewModelScope.launch {
            _setupFinishedChannel.send(UiState.Loading)
        }

        viewModelScope.launch {
            // Ids and names are both sent; a typed-in brand or model carries a name with a null
            // id.
            val productData = ProductData(
                imageId = _imageIdStateFlow.value,
                productType = currentProductType.name,
                modelId = modelStateFlow.value?.modelId,
                brandId = brandStateFlow.value?.brandId,
                model = modelStateFlow.value?.modelName,
                brand = brandStateFlow.value?.brandName,
                year = yearStateFlow.value
            )

            // The same type string goes into helmetType or vehicleType, depending on the product
            // type.
            when (currentProductType) {
                AvailableProductTypes.HELMET -> {
                    productData.helmetType = typeStateFlow.value
                }

                AvailableProductTypes.MOTORCYCLE -> {
                    productData.vehicleType = typeStateFlow.value
                }
            }

            val result = myGarageRepository.sendUserProduct(productData, currentProductId)

            when (result) {
                is Result.Failure -> _setupFinishedChannel.send(
                    UiState.Error(result) {
                        sendProductData()
                    }
                )

                is Result.Success -> _setupFinishedChannel.send(
                    UiState.Success(true)
                )

                is Result.SuccessOutOfData -> {}
            }
        }
    }

    /**
     * Clears the photo, the image id, the baseline, the loading flag and the delete state. The
     * page, the selectors and the year, type, brand and model flows keep their values.
     */
    fun resetData() {
        _imageIdStateFlow.value = null
        _photoUriStateFlow.value = null
        productItem = ProductItem()
        isPageLoading = false
        _deleteUserProductStateFlow.value = UiState.None
        // emit waits for current collectors to take the value. With no collector the value is
        // dropped.
        viewModelScope.launch {
            _productDetailsInfoItemsStateFlow.emit(UiState.Loading)
        }
    }

    /**
     * Even a null URI is wrapped as ImageSourceFileUri, so removing a photo also counts as a
     * change; imageFile is replaced only when the URI is non-null.
     */
    fun setImageUri(uri: Uri?) {
        _photoUriStateFlow.value = GlideImageSource.ImageSourceFileUri(uri)
        uri?.let { imageFile = fileHelper.getFileFromUri(it) }
    }

    /**
     * Clears the image id so that a later save sends no image.
     */
    fun deletePhoto() {
        setImageUri(null)
        _imageIdStateFlow.value = null
    }

    /**
     * Uploads the last picked file. On success the returned id is stored, so it is included in the
     * next sendProductData, which means the upload has to finish before the save.
     */
    fun uploadUserPhoto() {
        viewModelScope.launch {
            _imageUploadingChannel.send(UiState.Loading)
            when (val result = myGarageRepository.uploadUserPhoto(imageFile)) {
                is Result.Failure -> _imageUploadingChannel.send(
                    UiState.Error(result) { uploadUserPhoto() }
                )

                is Result.Success -> {
                    _imageUploadingChannel.send(UiState.Success(true))
                    _imageIdStateFlow.value = result.data.imageId
                }

                is Result.SuccessOutOfData -> {}
            }
        }
    }
}

/**
 * Equal to the page size that the four loaders pass as a literal.
 */
const val pageSize = 30
const val MY_GARAGE_VIEWMODEL_TAG = "MyGarageViewModel"
const val FINAL_IMAGE_FILE_SIZE_TAG = "FinalImageFileSize"

/**
 * Maps a repository model to a list item, keeping its name and id.
 */
internal fun ProductModel.toProductModelItem() = ProductDetailsInfoItem.ProductModelItem(
        modelName, modelId
)

/**
 * Maps a repository brand to a list item, keeping its name and id.
 */
internal fun ProductBrand.toProductBrandItem() = ProductDetailsInfoItem.ProductBrandItem(
        name, brandId
)

/**
 * The image id and url are both null when the product has no image data.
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
