package com.weldetro.smartset.mvp.garage.add_product

/**
 * Forwards the year picked for a helmet's purchase to onYearSelected. It behaves the same as
 * MotorcycleYearSelected.
 */
internal class HelmetYearSelected(
    private val receiver: AddNewProductFragment
) : (Int) -> Unit {
    override fun invoke(year: Int) {
        receiver.onYearSelected(year)
    }
}
