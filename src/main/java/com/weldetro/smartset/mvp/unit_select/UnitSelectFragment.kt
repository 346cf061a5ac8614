/*
 * Shows a list of units, lets the user pick one and passes clicks and selection changes to
 * UnitSelectViewModel, which is created with the fragment arguments. onCreateView inflates the
 * binding and sets up the toolbar, button text and listeners. onViewCreated then attaches the
 * adapter with its selection tracker and starts collecting the view model flows. Those flows drive
 * the progress indicator, the not-found layout, the list contents, the selected item, the next
 * button state and the dialogs. The nullable binding is the shared state, and it lives only
 * between onCreateView and onDestroyView.
 */
package com.weldetro.smartset.mvp.unit_select

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import androidx.recyclerview.selection.SelectionTracker
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivityDialogsHelper
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.FragmentSelectUnitBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.garage.state.UiState
import com.weldetro.smartset.mvp.unit_select.adapter.UnitAdapter
import com.weldetro.smartset.mvp.unit_select.adapter.items.UnitItem
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.system.getAttrColor
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class UnitSelectFragment : Fragment() {

    private var binding: FragmentSelectUnitBinding? = null

    // The fragment arguments are handed to the view model as Koin parameters
    private val viewModel: UnitSelectViewModel by viewModel { parametersOf(arguments) }

    /**
     * Looked up on each access, so it is null, and no dialog appears, when the host activity is
     * not a BaseViewActivity.
     */
    private val dialogsHelper: BaseActivityDialogsHelper?
        get() = (activity as? BaseViewActivity)?.dialogsHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentSelectUnitBinding.inflate(inflater, container, false)
        setupViews()
        setupToolbar()
        requireActivity().window.statusBarColor = requireContext().getAttrColor(
            R.attr.color_background_primary,
            R.color.white_100
        )
        return binding?.root
    }

    private fun setupToolbar() {
        binding.applyBinding {
            toolbar.toolbarTitle.text = getString(R.string.homeConnectionWithoutUnitBtn)
            toolbar.toolbarLeftIcon.setImageResource(viewModel.backImageResource)
            toolbar.toolbarLeftIcon.setOnClickListener {
                viewModel.onBackButtonClick()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Portrait is requested on attach, before any view is created.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerViews()
        setupObservers()

        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed. Because
        // it is created enabled, system back is routed to the same view model handler as the
        // toolbar icon.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            createOnBackPressedCallback()
        )
    }

    private fun createOnBackPressedCallback() =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onBackButtonClick()
            }
        }

    private fun setupRecyclerViews() {
        binding.applyBinding {
            val unitAdapter = UnitAdapter().apply {
                backToConnectionListener = View.OnClickListener {
                    viewModel.onBackToConnectionClick()
                }
            }
            rvUnits.adapter = unitAdapter
            // The tracker is built only after the adapter is set on rvUnits. Its observer forwards
            // each String key change to the view model.
            unitAdapter.tracker = UnitAdapter.buildSelectionTracker(rvUnits, unitAdapter).apply {
                addObserver(createSelectionObserver())
            }
        }
    }

    private fun createSelectionObserver() =
        object : SelectionTracker.SelectionObserver<String>() {
            override fun onItemStateChanged(key: String, selected: Boolean) {
                viewModel.onItemStateChanged(key, selected)
            }
        }

    private fun setupViews() {
        binding.applyBinding {
            nextButton.setText(viewModel.nextButtonText)
            // setupListeners reopens the binding on its own, so it is safe to call from inside
            // this block.
            setupListeners()
        }
    }

    private fun setupListeners() {
        binding.applyBinding {
            nextButton.setOnClickListener {
                viewModel.onNextButtonClick()
            }
            notFountLayout.btConnectUnit.setOnClickListener {
                viewModel.onBackToConnectionClick()
            }
        }
    }

    private fun setupObservers() {
        // Each flow gets its own onCreated block because collect suspends, so collecting several
        // flows in one block would run them one after another.
        onCreated {
            viewModel.deviceListStateFlow.collect {
                handleUnitListState(it)
            }
        }
        onCreated {
            viewModel.selectedUnitStateFlow.collect {
                onSelectedUnitState(it)
            }
        }
        onCreated {
            viewModel.isNextButtonEnabledFlow.collect {
                binding?.nextButton?.isEnabled = it
            }
        }
        onCreated {
            // NoInternetConnection is the only navigation case handled, using the retry action
            // carried by the event.
            viewModel.dialogNavigation.collect { dialog ->
                when (dialog) {
                    is UnitSelectDialogNavigation.NoInternetConnection -> {
                        dialogsHelper?.showNoInternetConnectionDialog(dialog.tryAgainAction)
                    }
                }
            }
        }
    }

    @VisibleForTesting
    internal fun handleUnitListState(listUiState: UiState<List<UnitItem>>) {
        binding.applyBinding {
            when (listUiState) {
                is UiState.Loading -> {
                    progressLoading.show()
                }
                is UiState.Empty -> {
                    contentContainer.hide()
                    notFountLayout.root.show()
                    progressLoading.hide()
                }
                is UiState.Success -> {
                    progressLoading.hide()
                    // The cast depends on setupRecyclerViews having set the adapter, which
                    // onViewCreated does before it starts the observers.
                    with(rvUnits.adapter as UnitAdapter) {
                        submitList(listUiState.data)
                    }
                }
                is UiState.Error -> {
                    progressLoading.hide()
                    showErrorDialog(
                        listUiState.isNetworkError(),
                        viewModel::tryAgain,
                        viewModel::onBackButtonClick
                    )
                }
                else -> {}
            }
        }
    }

    private fun showErrorDialog(
        isNetworkError: Boolean,
        tryAgain: () -> Unit,
        onCancel: () -> Unit
    ) {
        // Only the network-error dialog gets a cancel action; the generic dialog offers retry
        // alone.
        if (isNetworkError) {
            dialogsHelper?.showNoInternetConnectionDialog(
                tryAgain,
                onCancel = onCancel
            )
        } else dialogsHelper?.showSomethingWentWrongDialog(tryAgain)
    }

    @VisibleForTesting
    internal fun onSelectedUnitState(unitItem: UnitItem?) {
        // A null unit becomes an empty key through orEmpty instead of being skipped. While the
        // tracker is still unassigned, the safe call makes this a no-op.
        binding.applyBinding {
            (rvUnits.adapter as UnitAdapter).tracker?.select(unitItem?.id.orEmpty())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy. Later updates that go through
        // binding?. then do nothing.
        binding = null
    }

    companion object {
        const val TAG = "UnitSelectFragment"

        /**
         * isReselect is stored under "arg_is_reselect" in the arguments that are passed to the
         * view model.
         */
        fun newInstance(isReselect: Boolean = false): UnitSelectFragment {
            return UnitSelectFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("arg_is_reselect", isReselect)
                }
            }
        }
    }
}
