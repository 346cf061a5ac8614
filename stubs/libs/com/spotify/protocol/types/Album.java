// Stand-in for the streaming-music app remote SDK (com.spotify.protocol, not served by any registry;
// the music app on the phone is the host): a track's album.
package com.spotify.protocol.types;

public class Album {

    public final String name;

    public Album(String name) {
        this.name = name;
    }
}
