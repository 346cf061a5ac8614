package com.pelrorel.voip.core.group.domain

/**
 * Sealed: adding a case forces every exhaustive when, such as handle, to cover it.
 */
sealed interface GroupError {
    data object NotFound : GroupError
    data object GroupIsFull : GroupError
}
