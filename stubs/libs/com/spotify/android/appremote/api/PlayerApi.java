// Stand-in for the streaming-music app remote SDK (com.spotify.android.appremote, not served by any
// registry; the music app on the phone is the host): the music app's player, as
// implemented by the installed app (a test's fake player).
package com.spotify.android.appremote.api;

import com.spotify.protocol.client.CallResult;
import com.spotify.protocol.client.Subscription;
import com.spotify.protocol.types.PlayerState;

public interface PlayerApi {

    Subscription<PlayerState> subscribeToPlayerState();

    CallResult<PlayerState> getPlayerState();

    void resume();

    void pause();

    void skipNext();

    void skipPrevious();

    void seekTo(long positionMs);
}
