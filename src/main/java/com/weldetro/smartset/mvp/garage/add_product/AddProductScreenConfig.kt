/*
 * Two values marking whether an add-product screen runs during onboarding or from the user
 * profile.
 */
package com.weldetro.smartset.mvp.garage.add_product

enum class AddProductScreenConfig  {
    IS_ONBOARDING,
    IS_USER_PROFILE
}
