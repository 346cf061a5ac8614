/*
 * Names two product kinds, helmet and motorcycle, with no resources attached.
 */
package com.weldetro.smartset.domain.models.garage

enum class AvailableProductTypes{
    HELMET,
    MOTORCYCLE
}
