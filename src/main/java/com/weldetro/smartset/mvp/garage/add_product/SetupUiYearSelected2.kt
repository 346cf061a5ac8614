package com.weldetro.smartset.mvp.garage.add_product

/**
 * Forwards a picked year to onYearSelected. It behaves the same as SetupUiYearSelected4.
 */
internal class SetupUiYearSelected2(
    private val receiver: AddNewProductFragment
) : (Int) -> Unit {
    override fun invoke(year: Int) {
        receiver.onYearSelected(year)
    }
}
