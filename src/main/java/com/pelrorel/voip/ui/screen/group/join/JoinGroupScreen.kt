/*
 * Shows the join-group screen: group details come from the view model's group flow and a progress
 * bar follows its loading flow. The view model is built from the fragment's arguments, and
 * `inject()` lookups resolve through the feature's own Koin instance. The cancel and back controls
 * navigate backward through the coordinator, while the join button hands off to the view model.
 */
package com.pelrorel.voip.ui.screen.group.join

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import coil.load
import com.pelrorel.voip.R
import com.pelrorel.voip.core.group.dto.GroupDTO
import com.pelrorel.voip.databinding.VoipScreenJoinGroupBinding
import com.pelrorel.voip.infrastructure.VoipFeatureCoordinator
import com.pelrorel.voip.infrastructure.di.modules.VoipFeatureComponent
import com.pelrorel.voip.infrastructure.utils.isApiHostUrl
import com.pelrorel.voip.ui.utils.bind
import com.pelrorel.voip.ui.utils.resolvePlural
import kotlinx.coroutines.flow.filterNotNull
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

internal class JoinGroupScreen : Fragment(R.layout.voip_screen_join_group), KoinComponent {
    /**
     * Overriding `getKoin` makes `inject()` resolve from the feature's container instead of a
     * global one.
     */
    override fun getKoin(): Koin = VoipFeatureComponent.koin

    private val viewBinding by viewBinding(VoipScreenJoinGroupBinding::bind)

    private val viewModel: JoinGroupViewModel by viewModel {
        // The arguments Bundle, which may be null, is the view model's only creation parameter.
        parametersOf(arguments)
    }

    private val coordinator: VoipFeatureCoordinator by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(viewBinding) {
        super.onViewCreated(view, savedInstanceState)
        // Null emissions are dropped, so details bind only once a group exists. Each later group
        // rebinds the text and reassigns the click listeners.
        viewModel.group.filterNotNull().bind(viewLifecycleOwner) { group ->
            joinGroupContent.root.visibility = View.VISIBLE
            bindGroupInfoContainer(group)
        }

        viewModel.isLoading.bind(viewLifecycleOwner) { isLoading ->
            progressBar.root.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }

    private fun bindGroupInfoContainer(group: GroupDTO) {
        val joinGroupContent = viewBinding.joinGroupContent
        joinGroupContent.title.text = getString(R.string.voIPJoinGroupPageTitle, group.title)
        joinGroupContent.subtitle.text = getString(R.string.voIPJoinGroupPageDescription, group.title)
        // The image view is hidden when the group has no icon URL.
        joinGroupContent.groupImage.isVisible = group.iconUrl != null
        // The icon host requires an API key header, which goes only to the app's own server
        joinGroupContent.groupImage.load(group.iconUrl) {
            if (isApiHostUrl(group.iconUrl)) addHeader("X-API-KEY", "YOUR_API_KEY")
        }

        val membersTextRes = resolvePlural(
            group.users.size,
            R.string.voIPGroupDetailsPageMember,
            R.string.voIPGroupDetailsPageMembers
        )

        // The chosen string is formatted with the member count. For example, 3 users puts 3 into
        // whichever resource `resolvePlural` picked.
        val membersCountText = getString(membersTextRes).format(group.users.size)
        joinGroupContent.membersCountLabel.text = membersCountText

        joinGroupContent.buttonCancel.setOnClickListener {
            coordinator.goBackward()
        }

        joinGroupContent.buttonJoinGroup.setOnClickListener {
            viewModel.joinGroup()
        }

        // The back icon does the same thing as the cancel button.
        joinGroupContent.iconBack.setOnClickListener {
            coordinator.goBackward()
        }
    }
}
