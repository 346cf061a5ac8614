/*
 * Shows the empty-garage screen whose button opens an AddProductDialog as a child of this
 * fragment. The dialog's product-type choice arrives through the OnProductTypeSelectedListener
 * callbacks. Each callback calls loadFragment, which swaps in an AddNewProductFragment for that
 * type in the user-profile configuration.
 */
package com.weldetro.smartset.mvp.garage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.FragmentMyGarageEmptyBinding
import com.weldetro.smartset.domain.models.garage.AvailableProductTypes
import com.weldetro.smartset.mvp.garage.add_product.AddNewProductFragment
import com.weldetro.smartset.mvp.garage.add_product.AddProductScreenConfig
import com.weldetro.smartset.mvp.garage.dialogs.AddProductDialog
import com.weldetro.smartset.mvp.garage.listeners.OnProductTypeSelectedListener

class MyGarageEmptyFragment: Fragment(), OnProductTypeSelectedListener {

    companion object {
        const val TAG = "MyGarageEmptyFragment"

        fun newInstance(): MyGarageEmptyFragment {
            return MyGarageEmptyFragment()
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroy, so every access uses safe calls.
     */
    private var binding: FragmentMyGarageEmptyBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMyGarageEmptyBinding.inflate(inflater, container, false)
        binding?.addProductButton?.setOnClickListener {
            // Passes this fragment, which implements OnProductTypeSelectedListener.
            val dialog = AddProductDialog.newInstance(this)
            // The child manager ties the dialog's lifecycle to this fragment, not to the activity.
            dialog.show(childFragmentManager, "AddNewProductDialog")
        }
        return binding?.root
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    private fun loadFragment(addProductScreenConfig: AddProductScreenConfig, productType: AvailableProductTypes) {
        val fragment = AddNewProductFragment.newInstance(
            addProductScreenConfig,
            productType,
            null
        )
        // Uses the activity's manager because R.id.fragment holds this fragment itself, so
        // replacing it swaps the whole screen.
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.fragment, fragment)
            .addToBackStack("ADD_NEW_PRODUCT_FRAGMENT") // add the transaction to the back stack
            .commit()
    }

    override fun onVehicleOptionSelected() {
        // A vehicle choice always maps to MOTORCYCLE.
        loadFragment(AddProductScreenConfig.IS_USER_PROFILE, AvailableProductTypes.MOTORCYCLE)
    }

    override fun onHelmetOptionSelected() {
        loadFragment(AddProductScreenConfig.IS_USER_PROFILE, AvailableProductTypes.HELMET)
    }
}
