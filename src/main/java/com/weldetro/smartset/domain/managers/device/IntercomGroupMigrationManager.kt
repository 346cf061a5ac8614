/*
 * Suspending entry point that performs the intercom group migration.
 */
package com.weldetro.smartset.domain.managers.device

interface IntercomGroupMigrationManager {
    suspend fun migrate()
}
