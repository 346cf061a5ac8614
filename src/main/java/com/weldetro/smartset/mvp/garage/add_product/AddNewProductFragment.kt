/*
 * Hosts the screen for adding or editing one garage product, a helmet or a motorcycle, and keeps
 * it in step with the activity-scoped MyGarageViewModel. onViewCreated reads the arguments written
 * by newInstance, pushes the product type and edited item into the view model, then builds the
 * views, the toolbar, the flow observers and the back-press callback before starting the view
 * model's flows. User input (year pickers, brand and model buttons, type selector, photo dialog)
 * goes into the view model, and the collector objects route its state back into the public methods
 * here. Leaving the screen goes through the lazily built confirm dialogs or navigateToNextScreen,
 * which picks the next destination from the stored AddProductScreenConfig.
 */
package com.weldetro.smartset.mvp.garage.add_product

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.bumptech.glide.Glide
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivityDialogsHelper
import com.weldetro.smartset.databinding.FragmentAddNewProductBinding
import com.weldetro.smartset.databinding.ItemDialogTitleBinding
import com.weldetro.smartset.domain.models.garage.AvailableHelmetTypes
import com.weldetro.smartset.domain.models.garage.AvailableMotorcycleTypes
import com.weldetro.smartset.domain.models.garage.AvailableProductDetailsType
import com.weldetro.smartset.domain.models.garage.AvailableProductTypes
import com.weldetro.smartset.domain.models.garage.ImageCropStyle
import com.weldetro.smartset.domain.models.garage.ProductTypeItem
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.isNightMode
import com.weldetro.smartset.extensions.setStatusBarAppearance
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.crash_detection.onboarding.dialogs.YearPickerDialog
import com.weldetro.smartset.mvp.garage.MyGarageViewModel
import com.weldetro.smartset.mvp.garage.adapters.items.ProductItem
import com.weldetro.smartset.mvp.garage.dialogs.AddPhotoDialog
import com.weldetro.smartset.mvp.garage.dialogs.ProductDetailsListDialogFragment
import com.weldetro.smartset.mvp.garage.onboarding.MyGarageOnboardingFinishedFragment
import com.weldetro.smartset.mvp.garage.state.GlideImageSource
import com.weldetro.smartset.mvp.settings.user_profile.UserProfileActivity
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.system.getAttrColor
import com.weldetro.smartset.utils.system.Sdk

import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AddNewProductFragment : Fragment() {

    /**
     * Scoped to the host activity rather than this fragment, so its state survives this view being
     * destroyed and must be cleared with resetData before navigating on.
     */
    val viewModel: MyGarageViewModel by activityViewModel()
    /**
     * Null when no config was passed; navigateToNextScreen then falls back to a plain back press.
     */
    private var navConfig: AddProductScreenConfig? = null
    /**
     * The three dialogs are built on first use and cached, so later calls show the same instance.
     */
    private var quitWithoutFinishingDialog: AlertDialog? = null
    private var discardChangesDialog: AlertDialog? = null
    private var deleteProductDialog: AlertDialog? = null
    /**
     * Set by setProductImage and passed to AddPhotoDialog, so the photo dialog knows whether there
     * is an image it could delete.
     */
    private var isImagePresent = false
    private var isOnboarding = false
    /**
     * Rebuilt by setupUi from the helmet or motorcycle enum, depending on the current product
     * type.
     */
    private var productTypesList: List<ProductTypeItem> = listOf()
    val dialogsHelper = BaseActivityDialogsHelper.getInstance()
    private lateinit var onBackPressedCallback: OnBackPressedCallback
    var isSomethingChanged: Boolean = false
    var isModelTextWatcherAlive: Boolean = false

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: FragmentAddNewProductBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentAddNewProductBinding.inflate(inflater, container, false)
        binding?.root?.fitsSystemWindows = true

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isOnboarding = arguments?.getBoolean(NAV_CONFIG) ?: true
        // The name written by newInstance is turned back into the enum; with no type passed, the
        // view model keeps its current product type.
        val productType = arguments?.getString(PRODUCT_TYPE)?.let { AvailableProductTypes.valueOf(it) }
        productType?.let { viewModel.currentProductType = it }

        val productItem = arguments?.let {
            // On API 33 and above the typed getParcelable overload is used; older versions fall
            // back to the untyped call.
            if (Sdk.ATLEAST_TIRAMISU) {
                it.getParcelable(PRODUCT_ITEM, ProductItem::class.java)
            } else {
                it.getParcelable(PRODUCT_ITEM)
            }
        }

        val navConfig = arguments?.let {
            if (Sdk.ATLEAST_TIRAMISU) {
                it.getSerializable(NAV_CONFIG, AddProductScreenConfig::class.java)
            } else {
                // The safe cast yields null for a missing or wrongly typed value, which
                // navigateToNextScreen treats as a plain back press.
                it.getSerializable(NAV_CONFIG) as? AddProductScreenConfig
            }
        }

        // This assignment decides the isOnboarding value that setupToolbar reads: it is true only
        // for the IS_ONBOARDING config.
        isOnboarding = navConfig == AddProductScreenConfig.IS_ONBOARDING
        this.navConfig = navConfig

        // Must come before setupUi and setupToolbar, which read the view model, and a null item
        // means the screen adds a new product instead of editing one.
        viewModel.setProductItem(productItem)

        setupUi()
        setupToolbar(productItem)
        setupObservers()
        // Initialises the lateinit callback, so it has to run before the addCallback call below
        // reads it.
        setupBackPressedCallback(productItem)

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and is
        // not registered twice if the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback,
        )

        // Called after every observer is registered, so the values emitted once the flows start
        // reach the UI.
        viewModel.initViewModelFlows()
    }

    override fun onResume() {
        super.onResume()

        // Reapplied on every resume rather than once, so the status bar is set again each time
        // this screen comes back to the front.
        setupStatusBar()
    }

    private fun setupStatusBar() {
        // Uses the theme's primary background attribute, with white as the fallback colour.
        requireActivity().window?.statusBarColor = requireActivity().getAttrColor(
            R.attr.color_background_primary,
            R.color.white,
        )
        requireActivity().window.setStatusBarAppearance(!isNightMode())
    }

    private fun setupBackPressedCallback(productItem: ProductItem?) {
        onBackPressedCallback = ProductBackPressedCallback(productItem, this)
    }

    private fun setupObservers() {
        observeImageUploadingStateFlow()
        observeSomethingChangedFlow()
        observeProductYearFlow()
        observeProductTypeFlow()
        observeProductBrandFlow()
        observeProductModelFlow()
        observeIfOtherBrandFlow()
        observeUserVehiclesFlow()
        observeProductDeleteFlow()
        observeImageUriFlow()
    }

    private fun observeImageUriFlow() {
        onCreated {
            viewModel.photoUriStateFlow.collect(ObserveImageUriFlowCollector(this))
        }
    }

    private fun observeSomethingChangedFlow() {
        onCreated {
            viewModel.isSomethingChangedStateFlow.collect(SomethingChangedCollector(this))
        }
    }

    private fun observeProductDeleteFlow() {
        // The delete, vehicles, model and brand observers also get the binding, while the others
        // get only the fragment.
        binding.applyBinding {
            onCreated(ObserveProductDeleteCoroutine(this@AddNewProductFragment, this)::run)
        }
    }

    private fun observeUserVehiclesFlow() {
        binding.applyBinding {
            onCreated { observeUserVehiclesFlow(this@AddNewProductFragment, this) }
        }
    }

    private fun observeIfOtherBrandFlow() {
        onCreated {
            viewModel.isOtherBrandStateFlow.collect(ObserveIfOtherBrandFlowCollector(this))
        }
    }

    private fun observeProductYearFlow() {
        onCreated {
            viewModel.yearStateFlow.collect(ProductYearCollector(this))
        }
    }

    private fun observeProductModelFlow() {
        binding.applyBinding {
            onCreated(ObserveProductModelCoroutine(this@AddNewProductFragment, this)::run)
        }
    }

    private fun observeProductBrandFlow() {
        binding.applyBinding {
            onCreated(ObserveProductBrandCoroutine(this@AddNewProductFragment, this)::run)
        }
    }

    private fun observeProductTypeFlow() {
        onCreated {
            viewModel.typeStateFlow.collect(ProductTypeCollector(this))
        }
    }

    private fun observeImageUploadingStateFlow() {
        onCreated {
            viewModel.imageUploadingFlow.collect(ObserveImageUploadingStateFlowCollector(this))
        }
    }

    /**
     * Public so the collector objects can toggle the button; setupUi starts it disabled.
     */
    fun enableCompleteButtonIfNeeded(shouldEnable: Boolean) {
        binding.applyBinding {
            completeProductSetupBtn.isEnabled = shouldEnable
        }
    }

    /**
     * Looks up the tag in the activity's fragment manager, so tapping brand or model again while
     * the details list is open does not stack a second copy.
     */
    private fun loadDetailsFragmentIfNotLoaded() {
        if (!isDetailsFragmentInBackStack()) loadDetailsFragment()
    }

    private fun isDetailsFragmentInBackStack(): Boolean {
        return requireActivity().supportFragmentManager.findFragmentByTag("productDetailsListFragment") != null
    }

    /**
     * Brings back the empty add-photo state; setProductImage also calls it when the image source
     * is null.
     */
    fun setProductImageNone() {
        binding.applyBinding {
            photoLayout.hide()
            addPhotoLayout.show()
        }
    }

    private fun setupToolbar(productItem: ProductItem?) {
        binding.applyBinding {

            toolbar.hideShadowView()
            // The right-hand title shows only during onboarding and starts disabled.
            if (isOnboarding)
                toolbar.setRightTitleVisible()
            else toolbar.setRightTitleInvisible()
            toolbar.setLeftIconVisible()
            toolbar.getMainView()?.setBackgroundColor(
                requireActivity().getAttrColor(
                    R.attr.color_background_primary,
                    R.color.white,
                ),
            )
            toolbar.setRightTitleTextColor(R.color.gray_900)
            toolbar.setRightTitleEnable(false)
            toolbar.setRightTitleTextSize(16F)

            toolbar.setLeftIconImageRes(R.drawable.ic_close)
            toolbar.setLeftIconColorFilter(R.color.deprecated_grey_900)
            // Routes the close icon through the back-press dispatcher, so it is handled the same
            // way as the system back button, including the registered ProductBackPressedCallback.
            toolbar.setLeftIconClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            val toolbarTitle = when (viewModel.currentProductType) {
                AvailableProductTypes.HELMET -> {
                    // A null productItem means add mode, so for example a helmet with no item gets
                    // the add-helmet title and one with an item gets the edit-helmet title.
                    if (productItem == null)
                        requireContext().resources.getString(R.string.myGarageAddNewHelmetTitle)
                    else
                        requireContext().resources.getString(R.string.myGarageEditHelmetTitle)
                }

                AvailableProductTypes.MOTORCYCLE -> {
                    if (productItem == null)
                        requireContext().resources.getString(R.string.myGarageAddNewVehicleTitle)
                    else
                        requireContext().resources.getString(R.string.myGarageEditVehicleTitle)
                }
            }

            toolbar.setToolbarTitleText(toolbarTitle)

            // The delete icon appears only when editing, because there is nothing to delete while
            // adding.
            if (productItem != null) {
                toolbar.setRightIconVisible()
                toolbar.setRightIconImageRes(R.drawable.ic_delete_product)
                toolbar.setRightIconColorFilter(R.color.deprecated_red_500)
                toolbar.setRightIconClickListener {
                    showDeleteProductDialog()
                }
            }
        }
    }

    /**
     * The title follows the product type at first build, and confirming hands the delete to the
     * view model without closing the screen here.
     */
    private fun showDeleteProductDialog() {
        if (deleteProductDialog == null) {
            val dialogTitle = ItemDialogTitleBinding.inflate(LayoutInflater.from(requireContext()))
            val title = when (viewModel.currentProductType) {
                AvailableProductTypes.HELMET -> getString(R.string.myGarageDeleteHelmetPopUpTitle)
                AvailableProductTypes.MOTORCYCLE -> getString(R.string.myGarageDeleteVehiclePopUpTitle)
            }
            dialogTitle.title.text = title
            deleteProductDialog = AlertDialog.Builder(
                requireContext(),
                R.style.AlertDialogBoldPositiveRedButtonStyle,
            ).setCustomTitle(dialogTitle.root)
                .setCancelable(true)
                .setPositiveButton(
                    requireContext().getString(R.string.commonActionsDelete),
                ) { _, _ ->
                    viewModel.deleteProduct()
                }.setNegativeButton(
                    requireContext().getString(R.string.commonActionsCancel),
                    null,
                ).create()
        }
        deleteProductDialog?.show()
    }

    /**
     * Confirming sends the product data as it stands instead of leaving the setup unfinished.
     */
    fun showQuitWithoutFinishingDialog() {
        if (quitWithoutFinishingDialog == null) {
            quitWithoutFinishingDialog = AlertDialog.Builder(
                requireContext(),
                R.style.AlertDialogBoldStyle,
            ).setTitle(requireContext().getString(R.string.myGarageMyGarageSetupPopUpTitle))
                .setMessage(requireContext().getString(R.string.myGarageMyGarageSetupPopUpSubtitle))
                .setCancelable(true)
                .setPositiveButton(
                    requireContext().getString(R.string.myGarageMyGarageSetupPopUpBtn),
                ) { _, _ ->
                    viewModel.sendProductData()
                }.setNegativeButton(
                    requireContext().getString(R.string.commonActionsCancel),
                    null,
                ).create()
        }
        quitWithoutFinishingDialog?.show()
    }

    /**
     * Discarding pops the activity's back stack with no name and the inclusive flag, which empties
     * the whole stack instead of only the top entry.
     */
    fun showDiscardChangesDialog() {
        if (discardChangesDialog == null) {
            discardChangesDialog = AlertDialog.Builder(
                requireContext(),
                R.style.AlertDialogBoldStyle,
            ).setTitle(requireContext().getString(R.string.myProfileDiscardChangesPopUpTitle))
                .setMessage(requireContext().getString(R.string.myProfileDiscardChangesPopUpDescription))
                .setCancelable(true)
                .setPositiveButton(
                    requireContext().getString(R.string.commonActionsDiscard),
                ) { _, _ ->
                    requireActivity().supportFragmentManager.popBackStackImmediate(
                        null,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE,
                    )
                }.setNegativeButton(
                    requireContext().getString(R.string.commonActionsCancel),
                    null,
                ).create()
        }
        discardChangesDialog?.show()
    }

    private fun setupUi() {
        binding.applyBinding {
            // Helmets and motorcycles use separate year fields and strings: helmets show
            // etYearOfPurchase, motorcycles show etYear, and the other field is hidden.
            when (viewModel.currentProductType) {
                AvailableProductTypes.HELMET -> {
                    // Each enum entry becomes a ProductTypeItem that keeps the entry's name, its
                    // three icons and its resolved label.
                    productTypesList =
                        AvailableHelmetTypes.values()
                            .map { item ->
                                ProductTypeItem(
                                    item.name,
                                    item.icon,
                                    item.iconSelected,
                                    item.iconNotActive,
                                    requireContext().getString(item.typeString),
                                )
                            }
                    tvProductDetails.text =
                        requireContext().getString(R.string.myGarageAddNewHelmetHelmetDetails)
                    tvProductType.text =
                        requireContext().getString(R.string.myGarageAddNewHelmetHelmetType)
                    etYearOfPurchase.setOnClickListener {
                        // The picker opens on the year the view model already holds, and its
                        // callback object reports the chosen year back to this fragment.
                        val dialog = YearPickerDialog(
                            HelmetYearSelected(this@AddNewProductFragment),
                            viewModel.yearStateFlow.value
                        )

                        dialog.show(childFragmentManager, "YearPickerDialog")
                    }

                    etYear.hide()
                    etYearOfPurchase.show()
                }

                AvailableProductTypes.MOTORCYCLE -> {
                    productTypesList =
                        AvailableMotorcycleTypes.values()
                            .map { item ->
                                ProductTypeItem(
                                    item.name,
                                    item.icon,
                                    item.iconSelected,
                                    item.iconNotActive,
                                    requireContext().getString(item.typeString),
                                )
                            }
                    tvProductDetails.text =
                        requireContext().getString(R.string.myGarageAddNewVehicleVehicleDetails)
                    tvProductType.text =
                        requireContext().getString(R.string.myGarageAddNewVehicleVehicleType)
                    etYear.setOnClickListener {
                        val dialog = YearPickerDialog(
                            MotorcycleYearSelected(this@AddNewProductFragment),
                            viewModel.yearStateFlow.value
                        )

                        dialog.show(childFragmentManager, "YearPickerDialog")
                    }

                    etYear.show()
                    etYearOfPurchase.hide()
                }
            }

            completeProductSetupBtn.setOnClickListener {
                viewModel.sendProductData()
            }

            // Both buttons set which detail list the view model should serve before opening the
            // shared details fragment.
            etBrand.toggleButtonMode(true) {
                viewModel.currentProductDetailsType = AvailableProductDetailsType.BRANDS
                loadDetailsFragmentIfNotLoaded()
            }

            etModel.toggleButtonMode(true) {
                viewModel.currentProductDetailsType = AvailableProductDetailsType.MODELS
                loadDetailsFragmentIfNotLoaded()
            }

            etModelTypable.addTextChangedListener(SetupUiModelTextWatcher(this@AddNewProductFragment))

            productTypeSelector.setItems(productTypesList)
            productTypeSelector.setOnItemSelectedListener(SetupUiProductTypeSelector(this@AddNewProductFragment))

            addPhotoLayout.setOnClickListener {
                showPhotoOptionsDialog()
            }

            photoLayout.setOnClickListener {
                showPhotoOptionsDialog()
            }

            // Brand, model and the complete button start disabled, and the observers enable them
            // later as the view model's state allows.
            etBrand.setIsClickable(false)
            etModel.setIsClickable(false)
            completeProductSetupBtn.isEnabled = false
        }
    }

    /**
     * Unlike the alert dialogs, a new photo dialog is created on every tap, and its crop style
     * follows the current product type.
     */
    private fun showPhotoOptionsDialog() {
        val dialog = AddPhotoDialog.newInstance()
        dialog.setOnImageCroppedListener(PhotoResultHandler(this))
        dialog.setOnImageDeletedListener(DeleteImageAction(this))
        dialog.setImageCropStyle(when (viewModel.currentProductType) {
            AvailableProductTypes.HELMET -> {
                ImageCropStyle.HELMET_IMAGE
            }

            AvailableProductTypes.MOTORCYCLE -> {
                ImageCropStyle.MOTORCYCLE_IMAGE
            }
        })
        dialog.setImagePresent(isImagePresent)
        dialog.show(childFragmentManager, "addPhotoDialog")
    }

    /**
     * The two sources differ: a file URI also shows the loading progress, a URL also shows the
     * edit button, and either one falls back to the empty state when its value is null.
     */
    fun setProductImage(glideImageSource: GlideImageSource) {
        when (glideImageSource) {
            is GlideImageSource.ImageSourceFileUri -> binding.applyBinding {
                Glide.with(this@AddNewProductFragment).load(glideImageSource.uri)
                    .into(photoImageView)
                progressLoadingImage.show()
                photoLayout.show()
                isImagePresent = glideImageSource.uri != null

                if (glideImageSource.uri == null) {
                    setProductImageNone()
                }
            }

            is GlideImageSource.ImageSourceUrl -> binding.applyBinding {
                Glide.with(this@AddNewProductFragment).load(glideImageSource.url)
                    .into(photoImageView)
                photoLayout.show()
                editPhotoBtn.show()
                // Null, empty and blank URLs all count as no image, so the photo dialog offers no
                // delete for them.
                isImagePresent = !glideImageSource.url.isNullOrBlank()

                if (glideImageSource.url == null) {
                    setProductImageNone()
                }
            }
        }
    }

    /**
     * A null selection passes a null type on to the view model.
     */
    fun onProductTypeSelected(item: ProductTypeItem?) {
        viewModel.setProductType(item?.type)
    }

    fun onYearSelected(year: Int) {
        viewModel.setYear(year)
    }

    /**
     * Added on top of this screen rather than replacing it, and put on the back stack under the
     * same tag, so back returns here and the tag check can find it.
     */
    private fun loadDetailsFragment() {
        val fragment = ProductDetailsListDialogFragment.newInstance()
        requireActivity().supportFragmentManager.beginTransaction()
            .add(R.id.fragment, fragment, "productDetailsListFragment")
            .addToBackStack("productDetailsListFragment").commit()
    }

    /**
     * Replaces this screen without adding to the back stack, so back cannot return to the finished
     * setup.
     */
    private fun loadOnboardingFinishedFragment() {
        val fragment = MyGarageOnboardingFinishedFragment.newInstance()
        val fragmentManager = requireActivity().supportFragmentManager
        val ft =
            fragmentManager.beginTransaction().replace(R.id.fragment, fragment)

        // Committing after the manager has saved its state would throw IllegalStateException, so
        // in that case the commit is posted to the main looper and allows state loss.
        if (fragmentManager.isStateSaved)
            Handler(Looper.getMainLooper()).post { ft.commitAllowingStateLoss() }
        else ft.commit()
    }

    /**
     * The current activity is finished before the profile activity starts, so it is not left
     * beneath it.
     */
    private fun startProfileActivity() {
        val intent = Intent(requireActivity(), UserProfileActivity::class.java)
        requireActivity().finish()
        startActivity(intent)
    }

    fun navigateToNextScreen() {
        // Clears the shared view model first, so the next add or edit flow does not start with
        // this product's fields.
        viewModel.resetData()
        when (navConfig) {
            AddProductScreenConfig.IS_USER_PROFILE -> {
                startProfileActivity()
            }

            AddProductScreenConfig.IS_ONBOARDING -> {
                loadOnboardingFinishedFragment()
            }

            // With no config, the dispatcher runs the registered back callbacks, as the toolbar
            // close icon does.
            null -> {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    fun onDeleteImage() {
        viewModel.deletePhoto()
    }

    /**
     * The URI is stored in the view model first, and the upload is started only afterwards.
     */
    fun onImageResult(uri: Uri?) {
        viewModel.setImageUri(uri)
        viewModel.uploadUserPhoto()
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment does not keep the destroyed view hierarchy alive
        // while the instance itself lives on.
        binding = null
        super.onDestroyView()
    }

    companion object {
        const val TAG = "ADD_NEW_PRODUCT_FRAGMENT"
        /**
         * Despite its value, this key holds the Serializable AddProductScreenConfig written by
         * newInstance.
         */
        private const val NAV_CONFIG = "Is_onboarding"
        private const val PRODUCT_TYPE = "Product_type"
        private const val PRODUCT_ITEM = "Product_item"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         */
        fun newInstance(config: AddProductScreenConfig, productType: AvailableProductTypes?, item: ProductItem?) =
            AddNewProductFragment().apply {
                // The product type is saved by enum name, so onViewCreated can restore it with
                // valueOf, and a null type is saved as a null string.
                arguments = Bundle().apply {
                    putParcelable(PRODUCT_ITEM, item)
                    putSerializable(NAV_CONFIG, config)
                    putString(PRODUCT_TYPE, productType?.name)
                }
            }
    }
}
