/*
 * Shows a paged, searchable list of brands or models for the product type held in the shared
 * garage view model, and lets the user either pick an entry or type a custom one. onViewCreated
 * resets paging and then builds the toolbar, the list, the observers and back handling in that
 * order. Paging comes from a scroll listener, and each search query emission resets paging and
 * reloads the list, while Success states from the view model fill the adapter. Choosing an item or
 * saving custom text reports it to the view model, clears the search query and pops the back
 * stack. The custom-entry mode swaps the list for a text field and rewires the toolbar, and its
 * close icon restores list mode by rerunning setupToolbar.
 */
package com.weldetro.smartset.mvp.garage.dialogs

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivityDialogsHelper
import com.weldetro.smartset.databinding.FragmentProductDetailsListDialogBinding
import com.weldetro.smartset.domain.models.garage.AvailableProductDetailsType
import com.weldetro.smartset.domain.models.garage.AvailableProductTypes
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.extensions.trimAndReduceSpaces
import com.weldetro.smartset.mvp.garage.MyGarageViewModel
import com.weldetro.smartset.mvp.garage.adapters.ProductDetailsRecyclerViewAdapter
import com.weldetro.smartset.mvp.garage.adapters.items.ProductDetailsInfoItem
import com.weldetro.smartset.mvp.garage.state.UiState
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.system.getAttrColor
import com.miguelcatalan.materialsearchview.MaterialSearchView
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ProductDetailsListDialogFragment : Fragment() {

    /**
     * activityViewModel scopes the instance to the host activity, so the product type, detail
     * type, current selections and search query are shared with the screen that opened this
     * fragment.
     */
    private val viewModel: MyGarageViewModel by activityViewModel()
    /**
     * Created in onCreateView and cleared in onDestroy; every setup method reaches views through
     * it.
     */
    private var binding: FragmentProductDetailsListDialogBinding? = null
    private var onItemSelectedListener: (() -> Unit)? = null
    lateinit var adapter: ProductDetailsRecyclerViewAdapter
    private var toolbarTitle: String = ""
    private val dialogsHelper: BaseActivityDialogsHelper = BaseActivityDialogsHelper.getInstance()
    /**
     * Set when the search view opens and consumed by the first onQueryTextChange that follows.
     */
    var isSearchViewJustOpened = false


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentProductDetailsListDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupRecyclerView must run before setupObservers, because both collectors use the
        // lateinit adapter and would throw if it were not yet assigned.
        viewModel.resetPage()
        setupToolbar()
        setupRecyclerView()
        setupObservers()
        setupBackPressedCallback()
        binding?.root?.fitsSystemWindows = true
        setupUi()
    }

    private fun setupBackPressedCallback() {
        // Tied to viewLifecycleOwner so the callback is removed with the view; clearing the query
        // first keeps the activity-scoped view model from carrying this filter into the next
        // opening.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.setSearchQuery(null)
                    requireActivity().supportFragmentManager.popBackStackImmediate()
                }
            }
        )
    }

    private fun setupUi() {
        binding?.otherEditText?.run {
            // The hint on the custom-entry field follows the detail type, so brands and models get
            // different prompts.
            val text = when (viewModel.currentProductDetailsType) {
                AvailableProductDetailsType.BRANDS -> requireContext().getString(R.string.myGarageAddNewVehicleBrand)
                AvailableProductDetailsType.MODELS -> requireContext().getString(R.string.myGarageAddNewVehicleModel)
            }
            setHintText(text)
        }
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(requireContext())
        // The name already chosen for the current detail type is passed to the adapter; it is null
        // when nothing has been selected yet.
        val currentItem = when (viewModel.currentProductDetailsType) {
            AvailableProductDetailsType.BRANDS -> viewModel.brandStateFlow.value?.brandName
            AvailableProductDetailsType.MODELS -> viewModel.modelStateFlow.value?.modelName
        }
        adapter = ProductDetailsRecyclerViewAdapter(
            30,
            currentItem,
            ::onItemSelected,
            ::onOtherSelected,
            viewModel.currentProductDetailsType
        )
        binding.applyBinding {
            rvProductDetailsList.adapter = adapter
            rvProductDetailsList.layoutManager = layoutManager
            rvProductDetailsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Example: with 40 items and an offset of 5, a fetch is requested once the
                    // last visible position reaches 35. The request goes out on each onScrolled
                    // call past that point, and it carries the current query so later pages stay
                    // filtered.
                    val lastVisibleItemPosition =
                        (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()
                            ?: return
                    // Request the next page shortly before the end of the list is reached
                    if (lastVisibleItemPosition >= adapter.itemCount - START_LOADING_NEXT_PAGE_OFFSET) {
                        viewModel.fetchProductDetailsData(viewModel.searchQuery.value)
                    }
                }
            })
        }
    }

    private fun setupToolbar() {
        // The title comes from two nested whens over product type and detail type, giving four
        // titles. The method is also called again when leaving custom-entry mode, which restores
        // this title and the listeners below.
        toolbarTitle = when (viewModel.currentProductType) {
            AvailableProductTypes.HELMET -> when (viewModel.currentProductDetailsType) {
                AvailableProductDetailsType.BRANDS -> requireContext().getString(R.string.myGarageHelmetBrandsTitle)
                AvailableProductDetailsType.MODELS -> requireContext().getString(R.string.myGarageHelmetModelsTitle)
            }

            AvailableProductTypes.MOTORCYCLE -> when (viewModel.currentProductDetailsType) {
                AvailableProductDetailsType.BRANDS -> requireContext().getString(R.string.myGarageVehicleBrandsTitle)
                AvailableProductDetailsType.MODELS -> requireContext().getString(R.string.myGarageVehicleModelsTitle)
            }
        }
        // The main bar, the search view and the right text view all get color_background_primary,
        // with R.color.white passed as the second argument. The right title color comes from
        // primary_color, with blue_600 as the second argument.
        binding.applyBinding {
            toolbar.apply {
                hideShadowView()
                setToolbarTitleText(toolbarTitle)
                getMainView()?.setBackgroundColor(
                    this@ProductDetailsListDialogFragment.requireContext().getAttrColor(
                        R.attr.color_background_primary,
                        R.color.white
                    )
                )
                getSearchView()?.setBackgroundColor(
                    this@ProductDetailsListDialogFragment.requireContext().getAttrColor(
                        R.attr.color_background_primary,
                        R.color.white
                    )
                )
                setRightTitleTextColor(
                    context.getAttrColor(
                        R.attr.primary_color,
                        R.color.blue_600
                    )
                )
                getRightTextView()?.setBackgroundColor(
                    requireContext().getAttrColor(
                        R.attr.color_background_primary,
                        R.color.white
                    )
                )
                // In list mode the search icon is shown and the text title is hidden;
                // setupOtherToolbar reverses both.
                setRightIconVisible()
                setRightTitleInvisible()
                setRightIconImageRes(R.drawable.ic_search)
                setLeftIconImageRes(R.drawable.ic_close)
                setLeftIconColorFilter(R.color.deprecated_grey_900)

                // The close icon behaves like back: it clears the shared query and then pops this
                // fragment.
                setLeftIconClickListener {
                    viewModel.setSearchQuery(null)
                    requireActivity()
                        .supportFragmentManager
                        .popBackStackImmediate()
                }

                setRightIconClickListener {
                    toggleSearchView()
                }

                addSearchViewListener(object : MaterialSearchView.SearchViewListener {
                    override fun onSearchViewShown() {
                        isSearchViewJustOpened = true
                    }

                    // Setting the query to null makes the searchQuery observer reload the
                    // unfiltered first page.
                    override fun onSearchViewClosed() {
                        viewModel.setSearchQuery(null)
                    }
                })

                addSearchViewTextListener(object : MaterialSearchView.OnQueryTextListener {
                    // Returning false leaves submit handling to the search view; filtering is
                    // driven only by text changes.
                    override fun onQueryTextSubmit(query: String?): Boolean {
                        return false
                    }

                    override fun onQueryTextChange(newText: String?): Boolean {
                        // The search view reports a text change right after it opens; skip that one
                        if (isSearchViewJustOpened) {
                            isSearchViewJustOpened = false
                            return true
                        }
                        // Each text change emits a new query, and the observer resets paging and
                        // refetches for it.
                        viewModel.setSearchQuery(newText)
                        return true
                    }
                })
            }
        }
    }

    private fun setupObservers() {
        onCreated {
            // Only Success states reach the adapter; any other state leaves the current list in
            // place.
            viewModel.productDetailsInfoItemsStateFlow.collect { state ->
                if (state is UiState.Success) {
                    adapter.setList(state.data)
                }
            }
        }

        // Every emission of searchQuery, including null after clearing, resets paging, clears the
        // list and loads a fresh first page for that query.
        onCreated {
            viewModel.searchQuery.collect {
                viewModel.resetPage()
                // Emptying the adapter before the new first page arrives keeps results from the
                // previous query from mixing with the new ones.
                adapter.setList(null)
                viewModel.fetchProductDetailsData(viewModel.searchQuery.value)
            }
        }
    }

    private fun onItemSelected(item: ProductDetailsInfoItem) {
        // The selection is recorded before the query is cleared and the fragment is popped, so the
        // caller sees the new value when it resumes.
        viewModel.onBrandOrModelItemSelected(item)
        viewModel.setSearchQuery(null)
        onItemSelectedListener?.invoke()
        requireActivity().supportFragmentManager.popBackStackImmediate()
    }

    private fun onOtherSelected() {
        binding.applyBinding {
            // Entering custom-entry mode hides the list and both dividers and shows the text
            // field.
            otherEditText.show()
            divider.hide()
            dividerToolbar.hide()
            rvProductDetailsList.hide()
        }
        setupOtherToolbar()
    }

    private fun setupOtherToolbar() {
        binding.applyBinding {
            otherEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Save is enabled only for non-blank text; for example, input of only spaces
                    // keeps it disabled.
                    toolbar.setRightTitleEnable(!s.isNullOrBlank())
                }
            })
            toolbar.apply {
                setToolbarTitleText(
                    when (viewModel.currentProductDetailsType) {
                        AvailableProductDetailsType.BRANDS -> requireContext().getString(R.string.myGarageVehicleBrandsOtherBrand)
                        AvailableProductDetailsType.MODELS -> requireContext().getString(R.string.myGarageVehicleModelsOtherModel)
                    }
                )
                this@applyBinding.toolbar.setRightTitleText(
                    requireContext().getString(R.string.commonActionsSave)
                )
                // In this mode the left icon returns to list mode instead of closing. It clears
                // the field, restores the views, and calls setupToolbar to reinstall the title,
                // the search icon and the close listener.
                setLeftIconClickListener {
                    this@applyBinding.otherEditText.setText("")
                    this@applyBinding.rvProductDetailsList.show()
                    this@applyBinding.otherEditText.hide()
                    this@applyBinding.divider.show()
                    this@applyBinding.dividerToolbar.show()
                    setupToolbar()
                }
                // Save starts disabled until the text watcher sees non-blank input.
                setRightTitleEnable(false)
                // The search view is closed so the custom-entry field is not covered. If it
                // reports closing, its listener clears the query.
                closeSearchView()
                setRightIconInvisible()
                setRightTitleText(requireContext().getString(R.string.commonActionsSave))
                setRightTitleVisible()
                setRightTextClickListener {
                    // Blank text is checked again here, so tapping does nothing while the field is
                    // empty. Saved text is normalized with trimAndReduceSpaces before it is passed
                    // to the view model.
                    val text = this@applyBinding.otherEditText.getText()
                    if (!text.isNullOrBlank()) {
                        viewModel.onOtherBrandOrModelSelected(text.toString().trimAndReduceSpaces())
                        viewModel.setSearchQuery(null)
                        requireActivity().supportFragmentManager.popBackStackImmediate()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Dropping the binding reference lets the view hierarchy be released with the fragment.
        binding = null
        onItemSelectedListener = null
        super.onDestroy()
    }

    companion object {
        /**
         * Number of rows before the end of the list at which the scroll listener requests the next
         * page.
         */
        private const val START_LOADING_NEXT_PAGE_OFFSET = 5
        const val TAG = "productDetailsListFragment"
        /**
         * Takes no arguments; the fragment reads all of its configuration from the activity-scoped
         * view model.
         */
        fun newInstance(): ProductDetailsListDialogFragment {
            return ProductDetailsListDialogFragment()
        }
    }

}
