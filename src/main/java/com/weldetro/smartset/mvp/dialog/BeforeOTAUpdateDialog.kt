/*
 * Asks the user to confirm before an OTA update, showing a picture chosen from the connected
 * device type. The start button invokes the onStartUpdating callback passed to the constructor and
 * then dismisses; close only dismisses.
 */
package com.weldetro.smartset.mvp.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.DialogBeforeOtaUpdateBinding
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.setWidthPercent

class BeforeOTAUpdateDialog(
    var onStartUpdating: (() -> Unit)? = null
) : BaseDialog() {
    private var binding: DialogBeforeOtaUpdateBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogBeforeOtaUpdateBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The width is applied in onViewCreated, when the dialog already exists.
        setWidthPercent(85)

        binding.applyBinding {
            // For example, scEdge selects img_before_start_schuberth and lazerVeloVox selects
            // img_before_start_lazer; every other type falls back to imgrssi.
            val deviceImg =
                when (Device.deviceConfigsService.deviceType) {
                    DeviceType.scEdge -> {
                        R.drawable.img_before_start_schuberth
                    }

                    DeviceType.lazerVeloVox -> {
                        R.drawable.img_before_start_lazer
                    }

                    else -> {
                        R.drawable.imgrssi
                    }
                }

            otaUpdateIcon.setImageResource(deviceImg)

            btnClose.setOnClickListener {
                dialog?.dismiss()
            }

            btnStartUpdating.setOnClickListener {
                // The callback runs before dismissal; if it is null, the button only closes the
                // dialog.
                onStartUpdating?.invoke()
                dialog?.dismiss()
            }
        }
    }
}
