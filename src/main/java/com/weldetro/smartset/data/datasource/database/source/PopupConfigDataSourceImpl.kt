package com.weldetro.smartset.data.datasource.database.source

/**
 * SQLite insert reports -1 as the row id when nothing is inserted.
 */
private const val INVALID_ROW_ID = -1L
