/*
 * A fragment screen where the user types a group name before creating a group. Each edit is copied
 * into the view model's groupName, the view model's validity flow enables or disables Next, and
 * its loading flow shows the progress overlay. Next calls createGroup, and back defers to the
 * feature coordinator.
 */
package com.pelrorel.voip.ui.screen.group.create.create_group_name

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrorel.voip.R
import com.pelrorel.voip.databinding.VoipScreenCreateGroupNameBinding
import com.pelrorel.voip.infrastructure.VoipFeatureCoordinator
import com.pelrorel.voip.infrastructure.di.modules.VoipFeatureComponent
import com.pelrorel.voip.ui.utils.bind
import com.pelrorel.voip.ui.utils.enable
import com.pelrorel.voip.ui.utils.showKeyboard
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf

class CreateGroupNameScreen : Fragment(R.layout.voip_screen_create_group_name), KoinComponent {

    /**
     * Koin lookups for inject and viewModel go to the feature component's container; both
     * delegates are lazy, so this runs only after voipFeatureComponent is assigned.
     */
    override fun getKoin(): Koin = voipFeatureComponent.getKoin()

    private val voipFeatureComponent = VoipFeatureComponent

    private val viewBinding: VoipScreenCreateGroupNameBinding by viewBinding(VoipScreenCreateGroupNameBinding::bind)

    /**
     * The fragment's arguments Bundle, possibly null, is handed to the view model factory as its
     * parameter.
     */
    private val viewModel: CreateGroupNameViewModel by viewModel { parametersOf(arguments) }

    private val coordinator: VoipFeatureCoordinator by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupObservers()
        viewBinding.groupNameInput.showKeyboard()
    }

    private fun setupObservers() = with(viewBinding) {
        viewModel.isLoading.bind(viewLifecycleOwner) { progressBar.root.isVisible = it }
        viewModel.groupNameValidFlow.bind(viewLifecycleOwner) {
            buttonNext.enable(it)
        }
    }

    private fun setupViews() {
        // Next starts disabled, so it cannot be tapped before the validity flow first reports
        // true.
        viewBinding.buttonNext.enable(false)
        viewBinding.buttonNext.setOnClickListener {
            viewModel.createGroup()
        }

        viewBinding.iconBack.setOnClickListener {
            coordinator.goBackward()
        }

        viewBinding.groupNameInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The whole current text replaces groupName after every edit, and the other two
                // callbacks do nothing.
                viewModel.groupName = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
    }
}
