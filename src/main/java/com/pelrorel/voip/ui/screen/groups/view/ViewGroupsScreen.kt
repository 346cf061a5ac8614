/*
 * Shows the user's groups in a list and routes taps to the view model or to two coordinators. Koin
 * supplies these from the feature's own component, and the view model is created with this
 * fragment's arguments. The adapter passes item and "more" taps to the view model. The view
 * model's groups stream refills the list and is bound to the view lifecycle owner, not the
 * fragment.
 */
package com.pelrorel.voip.ui.screen.groups.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrorel.voip.R
import com.pelrorel.voip.databinding.VoipScreenViewGroupsBinding
import com.pelrorel.voip.infrastructure.VoipFeatureCoordinator
import com.pelrorel.voip.infrastructure.di.modules.VoipFeatureComponent
import com.pelrorel.voip.ui.component.basic.VerticalSpaceItemDecoration
import com.pelrorel.voip.ui.component.groups.GroupItemAdapter
import com.pelrorel.voip.ui.screen.groups.GroupsCoordinator
import com.pelrorel.voip.ui.utils.bind
import com.pelrorel.voip.ui.utils.dpToPx
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf

internal class ViewGroupsScreen : Fragment(R.layout.voip_screen_view_groups), KoinComponent by VoipFeatureComponent {

    private val viewBinding by viewBinding(VoipScreenViewGroupsBinding::bind)
    private val viewModel by viewModel<ViewGroupsViewModel> { parametersOf(arguments) }
    private val coordinator by inject<GroupsCoordinator>()
    private val featureCoordinator by inject<VoipFeatureCoordinator>()
    /**
     * Created lazily, on first use in onViewCreated, because its callbacks point at the view
     * model.
     */
    private val adapter by lazy { GroupItemAdapter(viewModel::onItemClicked, viewModel::onMoreClicked) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(viewBinding) {
            super.onViewCreated(view, savedInstanceState)

            // The spacing is given in dp and converted to pixels with the current context.
            groups.addItemDecoration(ITEM_MARGIN.dpToPx(requireContext()).let(::VerticalSpaceItemDecoration))
            groups.adapter = adapter

            viewModel.groups.bind(viewLifecycleOwner) { adapter.submitList(it) }
            buttonCreateGroup.setOnClickListener { viewModel.createNewGroup() }
            crossIcon.setOnClickListener { coordinator.close() }
            // The QR scanner is requested first, then this screen is closed.
            buttonJoinGroup.setOnClickListener {
                featureCoordinator.goToQrScanner()
                coordinator.close()
            }
        }
    }

    private companion object {

        const val ITEM_MARGIN = 8
    }
}
