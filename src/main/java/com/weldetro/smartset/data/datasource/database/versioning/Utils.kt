/*
 * Wraps a lambda in an anonymous Room Migration between two schema versions, so each migration
 * step fits in one call.
 */
package com.weldetro.smartset.data.datasource.database.versioning

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

fun migrationOf(from: Int, to: Int, migration: (database: SupportSQLiteDatabase) -> Unit) = object : Migration(
    from,
    to
) {
    override fun migrate(database: SupportSQLiteDatabase) {
        migration.invoke(database)
    }
}
