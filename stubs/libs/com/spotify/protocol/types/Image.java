// Stand-in for the streaming-music app remote SDK (com.spotify.protocol, not served by any registry;
// the music app on the phone is the host): cover image sizes.
package com.spotify.protocol.types;

public class Image {

    public enum Dimension {
        MEDIUM
    }
}
