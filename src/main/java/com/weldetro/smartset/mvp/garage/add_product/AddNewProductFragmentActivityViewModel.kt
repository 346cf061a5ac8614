/*
 * Builds a lazily invoked producer that looks up a MyGarageViewModel through Koin rather than
 * creating it directly. On invoke it takes the store from the supplied owner, picks the creation
 * extras, and resolves the view model in the fragment's Koin scope. Because the store comes from
 * the owner, the instance is shared by everything using that owner and lives as long as the owner
 * does.
 */
package com.weldetro.smartset.mvp.garage.add_product

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.weldetro.smartset.mvp.garage.MyGarageViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class AddNewProductFragmentActivityViewModel(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        val owner = ownerProducer()
        val store = owner.viewModelStore
        // Extras are chosen in order: the explicit producer, then the owner's defaults when the
        // owner is a ComponentActivity, then the fragment's own defaults.
        val defaultExtras = extrasProducer?.invoke()
            ?: (owner as? ComponentActivity)?.defaultViewModelCreationExtras
            ?: fragment.defaultViewModelCreationExtras

        // The qualifier and parameters are passed unchanged, so they select which Koin definition
        // is used and what arguments it is built with.
        return resolveViewModel(
            MyGarageViewModel::class,
            store,
            extras = defaultExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
