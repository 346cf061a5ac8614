/*
 * Sends a whole list of intercom groups in one POST to the batch migration endpoint and gets back
 * a list of per-group results, or a null body.
 */
package com.weldetro.smartset.data.datasource.network.api

import com.weldetro.smartset.data.datasource.network.models.intercom.IntercomGroupMigrationModel
import com.weldetro.smartset.data.datasource.network.models.intercom.IntercomGroupMigrationResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface IntercomGroupMigrationApi {
    @POST("intercom-groups/groups/migration/batch")
    suspend fun migrateGroups(@Body intercomGroupList: List<IntercomGroupMigrationModel>): Response<List<IntercomGroupMigrationResponse>?>
}
