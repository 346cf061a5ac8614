/*
 * Holds one column filter: column name, match value and two flags.
 */
package com.weldetro.smartset.domain.models.music.param

data class ColumnQuery(
    val columnName: String,
    val query: String,
    val optional: Boolean,
    val exclude: Boolean
)
