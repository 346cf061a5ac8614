// Stand-in for the streaming-music app remote SDK (com.spotify.android.appremote, not served by any
// registry; the music app on the phone is the host): what the app tells the music
// app when it connects.
package com.spotify.android.appremote.api;

public class ConnectionParams {

    private ConnectionParams() {
    }

    public static class Builder {

        public Builder(String clientId) {
        }

        public Builder setRedirectUri(String redirectUri) {
            return this;
        }

        public Builder showAuthView(boolean showAuthView) {
            return this;
        }

        public ConnectionParams build() {
            return new ConnectionParams();
        }
    }
}
