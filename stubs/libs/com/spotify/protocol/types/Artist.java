// Stand-in for the streaming-music app remote SDK (com.spotify.protocol, not served by any registry;
// the music app on the phone is the host): a track's artist.
package com.spotify.protocol.types;

public class Artist {

    public final String name;

    public Artist(String name) {
        this.name = name;
    }
}
