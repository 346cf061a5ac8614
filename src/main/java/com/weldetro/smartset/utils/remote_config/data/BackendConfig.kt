package com.weldetro.smartset.utils.remote_config.data

import android.content.Context
import com.weldetro.smartset.BuildConfig
import com.weldetro.smartset.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Backend URLs for the current build environment
 * @property api String : API base URL environment
 * @property webSocket String : Socket URL environment
 */
class BackendConfig : KoinComponent {

    // get the context instance from koin
    val context: Context by inject()

    /**
     * Get API base URL for the specified environment
     */
    fun provideApiUrl(): String {
        // Any flavor other than release, beta or staging gets the dev URLs.
        val result = when(BuildConfig.FLAVOR){
            "release" ->{
                R.string.cardo_api_prod
            }

            "beta" ->{
                R.string.cardo_api_beta
            }

            "staging" ->{
                R.string.cardo_api_rc
            }
            else -> {
                R.string.cardo_api_dev
            }
        }
        return context.getString(result)
    }

    /**
     * Get Socket base URL for the specified environment
     */
    fun provideSocketUrl(): String {
        // Same flavor mapping as provideApiUrl.
        val result = when(BuildConfig.FLAVOR){
            "release" ->{
                R.string.cardo_socket_prod
            }

            "beta" ->{
                R.string.cardo_socket_beta
            }

            "staging" ->{
                R.string.cardo_socket_rc
            }
            else -> {
                R.string.cardo_socket_dev
            }
        }
        return context.getString(result)
    }

    /**
     * Computed once during construction, in declaration order, so Koin must already provide a
     * Context when this object is created. Later flavor or resource changes are not picked up.
     */
    val api: String = provideApiUrl()
    val webSocket: String = provideSocketUrl()

    override fun toString(): String {
        return "api: $api, webSocket: $webSocket"
    }
}
