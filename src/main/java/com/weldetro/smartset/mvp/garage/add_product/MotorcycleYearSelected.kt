package com.weldetro.smartset.mvp.garage.add_product

/**
 * Forwards the year picked for a motorcycle to onYearSelected. It behaves the same as
 * HelmetYearSelected.
 */
internal class MotorcycleYearSelected(
    private val receiver: AddNewProductFragment
) : (Int) -> Unit {
    override fun invoke(year: Int) {
        receiver.onYearSelected(year)
    }
}
