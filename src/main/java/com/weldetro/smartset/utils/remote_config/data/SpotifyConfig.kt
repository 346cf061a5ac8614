package com.weldetro.smartset.utils.remote_config.data

import android.content.Context
import com.weldetro.smartset.R
import com.google.gson.annotations.SerializedName

/**
 * Data class representing Spotify configuration.
 *
 * @property clientId The client ID for Spotify authentication.
 * @property redirectUri The redirect URI for Spotify authentication.
 */
data class SpotifyConfig(
    @SerializedName("client_id")
    var clientId: String? = null,
    @SerializedName("redirect_uri")
    var redirectUri: String? = null
) {
    /**
     * Get the Spotify client ID. If not available in remote config, fallback to a default value.
     *
     * @param context The application context.
     * @return The Spotify client ID.
     */
    fun getSpotifyClientId(context: Context) : String {
        // Only a null, meaning client_id was absent, uses the bundled resource. An empty string is
        // returned as it is.
        return this.clientId ?: run {
            context.getString(R.string.spotify_client_id)
        }
    }

    /**
     * Get the Spotify redirect URI. If not available in remote config, fallback to a default value.
     *
     * @param context The application context.
     * @return The Spotify redirect URI.
     */
    fun getSpotifyRedirectUri(context: Context) : String {
        // Same rule: only a missing redirect_uri falls back to the bundled resource.
        return this.redirectUri ?: run {
            context.getString(R.string.spotify_redirect_uri)
        }
    }
}
