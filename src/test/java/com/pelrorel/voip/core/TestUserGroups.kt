package com.pelrorel.voip.core

import arrow.core.Either
import arrow.core.right
import com.pelrorel.voip.core.group.datasource.user_groups.UserGroupsDataSource
import com.pelrorel.voip.core.group.domain.GroupInfo
import com.pelrorel.voip.infrastructure.di.modules.networkVoipModule
import com.pelrorel.voip.infrastructure.error.IntercomError
import io.ktor.client.HttpClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/** The groups API client of the voip module for this host and OkHttp client. */
fun voipHttpClient(apiHost: String, okHttpClient: OkHttpClient = OkHttpClient()): HttpClient {
    val koin = koinApplication {
        modules(networkVoipModule, module {
            single(named("intercom_api_host")) { apiHost }
            single(named("intercom_ok_http_client")) { okHttpClient }
        })
    }
    // The module keeps its single client until its Koin closes; the client itself stays open.
    return koin.koin.get<HttpClient>().also { koin.close() }
}

/** The user's groups as the app holds them (its own data source is not built yet): refresh() loads onRefresh. */
class TestUserGroups(private val onRefresh: suspend () -> List<GroupInfo>? = { null }) : UserGroupsDataSource {
    var refreshes = 0
    override val groupsFlow = MutableStateFlow<List<GroupInfo>>(emptyList())
    override val groupsUpdated: Flow<Unit> = emptyFlow()
    override val remoteGroups: List<GroupInfo> get() = groupsFlow.value
    override suspend fun hasGroups() = groupsFlow.value.isNotEmpty()
    override fun isRefreshing(): StateFlow<Boolean> = MutableStateFlow(false)
    override suspend fun refresh(includeUserData: Boolean): Either<IntercomError.Generic, Unit> {
        refreshes++
        onRefresh()?.let { groupsFlow.value = it }
        return Unit.right()
    }
    override suspend fun syncSelectedGroupDetails(remoteGroups: List<GroupInfo>) = Unit
    override fun observe(id: String): Flow<GroupInfo?> = flowOf(groupsFlow.value.firstOrNull { it.id == id })
    override fun observeInCall(): Flow<GroupInfo?> = flowOf(null)
    override fun observeVoipGroup(): Flow<GroupInfo?> = flowOf(null)
    override fun observeDeviceGroup(): Flow<GroupInfo?> = flowOf(null)
}
