/*
 * Registers the Koin bindings that map the VoIP call and group interfaces to concrete
 * implementations. The call data source and the remote config source are singletons, built once on
 * first request and then shared. Every use case is a factory that builds a new object on each
 * injection. Each get() looks up a binding by the expected parameter type, so each of those types
 * needs exactly one unqualified binding in the loaded modules. Koin must be started with an
 * Android context, because two bindings read it.
 */
package com.pelrorel.voip.infrastructure.di.modules

import com.pelrorel.voip.core.call.datasource.LiveKitCallDataSource
import com.pelrorel.voip.core.call.datasource.VoipCallDataSource
import com.pelrorel.voip.core.call.usecase.trigger_members.TriggerMembersUseCase
import com.pelrorel.voip.core.call.usecase.trigger_members.TriggerVoipMembersUseCase
import com.pelrorel.voip.core.group.datasource.user_groups.UserGroupsDataSource
import com.pelrorel.voip.core.group.domain.IntercomType
import com.pelrorel.voip.core.group.usecase.ObserveGroupUseCase
import com.pelrorel.voip.core.group.usecase.ObserveGroupsUseCase
import com.pelrorel.voip.core.group.usecase.add_members.AddMembersIntercomGroupUseCase
import com.pelrorel.voip.core.group.usecase.add_members.AddMembersUseCase
import com.pelrorel.voip.core.group.usecase.create.CreateGroupUseCase
import com.pelrorel.voip.core.group.usecase.create.CreateIntercomGroupUseCase
import com.pelrorel.voip.core.group.usecase.delete_members.DeleteMembersIntercomGroupUseCase
import com.pelrorel.voip.core.group.usecase.delete_members.DeleteMembersUseCase
import com.pelrorel.voip.core.group.usecase.edit.EditGroupUseCase
import com.pelrorel.voip.core.group.usecase.edit.EditIntercomGroupUseCase
import com.pelrorel.voip.core.group.usecase.get_details.GetGroupDetailsUseCase
import com.pelrorel.voip.core.group.usecase.get_details.GetIntercomGroupDetailsUseCase
import com.pelrorel.voip.core.group.usecase.get_groups.GetGroupsUseCase
import com.pelrorel.voip.core.group.usecase.get_groups.GetIntercomGroupsUseCase
import com.pelrorel.voip.core.group.usecase.join.JoinGroupUseCase
import com.pelrorel.voip.core.group.usecase.join.JoinIntercomGroupUseCase
import com.pelrorel.voip.core.group.usecase.leave.LeaveIntercomGroupUseCase
import com.pelrorel.voip.core.group.usecase.leave.LeaveUseCase
import com.pelrorel.voip.core.group.usecase.upload_image.UploadGroupImageUseCase
import com.pelrorel.voip.core.group.usecase.upload_image.UploadIntercomGroupImageUseCase
import com.pelrorel.voip.core.remote_config.RemoteConfigDataSource
import io.ktor.client.HttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module

/**
 * Qualifier name for the user info binding. Both the call data source and the group details use
 * case ask for it by this name, so a binding with the same name has to be loaded or those lookups
 * throw.
 */
const val VOIP_USER_INFO = "voip_user_info"

val dataVoipModule: Module = module {
    // Single: every consumer of VoipCallDataSource gets the same LiveKit instance, built lazily on
    // first resolution.
    single<VoipCallDataSource> {
        LiveKitCallDataSource(
            context = androidApplication(),
            userInfoProvider = get(named(VOIP_USER_INFO)),
            httpClient = get(),
            remoteConfig = get()
        )
    }
    factory<ObserveGroupUseCase> { ObserveGroupUseCase(get()) }
    factory<ObserveGroupsUseCase> { ObserveGroupsUseCase(get()) }
    factory<AddMembersUseCase> { AddMembersIntercomGroupUseCase(get(), get()) }
    factory<CreateGroupUseCase> { CreateIntercomGroupUseCase(get(), get()) }
    factory<GetGroupDetailsUseCase> {
        GetIntercomGroupDetailsUseCase(get(), userInfoFactory = get(named(VOIP_USER_INFO)))
    }
    factory<DeleteMembersUseCase> { DeleteMembersIntercomGroupUseCase(get(), get()) }
    factory<EditGroupUseCase> { EditIntercomGroupUseCase(get(), get()) }
    factory<LeaveUseCase> { LeaveIntercomGroupUseCase(get(), get()) }
    factory<GetGroupsUseCase> { GetIntercomGroupsUseCase(get()) }
    // Bound under the VOIP enum qualifier, so an injection point must pass that same qualifier; a
    // plain type lookup does not match it.
    factory<TriggerMembersUseCase>(IntercomType.VOIP.qualifier) { TriggerVoipMembersUseCase(get(), get()) }
    factory<UploadGroupImageUseCase> {
        UploadIntercomGroupImageUseCase(
            get(),
            get(),
            androidApplication()
        )
    }
    factory<JoinGroupUseCase> { JoinIntercomGroupUseCase(get(), get()) }
    // Position in the module does not matter, because Koin resolves definitions when they are
    // requested, not in declaration order.
    single<RemoteConfigDataSource> {
        RemoteConfigDataSource(
            get(), androidContext()
        )
    }
}
