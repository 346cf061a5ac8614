/*
 * Shows a two-tab screen for choosing between the JBL and default audio profiles, with a list
 * fragment hosted below the tabs. When the view is created, it starts collecting dialog requests
 * from the view model, selects the tab that matches the view model's current profile, and adds the
 * child list fragment. Each later tab selection restyles the tab icons and passes the tab position
 * to the view model's changeAudioProfile, so tab indexes double as profile choices.
 */
package com.weldetro.smartset.mvp.settings.audio_profiles.cardo_jbl.tab_layout_view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.FragmentCardoAudioProfilesTabLayoutBinding
import com.weldetro.smartset.device.services.AudioProfile
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.extensions.showIfNotShowing
import com.weldetro.smartset.mvp.quick_access.interfaces.SubscriptionCallback
import com.weldetro.smartset.mvp.settings.audio_profiles.cardo_jbl.AudioProfilesListFragment
import com.weldetro.smartset.mvp.settings.audio_profiles.cardo_jbl.dialogs.AudioProfileDialogType
import com.weldetro.smartset.mvp.settings.audio_profiles.cardo_jbl.dialogs.ChangeAudioProfileDialog
import com.weldetro.smartset.utils.analytics.AnalyticsUtils
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.google.android.material.tabs.TabLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * These positions are used both as TabLayout indexes and as the argument to changeAudioProfile, so
 * the tab order in the layout must match them.
 */
const val TAB_LAYOUT_POSITION_JBL = 0
const val TAB_LAYOUT_POSITION_DEFAULT = 1

private const val FULL_ALPHA = 255
private const val HALF_ALPHA = 128

class CardoAudioProfilesTabLayoutFragment : Fragment() {

  private var binding: FragmentCardoAudioProfilesTabLayoutBinding? = null
  private val viewModel by viewModel<AudioProfilesTabLayoutViewModel>()

  private var subscriptionCallback: SubscriptionCallback? = null

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The safe cast leaves the callback null when the host context does not implement
    // SubscriptionCallback, instead of throwing.
    subscriptionCallback = context as? SubscriptionCallback
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = FragmentCardoAudioProfilesTabLayoutBinding.inflate(inflater, container, false)
    AnalyticsUtils.addEvent("JBL Profiles Screen")
    return binding?.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Dialog collection is set up before the tabs are configured and the list fragment is added.
    handleAudioProfileDialog()
    initListFragment()
  }

  private fun handleAudioProfileDialog() {
    onCreated {
      // Each emitted dialog type leads to one call to showChangeAudioProfileDialog.
      viewModel.audioProfileDialogType.collect {
        showChangeAudioProfileDialog(it)
      }
    }
  }

  private fun initListFragment() {
    val fragment = AudioProfilesListFragment.newInstance()
    setupTabLayout(viewModel.audioProfile)
    loadFragment(fragment)
  }

  private fun loadFragment(fragment: Fragment?) {
    val transaction = childFragmentManager.beginTransaction()

    fragment?.let {
      transaction.replace(R.id.fragment, it)
    }
    // When the fragment is null, an empty transaction is still committed. Allowing state loss lets
    // the commit go through even after the state has been saved.
    transaction.commitAllowingStateLoss()
  }

  private fun setupTabLayout(initAudioProfile: AudioProfile?) {
    binding.applyBinding {
      // With no current profile, the method returns early, so no tab is selected programmatically
      // and no listener is registered. Later tab taps then never reach the view model.
      initAudioProfile ?: return@applyBinding

      // Select the tab that matches the current profile type.
      val tabPositionToSelect = if (initAudioProfile.type == AudioProfile.ProfileType.JBL) {
        TAB_LAYOUT_POSITION_JBL
      } else {
        TAB_LAYOUT_POSITION_DEFAULT
      }

      // The tab is selected before the listener is added, so this initial selection does not call
      // changeAudioProfile. That is why setupTabItemLogic is called directly on the next line.
      profileTabLayout.getTabAt(tabPositionToSelect)?.select()
      setupTabItemLogic(tabPositionToSelect)

      profileTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

        override fun onTabSelected(tab: TabLayout.Tab?) {
          tab ?: return
          val position = tab.position
          setupTabItemLogic(position)
          viewModel.changeAudioProfile(position)
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }
      })
    }
  }

  /**
   * For example, position 0 shows the JBL image, dims every icon to 128, and then sets tab 0's
   * icon to 255. Any other position hides the image instead.
   */
  private fun setupTabItemLogic(tabPosition: Int) {
    binding.applyBinding {
      if (tabPosition == TAB_LAYOUT_POSITION_JBL) {
        soundByJblImageView.show()
      } else {
        soundByJblImageView.hide()
      }
      setupTabIconsHalfAlpha()

      // Drawable alpha runs from 0 to 255. This step must come after the half-alpha pass, or the
      // active icon would be dimmed again.
      profileTabLayout.getTabAt(tabPosition)?.icon?.setAlpha(FULL_ALPHA)
    }
  }

  /*
    Set tab icon to half alpha (semi-transparent view) initially.
    After that, make the active tab icon fully opaque.
   */
  private fun setupTabIconsHalfAlpha() {
    binding.applyBinding {
      for (tabIndex in 0 until profileTabLayout.tabCount) {
        profileTabLayout.getTabAt(tabIndex)?.let { tab ->
          tab.icon?.setAlpha(HALF_ALPHA)
        }
      }
    }
  }

  private fun showChangeAudioProfileDialog(audioProfileDialogType: AudioProfileDialogType) {
    binding.applyBinding {
      // The dialog is created with the emitted type and shown in the child fragment manager under
      // its TAG.
      ChangeAudioProfileDialog.newInstance(audioProfileDialogType)
        .showIfNotShowing(childFragmentManager, ChangeAudioProfileDialog.TAG)
    }
  }

  companion object {
    fun newInstance(): CardoAudioProfilesTabLayoutFragment {
      return CardoAudioProfilesTabLayoutFragment()
    }
  }
}
