/*
 * Immutable holder of a user's profile. The id, email and name fields are required, while the
 * image, country, helmets, vehicles and activity fields may be null.
 */
package com.weldetro.smartset.mvp.garage.models

import com.weldetro.smartset.custom_view.country_picker.Country
import com.weldetro.smartset.mvp.garage.adapters.items.ProductItem

data class UserProfileInfo(
    val id: String,
    val email: String,
    val imageUrl: String? = null,
    val firstName: String,
    val lastName: String,
    val country: Country?,
    val helmets: List<ProductItem>?,
    val vehicles: List<ProductItem>?,
    val activities: List<String>?,
    val primaryActivity: String?,
)
