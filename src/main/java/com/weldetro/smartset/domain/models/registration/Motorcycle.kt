/*
 * Describes a motorcycle by model, type and fuel type; the year may be null.
 */
package com.weldetro.smartset.domain.models.registration

data class Motorcycle(
        val model : String,
        val year : Int?,
        val type : String,
        val fuelType: String
)
