/*
 * Maps each helmet type to three drawable resource IDs, one per display state (normal, selected,
 * not active), plus a string resource ID for its label. Constants take ordinals 0 to 5 in
 * declaration order. Each label resource is numbered one above its ordinal, so FULL_FACE (ordinal
 * 0) uses HelmetType1 and ADVENTURE (ordinal 5) uses HelmetType6.
 */
package com.weldetro.smartset.domain.models.garage

import com.weldetro.smartset.R

/**
 * All four values are Android resource IDs from the generated R class, not indexes, so they must
 * be resolved through resources before display.
 */
enum class AvailableHelmetTypes(val icon : Int, val iconSelected : Int, val iconNotActive : Int, val typeString : Int){
    FULL_FACE(R.drawable.ic_helmet_full_face,R.drawable.ic_helmet_full_face_selected,R.drawable.ic_helmet_full_face_not_active,R.string.myGarageAddNewHelmetHelmetType1),
    MODULAR(R.drawable.ic_helmet_flip_up,R.drawable.ic_helmet_flip_up_selected,R.drawable.ic_helmet_flip_up_not_active,R.string.myGarageAddNewHelmetHelmetType2),
    OPEN_FACE(R.drawable.ic_helmet_open_face,R.drawable.ic_helmet_open_face_selected,R.drawable.ic_helmet_open_face_not_active,R.string.myGarageAddNewHelmetHelmetType3),
    HALF_HELMET(R.drawable.ic_helmet_half_helmet,R.drawable.ic_helmet_half_helmet_selected,R.drawable.ic_helmet_half_helmet_not_active,R.string.myGarageAddNewHelmetHelmetType4),
    /**
     * This ADVENTURE is a different constant from AvailableMotorcycleTypes.ADVENTURE; the two only
     * share a name.
     */
    OFF_ROAD(R.drawable.ic_helmet_offroad,R.drawable.ic_helmet_offroad_selected,R.drawable.ic_helmet_offroad_not_active,R.string.myGarageAddNewHelmetHelmetType5),
    ADVENTURE(R.drawable.ic_helmet_adventure,R.drawable.ic_helmet_adventure_selected,R.drawable.ic_helmet_adventure_not_active,R.string.myGarageAddNewHelmetHelmetType6)
}
