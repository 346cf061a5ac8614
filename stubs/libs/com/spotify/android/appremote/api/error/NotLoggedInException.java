// Stand-in for the streaming-music app remote SDK (com.spotify.android.appremote, not served by any
// registry; the music app on the phone is the host): no user is logged in to the music app.
package com.spotify.android.appremote.api.error;

public class NotLoggedInException extends Exception {
}
