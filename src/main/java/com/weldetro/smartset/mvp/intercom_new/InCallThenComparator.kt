/*
 * Orders members by the wrapped comparator and, only on a tie, puts in-call members first.
 */
package com.weldetro.smartset.mvp.intercom_new

import com.pelrorel.voip.core.group.domain.MemberInfo

class InCallThenComparator(
    private val thenByDescending: Comparator<MemberInfo>
) : Comparator<MemberInfo> {
    override fun compare(first: MemberInfo, second: MemberInfo): Int {
        // The swapped arguments sort true first: first in call, second not gives
        // compareValues(false, true) = -1.
        return thenByDescending.compare(first, second).takeIf { it != 0 }
            ?: compareValues(
                second.isInCall,
                first.isInCall,
            )
    }

}
