// Stand-in for the streaming-music app remote SDK (com.spotify.android.appremote, not served by any
// registry; the music app on the phone is the host): the music app's cover art.
package com.spotify.android.appremote.api;

import android.graphics.Bitmap;

import com.spotify.protocol.client.CallResult;
import com.spotify.protocol.types.Image;
import com.spotify.protocol.types.ImageUri;

public interface ImagesApi {
    CallResult<Bitmap> getImage(ImageUri imageUri, Image.Dimension dimension);
}
