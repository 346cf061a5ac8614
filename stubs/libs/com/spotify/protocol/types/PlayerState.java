// Stand-in for the streaming-music app remote SDK (com.spotify.protocol, not served by any registry;
// the music app on the phone is the host): the music app's player state.
package com.spotify.protocol.types;

public class PlayerState {

    public final Track track;
    public final boolean isPaused;
    public final float playbackSpeed;
    public final long playbackPosition;
    public final PlayerRestrictions playbackRestrictions;

    public PlayerState(Track track, boolean isPaused, float playbackSpeed, long playbackPosition,
                       PlayerRestrictions playbackRestrictions) {
        this.track = track;
        this.isPaused = isPaused;
        this.playbackSpeed = playbackSpeed;
        this.playbackPosition = playbackPosition;
        this.playbackRestrictions = playbackRestrictions;
    }
}
