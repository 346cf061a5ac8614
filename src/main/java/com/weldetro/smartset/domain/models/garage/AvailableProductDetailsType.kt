/*
 * Names two kinds of catalogue detail, brands and models, as plain constants.
 */
package com.weldetro.smartset.domain.models.garage

enum class AvailableProductDetailsType{
    BRANDS,
    MODELS
}
