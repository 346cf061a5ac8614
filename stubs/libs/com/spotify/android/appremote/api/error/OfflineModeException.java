// Stand-in for the streaming-music app remote SDK (com.spotify.android.appremote, not served by any
// registry; the music app on the phone is the host): the music app is offline.
package com.spotify.android.appremote.api.error;

public class OfflineModeException extends Exception {
}
