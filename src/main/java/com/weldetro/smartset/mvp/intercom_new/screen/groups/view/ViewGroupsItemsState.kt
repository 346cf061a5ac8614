/*
 * Three mutually exclusive content states for the groups view: a list, an empty search result, or
 * no groups.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.groups.view

sealed interface ViewGroupsItemsState {
    data object GroupsList : ViewGroupsItemsState
    data object EmptySearchResult : ViewGroupsItemsState
    data object EmptyGroups : ViewGroupsItemsState
}
