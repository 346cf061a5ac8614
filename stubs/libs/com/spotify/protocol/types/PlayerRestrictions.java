// Stand-in for the streaming-music app remote SDK (com.spotify.protocol, not served by any registry;
// the music app on the phone is the host): what the player allows now.
package com.spotify.protocol.types;

public class PlayerRestrictions {

    public final boolean canSkipNext;
    public final boolean canSkipPrev;
    public final boolean canSeek;

    public PlayerRestrictions(boolean canSkipNext, boolean canSkipPrev, boolean canSeek) {
        this.canSkipNext = canSkipNext;
        this.canSkipPrev = canSkipPrev;
        this.canSeek = canSeek;
    }
}
