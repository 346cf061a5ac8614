/*
 * Named schema version numbers 1 through 12 for the app database; each constant equals its numeric
 * suffix.
 */
package com.weldetro.smartset.data.datasource.database.versioning

const val APP_DATABASE_V1 = 1
const val APP_DATABASE_V2 = 2
const val APP_DATABASE_V3 = 3
const val APP_DATABASE_V4 = 4
const val APP_DATABASE_V5 = 5
const val APP_DATABASE_V6 = 6
const val APP_DATABASE_V7 = 7
const val APP_DATABASE_V8 = 8
const val APP_DATABASE_V9 = 9
const val APP_DATABASE_V10 = 10
const val APP_DATABASE_V11 = 11
const val APP_DATABASE_V12 = 12
