/*
 * Sorts the local member ahead of the others, because the swapped arguments make true compare
 * first.
 */
package com.weldetro.smartset.mvp.intercom_new

import com.pelrorel.voip.core.group.domain.MemberInfo

class LocalMemberComparator : Comparator<MemberInfo> {
    override fun compare(first: MemberInfo, second: MemberInfo): Int {
        return compareValues(second.isLocal, first.isLocal)
    }
}
