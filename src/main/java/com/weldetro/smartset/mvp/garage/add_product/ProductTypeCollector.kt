/*
 * Restores the product type named by each emitted string into the type selector and controls
 * whether the brand field can be tapped. The view model's currentProductType picks the lookup: the
 * string is matched by constant name in AvailableHelmetTypes or AvailableMotorcycleTypes. That
 * enum's icons and title resource then fill a ProductTypeItem.
 */
package com.weldetro.smartset.mvp.garage.add_product

import com.weldetro.smartset.domain.models.garage.AvailableHelmetTypes
import com.weldetro.smartset.domain.models.garage.AvailableMotorcycleTypes
import com.weldetro.smartset.domain.models.garage.AvailableProductTypes
import com.weldetro.smartset.domain.models.garage.ProductTypeItem
import com.weldetro.smartset.extensions.applyBinding

import kotlinx.coroutines.flow.FlowCollector

class ProductTypeCollector(private val fragment: AddNewProductFragment) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        // For a helmet, a null value means no type is known yet, so the brand field is locked. For
        // a motorcycle, a null value changes nothing.
        if (value == null) {
            if (fragment.viewModel.currentProductType == AvailableProductTypes.HELMET) {
                fragment.binding?.etBrand?.setIsClickable(false)
            }
        }
        if (value != null) {
            // This when covers only HELMET and MOTORCYCLE, so emissions for any other product type
            // are ignored.
            when (fragment.viewModel.currentProductType) {
                AvailableProductTypes.HELMET -> {
                    // valueOf throws IllegalArgumentException unless the string exactly matches a
                    // constant name, for example a lowercase variant would fail.
                    val helmetTypeValue = AvailableHelmetTypes.valueOf(value)

                    fragment.binding.applyBinding {
                        // A selection already on the selector is left as is, so a repeated
                        // emission does not overwrite what is shown. The brand field below is
                        // unlocked either way.
                        if (!productTypeSelector.hasItemSelected) {
                            productTypeSelector.setItemSelected(
                                ProductTypeItem(
                                    type = helmetTypeValue.name,
                                    iconDefault = helmetTypeValue.icon,
                                    iconSelected = helmetTypeValue.iconSelected,
                                    iconNotActive = helmetTypeValue.iconNotActive,
                                    typeTitle = fragment.requireContext()
                                        .getString(helmetTypeValue.typeString)
                                )
                            )
                        }

                        etBrand.setIsClickable(true)
                    }
                }

                AvailableProductTypes.MOTORCYCLE -> {
                    // Motorcycle names are matched the same way and throw likewise on an unknown
                    // name. This branch leaves the brand field alone, and ProductYearCollector
                    // unlocks it for motorcycles.
                    val helmetTypeValue = AvailableMotorcycleTypes.valueOf(value)

                    fragment.binding.applyBinding {
                        if (!productTypeSelector.hasItemSelected) {
                            productTypeSelector.setItemSelected(
                                ProductTypeItem(
                                    type = helmetTypeValue.name,
                                    iconDefault = helmetTypeValue.icon,
                                    iconSelected = helmetTypeValue.iconSelected,
                                    iconNotActive = helmetTypeValue.iconNotActive,
                                    typeTitle = fragment.requireContext()
                                        .getString(helmetTypeValue.typeString)
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
