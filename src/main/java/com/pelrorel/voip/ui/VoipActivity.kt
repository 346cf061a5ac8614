/*
 * Hosts the feature's fragments in one activity. onCreate gives the window a transparent status
 * bar and hidden navigation, then attaches the coordinator to the fragment container with the
 * EntryPointArg read from the launching intent. A later intent delivered to the running activity
 * passes its entry point to the coordinator's start instead.
 */
package com.pelrorel.voip.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrorel.voip.R
import com.pelrorel.voip.databinding.VoipActivityVoipBinding
import com.pelrorel.voip.infrastructure.VoipFeatureCoordinator
import com.pelrorel.voip.infrastructure.di.modules.VoipFeatureComponent
import androidx.appcompat.app.AppCompatActivity
import kotlinx.parcelize.Parcelize
import org.koin.android.ext.android.getKoinScope
import org.koin.core.component.KoinComponent

class VoipActivity : AppCompatActivity(R.layout.voip_activity_voip), KoinComponent by VoipFeatureComponent {

    private val viewBinding: VoipActivityVoipBinding by viewBinding(VoipActivityVoipBinding::bind)
    /**
     * Resolved from this activity's Koin scope on first use, which is the attach call in onCreate.
     */
    private val coordinator: VoipFeatureCoordinator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(window) {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.WHITE
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }

        // addOnBackStack is true only on a fresh start, not when the activity is recreated from
        // saved state. A launch without ARG_ENTRY_POINT fails with IllegalArgumentException from
        // requireNotNull.
        coordinator.attach(
            host = this,
            fragmentContainerId = viewBinding.fragmentContainer.id,
            addOnBackStack = savedInstanceState == null,
            args = requireNotNull(intent.extras?.getParcelable<EntryPointArg>(ARG_ENTRY_POINT))
        )
    }

    /**
     * Reuses the coordinator attached in onCreate and only starts the new entry point; this intent
     * must also carry ARG_ENTRY_POINT.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        coordinator.start(
            requireNotNull(intent.extras?.getParcelable<EntryPointArg>(ARG_ENTRY_POINT))
        )
    }

    sealed class EntryPointArg : Parcelable {

        @Parcelize
        data class ViewGroup(
            val groupId: String,
            val showSetAsDefaultDialog: Boolean = false,
        ) : EntryPointArg()

        @Parcelize
        data class JoinTheGroup(
            val groupId: String
        ) : EntryPointArg()

        @Parcelize
        data class JoinTheCall(
            val groupId: String
        ) : EntryPointArg()

        @Parcelize
        object CreateGroup : EntryPointArg()

        @Parcelize
        object ScanQrCode : EntryPointArg()
    }

    companion object {

        /**
         * Extras key under which callers put an EntryPointArg.
         */
        const val ARG_ENTRY_POINT = "ARG_ENTRY_POINT"
    }
}
