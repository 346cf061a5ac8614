/*
 * Phone quick access screen for the FC1 layout. It inflates its own binding and passes the three
 * dial buttons to the base fragment, which does all wiring and presenter work.
 */
package com.weldetro.smartset.mvp.quick_access.phone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetro.smartset.custom_view.buttons.MediumButton
import com.weldetro.smartset.databinding.FragmentQuickAccessFc1PhoneBinding
import com.weldetro.smartset.mvp.quick_access.OnPermissionChangedListener

class QuickAccessFC1PhoneFragment : BaseQuickAccessPhoneFragment(), IQuickAccessPhoneView, OnPermissionChangedListener {


    private var binding: FragmentQuickAccessFc1PhoneBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        binding = FragmentQuickAccessFc1PhoneBinding.inflate(inflater, container, false)
        // Safe casts leave a field null if the bound view isn't a MediumButton, and the base class
        // then skips that button.
        voiceDial = binding?.quickAccessPhoneVoiceDial as? MediumButton
        speedDial = binding?.quickAccessPhoneHotDial as? MediumButton
        reDial = binding?.quickAccessPhoneRedial as? MediumButton
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    companion object {
        /**
         * Takes no arguments, because the base class sets everything up once the view exists.
         */
        fun newInstance(): QuickAccessFC1PhoneFragment {
            return QuickAccessFC1PhoneFragment()
        }
    }
}
