package com.weldetro.smartset.mvp.settings.ota.update.updating.reconnect

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.weldetro.smartset.databinding.FragmentReconnectUnitBinding

/**
 * Shown when the update finished while the unit is disconnected. The updating activity moves on by
 * itself once the unit reconnects; meanwhile the user may open the Bluetooth settings or close.
 */
class SettingsReconnectUnitFragment : Fragment() {

    companion object {
        fun newInstance() = SettingsReconnectUnitFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentReconnectUnitBinding.inflate(inflater, container, false)
        binding.closeButton.setOnClickListener { requireActivity().finish() }
        binding.gotoSettingsButton.setOnClickListener { startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS)) }
        return binding.root
    }
}
