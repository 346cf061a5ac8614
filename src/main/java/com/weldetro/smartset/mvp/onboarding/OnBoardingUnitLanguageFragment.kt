/*
 * Runs the onboarding step where the user picks a language from a drop-down list, with the header
 * showing the chosen language's flag and its own-language name. The list, the current language and
 * two visibility flags come from a view model shared with the host activity. Each pick is reported
 * back through onLanguageClicked. Opening or closing the list also asks the activity, when it
 * implements OnBoardingExpandListener, to expand or collapse to match.
 */
package com.weldetro.smartset.mvp.onboarding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.smartset.R
import com.weldetro.smartset.custom_view.country_picker.CountryPicker
import com.weldetro.smartset.databinding.FragmentOnboardingUnitLanguageBinding
import com.weldetro.smartset.extensions.capitalize
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.isVisible
import com.weldetro.smartset.extensions.show

/**
 * Passed to LanguageAdapter as its listener, so row clicks arrive in onItemClickListener.
 */
class OnBoardingUnitLanguageFragment : Fragment(), LanguageAdapterListener {

    private lateinit var binding: FragmentOnboardingUnitLanguageBinding
    /**
     * Scoped to the activity, so this state is shared with the host and outlives this fragment's
     * view.
     */
    private val viewModel: OnBoardingViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentOnboardingUnitLanguageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()

        binding.currentLanguageContainer.setOnClickListener {
            // Passes the current state, so the handler toggles: a shown list is hidden and a
            // hidden one is shown.
            updateViewsOnItemClick(binding.cvUnitLanguage.isVisible())
        }

        viewModel.currentLanguage.value?.let { initCurrentLanguage(it) }
        // Set after the observers are registered, so a true left over from an earlier visit is
        // replaced before it can collapse the list.
        viewModel.isClickedNextOnUnitLanguage.value = false
    }

    private fun setupObservers() {
        // A null list throws here through the non-null assertion.
        viewModel.languageList.observe(viewLifecycleOwner) { languageList ->
            setupLanguagesRecycler(languageList!!)
        }
        // Only true acts: the list closes and the activity collapses, while false leaves both
        // unchanged.
        viewModel.isClickedNextOnUnitLanguage.observe(viewLifecycleOwner) { isClicked ->
            if (isClicked) {
                (activity as? OnBoardingExpandListener)?.viewShouldExpand(false)
                setLanguagesRecyclerInvisible()
            }
        }
        viewModel.isLanguageRecyclerVisible.observe(viewLifecycleOwner) { isVisible ->
            setLanguagesRecyclerVisibility(isVisible!!)
        }
    }

    /**
     * Both the activity and the list are driven to the opposite of the given state.
     */
    private fun updateViewsOnItemClick(isUnitLanguageVisible: Boolean) {
        (activity as? OnBoardingExpandListener)?.viewShouldExpand(!isUnitLanguageVisible)
        setLanguagesRecyclerVisibility(!isUnitLanguageVisible)
    }

    private fun setLanguagesRecyclerVisibility(isVisible: Boolean) {
        if (isVisible) setLanguagesRecyclerVisible()
        else setLanguagesRecyclerInvisible()
    }

    private fun setLanguagesRecyclerVisible() {
        binding.dropDownIcon.setImageResource(R.drawable.ic_arrow_up)
        binding.cvUnitLanguage.show()
    }

    private fun setLanguagesRecyclerInvisible() {
        binding.dropDownIcon.setImageResource(R.drawable.ic_arrow_down)
        binding.cvUnitLanguage.hide()
    }

    private fun initCurrentLanguage(language: Language) {
        val context: Context? = context
        context?.let {
            val picker = CountryPicker.Builder().with(it).build()
            // The flag is set only when a country matches the locale's country code; otherwise the
            // previous icon stays.
            val country = picker?.getCountryByISO(language.locale.country)
            country?.let {
                binding.currentLanguageIcon.setImageResource(it.flag)
            }
            // Named in its own locale, for example French gives "français", which capitalize turns
            // into "Français".
            val languageName = language.locale.getDisplayName(language.locale)
            binding.currentLanguageOriginalText.text = languageName.capitalize()
        }
    }

    private fun setupLanguagesRecycler(languageList: List<Language>) {
        binding.fragmentOnboardingUnitLanguageRecycler.apply {
            // Each new list emission replaces the adapter outright.
            adapter = LanguageAdapter(languageList, context, this@OnBoardingUnitLanguageFragment)
            layoutManager = LinearLayoutManager(context)
        }
    }

    override fun onItemClickListener(language: Language) {
        viewModel.onLanguageClicked(language)
        initCurrentLanguage(language)
        // A row is clickable only while the list is open, so this toggle closes it after the pick.
        updateViewsOnItemClick(binding.cvUnitLanguage.isVisible())
    }
}
