package com.weldetro.smartset.mvp.intercom.dmc.groups

/**
 * Different view states.
 */
enum class IntercomGroupsFragmentState {
    /**
     * Saved groups are listed.
     */
    GROUP_LIST,

    /**
     * A group is active.
     */
    ACTIVE_GROUP,

    /**
     * There are no saved groups.
     */
    NO_GROUPS;
}
