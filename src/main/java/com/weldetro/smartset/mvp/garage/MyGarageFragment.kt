/*
 * Shows the user's vehicles and helmets in two horizontal lists fed by an activity-scoped view
 * model, and opens the add-product screen from a tapped item or from the add dialog's type choice.
 * onCreateView inflates the binding and requests the products. onViewCreated reads the onboarding
 * flag, installs both adapters, wires the add button and starts collecting the product state. The
 * collector depends on the adapters already being set, because it casts them to their concrete
 * types. Success states toggle list visibility and submit mapped items, error states show the
 * no-connection dialog, and every navigation path ends in loadFragment.
 */
package com.weldetro.smartset.mvp.garage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivityDialogsHelper
import com.weldetro.smartset.databinding.FragmentMyGarageBinding
import com.weldetro.smartset.domain.models.garage.AvailableProductTypes
import com.weldetro.smartset.domain.models.garage.Product
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.invisible
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.garage.adapters.HelmetsAdapter
import com.weldetro.smartset.mvp.garage.adapters.VehicleAdapter
import com.weldetro.smartset.mvp.garage.adapters.items.ProductItem
import com.weldetro.smartset.mvp.garage.add_product.AddNewProductFragment
import com.weldetro.smartset.mvp.garage.add_product.AddProductScreenConfig
import com.weldetro.smartset.mvp.garage.dialogs.AddProductDialog
import com.weldetro.smartset.mvp.garage.listeners.OnProductTypeSelectedListener
import com.weldetro.smartset.mvp.garage.state.UiState
import com.weldetro.smartset.utils.lifecycle.onCreated
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class MyGarageFragment : Fragment(), OnProductTypeSelectedListener {
    /**
     * Assigned in onCreateView and set back to null in onDestroy; every access goes through the
     * nullable reference.
     */
    internal var binding: FragmentMyGarageBinding? = null

    private var isOnboarding: Boolean = false

    /**
     * Koin scopes this view model to the host activity, so other fragments of that activity that
     * ask for it the same way get the same instance and state flow.
     */
    private val viewModel: MyGarageViewModel by activityViewModel()

    internal val dialogsHelper = BaseActivityDialogsHelper.getInstance()

    companion object {
        private const val IS_ONBOARDING = "is_onboarding"

        // The flag goes into the arguments bundle so the system can restore it when it recreates
        // the fragment; it defaults to false.
        fun newInstance(isOnboarding: Boolean = false) : MyGarageFragment {
            val fragment = MyGarageFragment()
            val bundle = Bundle()
            bundle.putBoolean(IS_ONBOARDING, isOnboarding)
            fragment.arguments = bundle
            return fragment
        }

        const val TAG = "MyGarageFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMyGarageBinding.inflate(inflater, container, false)
        // Runs on every view inflation, so returning from the back stack with a new view triggers
        // another fetch.
        viewModel.fetchUserProducts()

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null arguments or a missing key both yield false.
        isOnboarding = arguments?.getBoolean(IS_ONBOARDING) ?: false

        setupRecyclerViews()
        setupUi()
        setupObservers()
    }

    private fun setupUi() {
        binding.applyBinding {
            btnAddProduct.text = "+ " + getString(R.string.commonActionsAdd)
            btnAddProduct.setOnClickListener {
                showDialog()
            }
        }
    }

    private fun setupObservers() {
        onCreated {
            viewModel.userProductsStateFlow.collect { uiState ->
                when (uiState) {
                    is UiState.Error -> {
                        // The state's tryAgain action is handed to the dialog so the user can
                        // retry from there.
                        dialogsHelper.showNoInternetConnectionDialog(uiState.tryAgain)
                    }
                    UiState.Loading -> {
                        // Nothing to show while loading
                    }
                    is UiState.Success -> {
                        // The data is destructured by position, with vehicles first and helmets
                        // second, so swapping the names would swap the lists.
                        val (motorcycles, helmets) = uiState.data

                        updateUiBasedOnProductsState(motorcycles, helmets)

                        binding.applyBinding {
                            (helmetRecyclerView.adapter as HelmetsAdapter).submitList(helmets.map { item ->
                                item.toProductItem()
                            })
                            (motorcycleRecyclerView.adapter as VehicleAdapter).submitList(motorcycles.map { item -> item.toProductItem() })
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Vehicles are checked first. For example, with zero vehicles and zero helmets the vehicle
     * list is hidden while the empty helmet list stays shown. The divider only appears when both
     * lists have items.
     */
    internal fun updateUiBasedOnProductsState(vehicles: List<Product>, helmets: List<Product>) {
        binding.applyBinding {
            if (vehicles.isEmpty()) {
                motorcycleRecyclerView.hide()
                helmetRecyclerView.show()
                divider.invisible()
            } else if (helmets.isEmpty()) {
                helmetRecyclerView.hide()
                motorcycleRecyclerView.show()
                divider.invisible()
            } else {
                helmetRecyclerView.show()
                motorcycleRecyclerView.show()
                divider.show()
            }
        }
    }

    private fun setupRecyclerViews() {
        binding.applyBinding {
            // Setup Motorcycle RecyclerView
            motorcycleRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            // A tap on a vehicle opens the add-product screen for that vehicle.
            motorcycleRecyclerView.adapter = VehicleAdapter { clickedVehicle ->
                onVehicleSelected(clickedVehicle)
            }

            // Setup Helmet RecyclerView
            helmetRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            helmetRecyclerView.adapter = HelmetsAdapter { clickedHelmet ->
                onHelmetSelected(clickedHelmet)
            }
        }
    }

    /**
     * Passes the tapped helmet along with the HELMET type, so the add-product screen receives an
     * existing item instead of null.
     */
    internal fun onHelmetSelected(helmet: ProductItem) {
        loadFragment(
            AddProductScreenConfig.IS_USER_PROFILE,
            AvailableProductTypes.HELMET,
            helmet
        )
    }

    internal fun onVehicleSelected(vehicle: ProductItem) {
        loadFragment(
            AddProductScreenConfig.IS_USER_PROFILE,
            AvailableProductTypes.MOTORCYCLE,
            vehicle
        )
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    /**
     * productItem stays null when the flow starts from the add dialog, so the target screen gets
     * only the screen config and the product type.
     */
    private fun loadFragment(
        addProductScreenConfig: AddProductScreenConfig,
        productType: AvailableProductTypes,
        productItem: ProductItem? = null
    ) {
        val fragment = AddNewProductFragment.newInstance(
            addProductScreenConfig,
            productType,
            productItem
        )
        // Replaces the activity's R.id.fragment container instead of using this fragment's child
        // manager. The back-stack entry lets Back return to this garage screen.
        requireActivity()
            .supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment, fragment)
            .addToBackStack("ADD_NEW_PRODUCT_FRAGMENT")
            .commit()
    }

    private fun showDialog() {
        // This fragment is passed as the listener, so the dialog's type choice calls back into
        // onVehicleOptionSelected or onHelmetOptionSelected.
        val dialog = AddProductDialog.newInstance(this)
        dialog.show(childFragmentManager, "AddNewProductDialog")
    }

    /**
     * A dialog choice opens the add-product screen for the motorcycle type with no item.
     */
    override fun onVehicleOptionSelected() {
        loadFragment(
            AddProductScreenConfig.IS_USER_PROFILE,
            AvailableProductTypes.MOTORCYCLE
        )
    }

    override fun onHelmetOptionSelected() {
        loadFragment(
            AddProductScreenConfig.IS_USER_PROFILE,
            AvailableProductTypes.HELMET
        )
    }
}
