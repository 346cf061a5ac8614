package com.weldetro.smartset.mvp.intercom_new

import com.pelrorel.voip.core.group.domain.GroupInfo

/**
 * Predicate that checks if a list of groups is not empty.
 */
class NonEmptyGroupsPredicate : suspend (List<GroupInfo>) -> Boolean {
    /**
     * Used with first() to suspend until at least one group arrives.
     */
    override suspend fun invoke(groups: List<GroupInfo>): Boolean {
        return groups.isNotEmpty()
    }
}
