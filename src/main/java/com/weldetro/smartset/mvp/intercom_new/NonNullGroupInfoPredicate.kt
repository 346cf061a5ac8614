/*
 * Suspend predicate that passes only a non-null group, so first waits until a current group
 * exists.
 */
package com.weldetro.smartset.mvp.intercom_new

import com.pelrorel.voip.core.group.domain.GroupInfo

class NonNullGroupInfoPredicate : suspend (GroupInfo?) -> Boolean {
    override suspend fun invoke(groupInfo: GroupInfo?): Boolean {
        return groupInfo != null
    }
}
