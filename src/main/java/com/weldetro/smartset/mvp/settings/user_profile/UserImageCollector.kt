/*
 * Passes each emitted image source straight to the fragment's setProductImage, null included, and
 * keeps no state of its own.
 */
package com.weldetro.smartset.mvp.settings.user_profile

import com.weldetro.smartset.mvp.garage.state.GlideImageSource
import kotlinx.coroutines.flow.FlowCollector

internal class UserImageCollector(
    private val fragment: EditProfileFragment
) : FlowCollector<GlideImageSource?> {
    override suspend fun emit(value: GlideImageSource?) {
        fragment.setProductImage(value)
    }
}
