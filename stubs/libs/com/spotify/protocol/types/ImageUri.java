// Stand-in for the streaming-music app remote SDK (com.spotify.protocol, not served by any registry;
// the music app on the phone is the host): the address of a cover image.
package com.spotify.protocol.types;

public class ImageUri {

    public final String raw;

    public ImageUri(String raw) {
        this.raw = raw;
    }

    @Override
    public String toString() {
        return raw;
    }
}
