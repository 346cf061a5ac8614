/*
 * Registers Koin factories for the group-management and QR-scanning screen ViewModels, each built
 * on request from dependencies resolved with get(). Most definitions also take a navigation Bundle
 * as their only parameter, so those screens must be requested with parametersOf(bundle). String
 * arguments wrapped in requireNotNull make creation throw IllegalArgumentException when the key is
 * absent. Boolean arguments read with getBoolean fall back to false instead.
 */
package com.pelrorel.voip.infrastructure.di.modules

import android.os.Bundle
import com.pelrorel.voip.core.group.domain.IntercomType
import com.pelrorel.voip.ui.screen.group.create.create_group_name.CreateGroupNameViewModel
import com.pelrorel.voip.ui.screen.group.create.invite_friends.InviteFriendsViewModel
import com.pelrorel.voip.ui.screen.group.create.upload_group_image.UploadGroupImageViewModel
import com.pelrorel.voip.ui.screen.group.edit.image.EditImageViewModel
import com.pelrorel.voip.ui.screen.group.edit.name.EditNameViewModel
import com.pelrorel.voip.ui.screen.group.invite_members.InviteMembersViewModel
import com.pelrorel.voip.ui.screen.group.join.JoinGroupViewModel
import com.pelrorel.voip.ui.screen.group.settings.main.MainSettingsViewModel
import com.pelrorel.voip.ui.screen.group.settings.remove_members.RemoveMembersSharedViewModel
import com.pelrorel.voip.ui.screen.group.settings.remove_members.RemoveMembersViewModel
import com.pelrorel.voip.ui.screen.group.view.GroupViewModel
import com.pelrorel.voip.ui.screen.groups.view.ViewGroupsViewModel
import com.pelrorel.voip.ui.screen.scan_qr.ScanQrCodeViewModel
import com.google.mlkit.vision.barcode.BarcodeScanning
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module

/**
 * uiModule must be loaded into Koin together with the modules that supply the coordinators, use
 * cases and data sources these definitions resolve, or resolution fails when a screen is created.
 */
val uiModule = module {
    viewModel {
        CreateGroupNameViewModel(
            navigationCoordinator = get(),
            createGroupUseCase = get(),
        )
    }
    // Reads the lowercase key "groupId", so the caller's Bundle must use exactly that key. An id
    // stored under "ARG_GROUP_ID" would still fail here.
    viewModel { (bundle: Bundle) ->
        UploadGroupImageViewModel(
            navigationCoordinator = get(),
            groupId = requireNotNull(bundle.getString("groupId")),
            uploadGroupImageUseCase = get(),
        )
    }

    viewModel { (bundle: Bundle) ->
        InviteFriendsViewModel(
            navigationCoordinator = get(),
            groupId = requireNotNull(bundle.getString("groupId")),
            observeGroupUseCase = get(),
        )
    }

    viewModel {
        // A new ML Kit barcode scanner client is created for each ViewModel instance rather than
        // taken from the graph.
        ScanQrCodeViewModel(
            barcodeScanner = BarcodeScanning.getClient(),
            openDefaultWebBrowser = get(),
        )
    }

    viewModel { (bundle: Bundle) ->
        JoinGroupViewModel(
            navigationCoordinator = get(),
            groupId = requireNotNull(bundle.getString("groupId")),
            joinGroupUseCase = get(),
            getGroupDetailsUseCase = get(),
        )
    }

    // Both flags use getBoolean, so a missing key means no auto-join and no default-group dialog.
    // The trigger use case is resolved under the qualifier derived from IntercomType.VOIP, so only
    // a binding registered with that qualifier satisfies it.
    viewModel { (bundle: Bundle) ->
        GroupViewModel(
            callAutoJoin = bundle.getBoolean("ARG_CALL_AUTO_JOIN"),
            groupId = requireNotNull(bundle.getString("ARG_GROUP_ID")),
            navigationCoordinator = get(),
            observeGroupUseCase = get(),
            joinGroupCallUseCase = get(),
            leaveGroupCallUseCase = get(),
            triggerMembersUseCase = get(IntercomType.VOIP.qualifier),
            changeDefaultGroupUseCase = get(),
            callDataSource = get(),
            defaultGroupDataSource = get(),
            showSetGroupAsDefaultDialog = bundle.getBoolean("ARG_SHOW_SET_GROUP_AS_DEFAULT_DIALOG"),
        )
    }

    // curSelectedGroupId is mandatory, so the groups list can only be opened when a currently
    // selected group id is passed under ARG_CUR_SELECTED_GROUP_ID.
    viewModel { (bundle: Bundle) ->
        ViewGroupsViewModel(
            navigationCoordinator = get(),
            observeGroupsUseCase = get(),
            curSelectedGroupId = requireNotNull(bundle.getString("ARG_CUR_SELECTED_GROUP_ID")),
            openDefaultWebBrowser = get(),
        )
    }

    viewModel { (bundle: Bundle) ->
        InviteMembersViewModel(
            groupId = requireNotNull(bundle.getString("groupId")),
            navigationCoordinator = get(),
            observeGroupUseCase = get(),
        )
    }

    viewModel { (bundle: Bundle) ->
        RemoveMembersViewModel(
            navigationCoordinator = get(),
            voipFeatureCoordinator = get(),
            observeGroupUseCase = get(),
            groupId = requireNotNull(bundle.getString("groupId")),
        )
    }

    viewModel {
        // Takes no Bundle parameter, so it can be resolved without parametersOf; every dependency
        // comes from the graph.
        RemoveMembersSharedViewModel(
            deleteMembersUseCase = get(),
            voipFeatureCoordinator = get(),
            settingsContainerCoordinator = get(),
            groupsCoordinator = get(),
            leaveUseCase = get(),
        )
    }

    // Uses the lowercase "groupId" key, unlike the edit screens below, which read "ARG_GROUP_ID".
    viewModel { (bundle: Bundle) ->
        MainSettingsViewModel(
            groupId = requireNotNull(bundle.getString("groupId")),
            navigationCoordinator = get(),
            groupsCoordinator = get(),
            voipFeatureCoordinator = get(),
            changeDefaultGroupUseCase = get(),
            observeGroupUseCase = get(),
        )
    }

    // Both the group id and the current name are required. A missing name fails creation just as a
    // missing id does.
    viewModel { (bundle: Bundle) ->
        EditNameViewModel(
            navigationCoordinator = get(),
            changeGroupUseCase = get(),
            groupId = requireNotNull(bundle.getString("ARG_GROUP_ID")),
            oldGroupName = requireNotNull(bundle.getString("ARG_GROUP_NAME")),
        )
    }

    // oldGroupImageUrl is read without requireNotNull, so a Bundle with no image entry yields null
    // here, while ARG_GROUP_ID stays mandatory.
    viewModel { (bundle: Bundle) ->
        EditImageViewModel(
            oldGroupImageUrl = bundle.getString("ARG_GROUP_IMAGE_ID"),
            navigationCoordinator = get(),
            groupId = requireNotNull(bundle.getString("ARG_GROUP_ID")),
            uploadGroupImageUseCase = get(),
        )
    }
}
