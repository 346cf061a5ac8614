/*
 * Sort direction, either ascending (ASC) or descending (DESC).
 */
package com.weldetro.smartset.domain.base

enum class SortOrder {
    ASC, DESC
}
