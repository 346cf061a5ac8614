/*
 * Lists activity kinds with numeric ids and converts names and ids into them, falling back to
 * UNKNOWN.
 */
package com.weldetro.crash_detect.domain.models.activity.enums

enum class ActivityType(val activity: Int) {
    IN_VEHICLE(0),
    ON_BICYCLE(1),
    ON_FOOT(2),
    STILL(3),
    UNKNOWN(4),
    TILTING(5),
    WALKING(7),
    RUNNING(8);

    companion object {
        /**
         * Needs the exact constant name, so "walking" gives UNKNOWN.
         */
        fun fromString(value: String): ActivityType {
            return try {
                ActivityType.valueOf(value)
            } catch (e: IllegalArgumentException) {
                UNKNOWN
            } catch (e: NullPointerException) {
                UNKNOWN
            }
        }

        /**
         * Maps each type to its activity id and drops repeats in first-seen order, e.g. [WALKING,
         * UNKNOWN, WALKING] gives [7, 4].
         */
        fun toIds(types: List<ActivityType>): List<Int> {
            return types.map { when (it) {
                IN_VEHICLE -> 0
                ON_BICYCLE -> 1
                ON_FOOT -> 2
                STILL -> 3
                TILTING -> 5
                WALKING -> 7
                RUNNING -> 8
                else -> 4
            } }.toSet().toList()
        }

        /**
         * Unlisted ids such as 6 become UNKNOWN and repeats collapse, so [6, 9, 7] gives [UNKNOWN,
         * WALKING].
         */
        fun fromIds(ids: List<Int>): List<ActivityType> {
            return ids.map { when (it) {
                0 -> IN_VEHICLE
                1 -> ON_BICYCLE
                2 -> ON_FOOT
                3 -> STILL
                5 -> TILTING
                7 -> WALKING
                8 -> RUNNING
                else -> UNKNOWN
            } }.toSet().toList()
        }
    }
}
