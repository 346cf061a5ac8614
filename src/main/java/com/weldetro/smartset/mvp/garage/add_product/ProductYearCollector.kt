/*
 * Writes each emitted non-null year into the year field that matches the current product type;
 * null emissions change nothing.
 */
package com.weldetro.smartset.mvp.garage.add_product

import android.annotation.SuppressLint

import com.weldetro.smartset.domain.models.garage.AvailableProductTypes
import com.weldetro.smartset.extensions.applyBinding

import kotlinx.coroutines.flow.FlowCollector

class ProductYearCollector(private val fragment: AddNewProductFragment) :
    FlowCollector<Int?> {

    /**
     * The lint suppression covers calling setText with a number converted by toString.
     */
    @SuppressLint("SetTextI18n")
    override suspend fun emit(value: Int?) {
        if (value != null) {
            when (fragment.viewModel.currentProductType) {
                AvailableProductTypes.HELMET -> {
                    // A value of 0 is not written to the helmet purchase-year field, so the field
                    // keeps its current text.
                    if (value != 0) {
                        fragment.binding?.etYearOfPurchase?.setText(value.toString())
                    }
                }

                AvailableProductTypes.MOTORCYCLE -> {
                    // For motorcycles any non-null year, 0 included, is written, and the brand
                    // field is unlocked.
                    fragment.binding.applyBinding {
                        etYear.setText(value.toString())
                        etBrand.setIsClickable(true)
                    }
                }
            }
        }
    }
}
