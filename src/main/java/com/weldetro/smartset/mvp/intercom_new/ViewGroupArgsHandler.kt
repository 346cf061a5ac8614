package com.weldetro.smartset.mvp.intercom_new

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Handles the ViewGroup entry point: waits until groups are loaded,
 * then navigates to the requested group if it can be found.
 */
class ViewGroupArgsHandler(
    private val viewModel: IntercomNewViewModel,
    private val entryPointArg: EntryPointArg,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the groups flow emits a non-empty list, and never returns while it stays
        // empty.
        viewModel.groupDataSource.groupsFlow
            .first(predicate = NonEmptyGroupsPredicate())
        // The cast throws unless the arg is ViewGroup. An unknown group navigates nowhere.
        viewModel.getGroupOrRefresh((entryPointArg as EntryPointArg.ViewGroup).groupId)
            ?.let { groupRef ->
                viewModel.emit(IntercomNewNavigation.ViewGroup(groupRef))
            }
    }
}
