/*
 * Maps each vehicle type to a normal, a selected and a not-active drawable resource ID, plus a
 * string resource ID for its label. There are eleven constants, with ordinals 0 to 10 in
 * declaration order. Each label is numbered one above its ordinal, so STANDARD (ordinal 0) uses
 * VehicleType1 and SNOWMOBILE (ordinal 10) uses VehicleType11. Reordering or inserting constants
 * shifts the ordinals but leaves each constant with its own resources.
 */
package com.weldetro.smartset.domain.models.garage

import com.weldetro.smartset.R

/**
 * Every field is an Android resource ID from R, not an index into the list of types.
 */
enum class AvailableMotorcycleTypes(val icon : Int, val iconSelected : Int, val iconNotActive : Int, val typeString : Int){
    STANDARD(R.drawable.ic_bike_standard,R.drawable.ic_bike_standard_selected,R.drawable.ic_bike_standard_not_active,R.string.myGarageAddNewVehicleVehicleType1),
    TOURING(R.drawable.ic_bike_touring,R.drawable.ic_bike_touring_selected,R.drawable.ic_bike_touring_not_active,R.string.myGarageAddNewVehicleVehicleType2),
    ADVENTURE(R.drawable.ic_bike_adventure,R.drawable.ic_bike_adventure_selected,R.drawable.ic_bike_adventure_not_active,R.string.myGarageAddNewVehicleVehicleType3),
    CRUISER(R.drawable.ic_bike_cruiser,R.drawable.ic_bike_cruiser_selected,R.drawable.ic_bike_cruiser_not_active,R.string.myGarageAddNewVehicleVehicleType4),
    /**
     * The drawables here use the name sportbike rather than the constant's name.
     */
    SPORT(R.drawable.ic_bike_sportbike,R.drawable.ic_bike_sportbike_selected,R.drawable.ic_bike_sportbike_not_active,R.string.myGarageAddNewVehicleVehicleType5),
    SCOOTER(R.drawable.ic_bike_scooter,R.drawable.ic_bike_scooter_selected,R.drawable.ic_bike_scooter_not_active,R.string.myGarageAddNewVehicleVehicleType6),
    /**
     * The drawables here use the name mx rather than the constant's name.
     */
    MOTOCROSS(R.drawable.ic_bike_mx,R.drawable.ic_bike_mx_selected,R.drawable.ic_bike_mx_not_active,R.string.myGarageAddNewVehicleVehicleType7),
    ENDURO(R.drawable.ic_bike_enduro,R.drawable.ic_bike_enduro_selected,R.drawable.ic_bike_enduro_not_active,R.string.myGarageAddNewVehicleVehicleType8),
    /**
     * UTV, ATV and SNOWMOBILE sit in this enum alongside the motorcycle types and follow the same
     * four-resource pattern.
     */
    UTV(R.drawable.ic_bike_utv,R.drawable.ic_bike_utv_selected,R.drawable.ic_bike_utv_not_active,R.string.myGarageAddNewVehicleVehicleType9),
    ATV(R.drawable.ic_bike_atv,R.drawable.ic_bike_atv_selected,R.drawable.ic_bike_atv_not_active,R.string.myGarageAddNewVehicleVehicleType10),
    SNOWMOBILE(R.drawable.ic_bike_snowmobile,R.drawable.ic_bike_snowmobile_selected,R.drawable.ic_bike_snowmobile_not_active,R.string.myGarageAddNewVehicleVehicleType11)
}
