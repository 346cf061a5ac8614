/*
 * Shows the user's garage at the end of onboarding as two horizontal lists, vehicles and helmets,
 * fed by the activity-scoped MyGarageViewModel, with buttons to add products and to complete. Each
 * onStart asks the view model for products. The collector started in setupObservers takes a
 * Success pair, switches view visibility through updateUiBasedOnProductsState and submits mapped
 * items to the adapters. Tapping an item, or picking a type in AddProductDialog (which calls back
 * through OnProductTypeSelectedListener), swaps in AddNewProductFragment on the back stack.
 * Complete starts the activity chosen by the host's navigation target and then finishes the host.
 */
package com.weldetro.smartset.mvp.garage.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.FragmentMyGarageOnboardingFinishedBinding
import com.weldetro.smartset.domain.models.garage.AvailableProductTypes
import com.weldetro.smartset.domain.models.garage.Product
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.putContentUnderStatusBar
import com.weldetro.smartset.extensions.setStatusBarIconsLight
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.crash_detection.CrashDetectionActivity
import com.weldetro.smartset.mvp.crash_detection.onboarding.CrashDetectionOnboardingActivity
import com.weldetro.smartset.mvp.garage.MyGarageViewModel
import com.weldetro.smartset.mvp.garage.adapters.HelmetsAdapter
import com.weldetro.smartset.mvp.garage.adapters.VehicleAdapter
import com.weldetro.smartset.mvp.garage.adapters.items.ProductItem
import com.weldetro.smartset.mvp.garage.add_product.AddNewProductFragment
import com.weldetro.smartset.mvp.garage.add_product.AddProductScreenConfig
import com.weldetro.smartset.mvp.garage.dialogs.AddProductDialog
import com.weldetro.smartset.mvp.garage.listeners.OnProductTypeSelectedListener
import com.weldetro.smartset.mvp.garage.state.GarageOnboardingNavigation
import com.weldetro.smartset.mvp.garage.state.UiState
import com.weldetro.smartset.mvp.garage.toProductItem
import com.weldetro.smartset.mvp.home.HomeActivity
import com.weldetro.smartset.mvp.settings.SettingsMainActivity
import com.weldetro.smartset.mvp.settings.ota.update.updating.SettingsUpdatingActivity
import com.weldetro.smartset.mvp.settings.user_profile.UserProfileActivity
import com.weldetro.smartset.utils.lifecycle.onCreated
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class MyGarageOnboardingFinishedFragment : Fragment(), OnProductTypeSelectedListener {

    /**
     * Public and nullable. It is assigned on each onCreateView and cleared only in onDestroy.
     */
    var binding: FragmentMyGarageOnboardingFinishedBinding? = null
    /**
     * Koin's activityViewModel scopes this instance to the host activity, so other fragments in
     * the same activity share its state and flows.
     */
    private val viewModel: MyGarageViewModel by activityViewModel()
    /**
     * Stays at NAVIGATE_HOME when the host is not a GarageOnboardingActivity. Otherwise onAttach
     * and the Complete click overwrite it with the host's value.
     */
    private var garageNavigation: GarageOnboardingNavigation? = GarageOnboardingNavigation.NAVIGATE_HOME

    companion object {
        fun newInstance(): MyGarageOnboardingFinishedFragment {
            return MyGarageOnboardingFinishedFragment()
        }

        const val TAG = "MyGarageFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMyGarageOnboardingFinishedBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a GarageOnboardingActivity host supplies a navigation target. Any other host keeps
        // the default.
        if (context is GarageOnboardingActivity) {
            garageNavigation = context.garageNavigation
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so the flag is set again whenever this view is rebuilt.
        viewModel.setOnboardingShown()
        setupRecyclerViews()
        setupObservers()
        setupUi()
        // The status bar layout needs the binding, so this step is skipped if it is null.
        binding?.let { requireActivity().window.putContentUnderStatusBar(it) }
        requireActivity().window.setStatusBarIconsLight()
    }

    override fun onStart() {
        super.onStart()
        // Fetching in onStart rather than once means coming back from AddNewProductFragment or
        // another activity reloads the lists and shows newly added products.
        viewModel.fetchUserProducts()
    }

    private fun setupRecyclerViews() {
        binding?.apply {
            motorcycleRecyclerView.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            // Item taps go to onVehicleSelected and onHelmetSelected, which open the add-product
            // form with the tapped item.
            motorcycleRecyclerView.adapter = VehicleAdapter(::onVehicleSelected)

            helmetRecyclerView.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            helmetRecyclerView.adapter = HelmetsAdapter(::onHelmetSelected)
        }
    }

    private fun loadFragment(
        addProductScreenConfig: AddProductScreenConfig,
        productType: AvailableProductTypes,
        productItem: ProductItem? = null
    ) {
        // Uses the activity's fragment manager, so this fragment itself is replaced in the
        // R.id.fragment container. Adding it to the back stack lets Back return here, and the view
        // is then recreated and refetched in onStart.
        requireActivity().supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.fragment,
                AddNewProductFragment.newInstance(
                    addProductScreenConfig,
                    productType,
                    productItem
                ),
            )
            .addToBackStack("ADD_NEW_PRODUCT_FRAGMENT")
            .commit()
    }

    private fun setupUi() {
        binding.applyBinding {
            // Both buttons open the same dialog. Which one is visible depends on
            // updateUiBasedOnProductsState: addProductButton when both lists are empty, btnAddMore
            // otherwise.
            addProductButton.setOnClickListener { showDialog() }
            btnAddMore.setOnClickListener { showDialog() }

            btnComplete.setOnClickListener {
                (activity as? GarageOnboardingActivity)?.let { garageNavigation = it.garageNavigation }
                when (garageNavigation) {
                    GarageOnboardingNavigation.NAVIGATE_USER_PROFILE -> {
                        navigateToProfileActivity()
                    }

                    GarageOnboardingNavigation.NAVIGATE_HOME -> {
                        navigateToHomeActivity()
                    }

                    GarageOnboardingNavigation.NAVIGATE_OTA_UPDATE -> {
                        navigateToOtaUpdateActivity()
                    }

                    GarageOnboardingNavigation.NAVIGATE_CRASH_DETECTION -> {
                        navigateToCrashDetectionActivity()
                    }
                    GarageOnboardingNavigation.NAVIGATE_SETTINGS -> {
                        navigateToSettingsActivity()
                    }
                    GarageOnboardingNavigation.NAVIGATE_CRASH_DETECTION_ONBOARDING -> {
                        navigateToCrashDetectionOnBoardingScreen()
                    }
                    // A null target falls back to home, the same as NAVIGATE_HOME.
                    null -> {
                        navigateToHomeActivity()
                    }
                }

                // Runs after every branch, so the onboarding host closes once the next screen has
                // started.
                requireActivity().finish()
            }
        }
    }

    private fun navigateToCrashDetectionOnBoardingScreen() {
        startActivity(Intent(requireActivity(), CrashDetectionOnboardingActivity::class.java))
    }

    private fun navigateToSettingsActivity() {
        startActivity(Intent(requireActivity(), SettingsMainActivity::class.java))
    }

    private fun navigateToCrashDetectionActivity() {
        startActivity(Intent(requireActivity(), CrashDetectionActivity::class.java))
    }

    private fun navigateToOtaUpdateActivity() {
        startActivity(Intent(requireActivity(), SettingsUpdatingActivity::class.java))
    }

    private fun setupObservers() {
        onCreated {
            // Only Success changes the UI. Loading, Error and any other state leave the current
            // views as they are.
            viewModel.userProductsStateFlow.collect { state ->
                when (state) {
                    UiState.Loading -> {

                    }

                    is UiState.Success -> {
                        // The data is a Pair with vehicles first and helmets second. For example,
                        // Pair(listOf(bike), emptyList()) lands in the "only vehicles" branch.
                        val vehicles = state.data.first
                        val helmets = state.data.second

                        updateUiBasedOnProductsState(vehicles, helmets)

                        // The casts need the adapters from setupRecyclerViews to be in place
                        // before the first Success arrives. A missing or different adapter makes
                        // the cast throw.
                        binding.applyBinding {
                            (helmetRecyclerView.adapter as HelmetsAdapter)
                                .submitList(helmets.map { it.toProductItem() })

                            (motorcycleRecyclerView.adapter as VehicleAdapter)
                                .submitList(vehicles.map { it.toProductItem() })
                        }
                    }

                    is UiState.Error -> {

                    }
                    else -> {}
                }
            }
        }
    }

    private fun showDialog() {
        // Passes this fragment as the listener, so the dialog's choice comes back through
        // onVehicleOptionSelected or onHelmetOptionSelected.
        AddProductDialog
            .newInstance(this@MyGarageOnboardingFinishedFragment)
            .show(childFragmentManager, "AddNewProductDialog")
    }

    fun updateUiBasedOnProductsState(vehicles: List<Product>, helmets: List<Product>) {
        binding.applyBinding {
            // Branch order matters. The second and third branches can assume the other list is
            // non-empty, because the first branch already took the case where both are empty. For
            // example, 0 vehicles and 2 helmets show only the helmet list and Add more. The
            // divider appears only when both lists are visible.
            when {
                // No products
                vehicles.isEmpty() && helmets.isEmpty() -> {
                    productListsContainer.hide()
                    addProductButton.show()
                    btnAddMore.hide()
                    divider.hide()
                }
                // Only helmets
                vehicles.isEmpty() -> {
                    addProductButton.hide()
                    productListsContainer.show()
                    motorcycleRecyclerView.hide()
                    helmetRecyclerView.show()
                    btnAddMore.show()
                    divider.hide()
                }
                // Only vehicles
                helmets.isEmpty() -> {
                    addProductButton.hide()
                    productListsContainer.show()
                    helmetRecyclerView.hide()
                    motorcycleRecyclerView.show()
                    btnAddMore.show()
                    divider.hide()
                }
                // Both vehicles and helmets
                else -> {
                    addProductButton.hide()
                    productListsContainer.show()
                    motorcycleRecyclerView.show()
                    helmetRecyclerView.show()
                    btnAddMore.show()
                    divider.show()
                }
            }
        }
    }

    /**
     * The product type is fixed to HELMET, and the tapped item is passed on to
     * AddNewProductFragment.
     */
    fun onHelmetSelected(helmet: ProductItem) {
        loadFragment(
            AddProductScreenConfig.IS_ONBOARDING,
            AvailableProductTypes.HELMET,
            helmet
        )
    }

    /**
     * Same as onHelmetSelected, but with the type fixed to MOTORCYCLE.
     */
    fun onVehicleSelected(vehicle: ProductItem) {
        loadFragment(
            AddProductScreenConfig.IS_ONBOARDING,
            AvailableProductTypes.MOTORCYCLE,
            vehicle
        )
    }


    /**
     * Called by AddProductDialog. No item is passed, so the form opens for a new product of this
     * type.
     */
    override fun onVehicleOptionSelected() {
        loadFragment(AddProductScreenConfig.IS_ONBOARDING, AvailableProductTypes.MOTORCYCLE)
    }

    override fun onHelmetOptionSelected() {
        loadFragment(AddProductScreenConfig.IS_ONBOARDING, AvailableProductTypes.HELMET)
    }

    private fun navigateToHomeActivity() {
        startActivity(Intent(requireContext(), HomeActivity::class.java))
    }

    private fun navigateToProfileActivity() {
        startActivity(Intent(requireContext(), UserProfileActivity::class.java))
    }

    /**
     * The binding is released only when the fragment itself is destroyed. On each new view,
     * onCreateView replaces it first.
     */
    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }
}
