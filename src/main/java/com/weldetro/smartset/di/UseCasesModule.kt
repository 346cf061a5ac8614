/*
 * Registers the app's use-case implementations with Koin so callers can ask for a use-case
 * interface and get a concrete class. Home, device and account use cases are bound by type alone.
 * The intercom call use cases are bound three times each, one per IntercomType, and are told apart
 * only by that qualifier. LeaveCurrentIntercomCallUseCase is built by pulling those qualified
 * leave bindings back out of the same graph.
 */
package com.weldetro.smartset.di

import com.weldetro.smartset.data.use_cases.device.GetDeviceInfoListUseCaseImpl
import com.weldetro.smartset.data.use_cases.device.UnitSelectionNavigationUseCaseImpl
import com.weldetro.smartset.data.use_cases.home.DataCollectionUserCaseImpl
import com.weldetro.smartset.data.use_cases.home.DownloadInfoUseCaseImpl
import com.weldetro.smartset.data.use_cases.home.HomeDialogNavigationUseCaseImpl
import com.weldetro.smartset.data.use_cases.home.HomeNavigationUseCaseImpl
import com.weldetro.smartset.data.use_cases.home.PocketGuidesUseCaseImpl
import com.weldetro.smartset.data.use_cases.home.SubscriptionUseCaseImpl
import com.weldetro.smartset.data.use_cases.user.DeleteUserAccountUseCaseImpl
import com.weldetro.smartset.domain.use_cases.bluetooth.JoinBluetoothGroupCallUseCase
import com.weldetro.smartset.domain.use_cases.bluetooth.LeaveBluetoothGroupCallUseCase
import com.weldetro.smartset.domain.use_cases.bluetooth.TriggerBluetoothMembersUseCase
import com.weldetro.smartset.domain.use_cases.device.GetDeviceInfoListUseCase
import com.weldetro.smartset.domain.use_cases.device.UnitSelectionNavigationUseCase
import com.weldetro.smartset.domain.use_cases.dmc.JoinDMCGroupCallUseCase
import com.weldetro.smartset.domain.use_cases.dmc.LeaveDMCGroupCallUseCase
import com.weldetro.smartset.domain.use_cases.dmc.TriggerDMCMembersUseCase
import com.weldetro.smartset.domain.use_cases.home.DataCollectionUseCase
import com.weldetro.smartset.domain.use_cases.home.DownloadInfoUseCase
import com.weldetro.smartset.domain.use_cases.home.HomeDialogNavigationUseCase
import com.weldetro.smartset.domain.use_cases.home.HomeNavigationUseCase
import com.weldetro.smartset.domain.use_cases.home.PocketGuidesUseCase
import com.weldetro.smartset.domain.use_cases.home.SubscriptionUseCase
import com.weldetro.smartset.domain.use_cases.intercom.LeaveCurrentIntercomCallUseCase
import com.weldetro.smartset.domain.use_cases.user.DeleteUserAccountUseCase
import com.weldetro.smartset.domain.use_cases.voip.JoinVoipGroupCallUseCase
import com.weldetro.smartset.domain.use_cases.voip.LeaveVoipGroupCallUseCase
import com.pelrorel.voip.core.call.usecase.join_group_call.JoinGroupCallUseCase
import com.pelrorel.voip.core.call.usecase.leave_group_call.LeaveGroupCallUseCase
import com.pelrorel.voip.core.call.usecase.trigger_members.TriggerMembersUseCase
import com.pelrorel.voip.core.group.datasource.user_groups.UserGroupsDataSource
import com.pelrorel.voip.core.group.domain.IntercomType
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module

/**
 * Koin resolves these definitions lazily when an instance is requested, so the order of the
 * entries does not matter.
 */
val useCaseModule = module {

    // A factory builds a new instance on every request, so a factory-bound use case keeps no state
    // between injections.
    factory<SubscriptionUseCase> { SubscriptionUseCaseImpl(get()) }

    // Plain get() calls resolve constructor parameters by type, while
    // get(named("services_context")) picks the definition registered under that name.
    factory<PocketGuidesUseCase> { PocketGuidesUseCaseImpl(get(), get(), get(named("services_context"))) }

    factory<DownloadInfoUseCase> { DownloadInfoUseCaseImpl(get(), get()) }

    // androidContext() throws unless the Koin start-up supplied an Android context.
    factory<DataCollectionUseCase> { DataCollectionUserCaseImpl(androidContext()) }

    // A single is built once and then shared, so whatever it receives through get() is held for as
    // long as the Koin container lives, even if that dependency is itself factory-bound.
    single<HomeNavigationUseCase> { HomeNavigationUseCaseImpl(get(), get(named("services_context")), get(), get()) }

    single<UnitSelectionNavigationUseCase> { UnitSelectionNavigationUseCaseImpl(get(named("services_context"))) }

    factory<GetDeviceInfoListUseCase> { GetDeviceInfoListUseCaseImpl(get(), get()) }

    factory<DeleteUserAccountUseCase> { DeleteUserAccountUseCaseImpl(get()) }

    single<HomeDialogNavigationUseCase> { HomeDialogNavigationUseCaseImpl(get(), get(), get(), get(), get(named("services_context")), get()) }

    // Each type is bound once per intercom type under that type's qualifier, so these three
    // bindings do not override one another.
    factory<JoinGroupCallUseCase>(qualifier = IntercomType.DMC.qualifier) { JoinDMCGroupCallUseCase() }
    factory<LeaveGroupCallUseCase>(qualifier = IntercomType.DMC.qualifier) { LeaveDMCGroupCallUseCase() }
    factory<TriggerMembersUseCase>(qualifier = IntercomType.DMC.qualifier) { TriggerDMCMembersUseCase() }

    // The Bluetooth variants take no constructor arguments, the same as the DMC ones.
    factory<JoinGroupCallUseCase>(qualifier = IntercomType.BLUETOOTH.qualifier) { JoinBluetoothGroupCallUseCase() }
    factory<LeaveGroupCallUseCase>(qualifier = IntercomType.BLUETOOTH.qualifier) { LeaveBluetoothGroupCallUseCase() }
    factory<TriggerMembersUseCase>(qualifier = IntercomType.BLUETOOTH.qualifier) { TriggerBluetoothMembersUseCase() }

    // Only join and leave are bound for VOIP in this module, and unlike the DMC and Bluetooth
    // variants, each takes one injected dependency.
    factory<JoinGroupCallUseCase>(qualifier = IntercomType.VOIP.qualifier) { JoinVoipGroupCallUseCase(get()) }
    factory<LeaveGroupCallUseCase>(qualifier = IntercomType.VOIP.qualifier) { LeaveVoipGroupCallUseCase(get()) }

    // Every LeaveGroupCallUseCase binding here has a qualifier, so each lookup below must name
    // one.
    factory<LeaveCurrentIntercomCallUseCase> {
        // The arguments are positional, so VOIP, DMC and Bluetooth must stay in the order the
        // constructor declares them.
        LeaveCurrentIntercomCallUseCase(
            get<UserGroupsDataSource>(),
            get<LeaveGroupCallUseCase>(qualifier = IntercomType.VOIP.qualifier),
            get<LeaveGroupCallUseCase>(qualifier = IntercomType.DMC.qualifier),
            get<LeaveGroupCallUseCase>(qualifier = IntercomType.BLUETOOTH.qualifier),
        )
    }
}
