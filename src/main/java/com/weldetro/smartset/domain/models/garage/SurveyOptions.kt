/*
 * Defines eight fixed survey options, each bundling three drawable resources, a string resource
 * and a numeric id. The first two drawables are the unchecked and selected looks, and the third is
 * a chip icon.
 */
package com.weldetro.smartset.domain.models.garage

import com.weldetro.smartset.R

/**
 * Every Int field except id comes from the generated R class and can change between builds. The id
 * is set by hand and is unique across entries.
 */
enum class SurveyOptions(
    val icon: Int,
    val iconChecked: Int,
    val chipIcon: Int,
    val optionString: Int,
    val id : Int
) {
    /**
     * Ids run from 1001 to 1008 but not in declaration order, so an entry's ordinal never gives
     * its id.
     */
    MOTORCYCLE_RIDER(
        R.drawable.ic_motorcycle_rider_unchecked,
        R.drawable.ic_motorcycle_rider_selected,
        R.drawable.ic_motorcycle,
        R.string.myProfileUserActivitiesUserActivity1,
        1001
    ),
    /**
     * Declared second, yet it holds 1008, the highest id.
     */
    DIRT_BIKE_RIDER(
        R.drawable.ic_dirt_bike_rider_unchecked,
        R.drawable.ic_dirt_bike_rider_selected,
        R.drawable.ic_dirt_bike,
        R.string.myProfileUserActivitiesUserActivity1a,
        1008
    ),
    UTV_RIDER(
        R.drawable.ic_utvatv_rider_unchecked,
        R.drawable.ic_utvatv_rider_selected,
        R.drawable.ic_utv_atv,
        R.string.myProfileUserActivitiesUserActivity2,
        1002
    ),
    ATV_RIDER(
        R.drawable.ic_atv_unchecked,
        R.drawable.ic_atv_selected,
        R.drawable.ic_atv,
        R.string.myProfileUserActivitiesUserActivity2a,
        1006
    ),
    SKIER(
        R.drawable.ic_skier_unchecked,
        R.drawable.ic_skier_selected,
        R.drawable.ic_skis,
        R.string.myProfileUserActivitiesUserActivity3,
        1003
    ),
    SNOWBOARDER(
        R.drawable.ic_snowboarder_unchecked,
        R.drawable.ic_snowboarder_selected,
        R.drawable.ic_snowboard,
        R.string.myProfileUserActivitiesUserActivity4,
        1004
    ),
    BICYCLE_RIDER(
        R.drawable.ic_bicycle_rider_unchecked,
        R.drawable.ic_bicycle_rider_selected,
        R.drawable.ic_bicycle,
        R.string.myProfileUserActivitiesUserActivity5,
        1005
    ),
    SNOWMOBILE_RIDER(
        R.drawable.ic_snowmobile_unchecked,
        R.drawable.ic_snowmobile_selected,
        R.drawable.ic_snowmobile,
        R.string.myProfileUserActivitiesUserActivity6,
        1007
    )
}
