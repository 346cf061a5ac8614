/*
 * Holds the database schema version number, currently the first version.
 */
package com.weldetro.crash_detect.data.datasource.database.versioning

const val DATABASE_V1 = 1
