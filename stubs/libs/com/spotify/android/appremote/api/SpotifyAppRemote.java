// Stand-in for the streaming-music app remote SDK (com.spotify.android.appremote, not served by any
// registry; the music app on the phone is the host): the connection to the music
// app. No such app is on the phone unless a test installs one (installApp with its fake player),
// so connect fails with CouldNotFindSpotifyApp otherwise.
package com.spotify.android.appremote.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.spotify.android.appremote.api.error.CouldNotFindSpotifyApp;

public class SpotifyAppRemote {

    private static PlayerApi installedPlayer;
    private static ImagesApi installedImages;

    private final PlayerApi playerApi;
    private final ImagesApi imagesApi;
    private volatile boolean connected = true;

    private SpotifyAppRemote(PlayerApi playerApi, ImagesApi imagesApi) {
        this.playerApi = playerApi;
        this.imagesApi = imagesApi;
    }

    /** Host side: the music app is installed on the phone (null: uninstalled). */
    public static synchronized void installApp(PlayerApi player, ImagesApi images) {
        installedPlayer = player;
        installedImages = images;
    }

    /** Answers on the main thread, as the app would after binding to the music app. */
    public static void connect(Context context, ConnectionParams params, Connector.ConnectionListener listener) {
        PlayerApi player;
        ImagesApi images;
        synchronized (SpotifyAppRemote.class) {
            player = installedPlayer;
            images = installedImages;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (player == null) {
                listener.onFailure(new CouldNotFindSpotifyApp());
            } else {
                listener.onConnected(new SpotifyAppRemote(player, images));
            }
        });
    }

    public static void disconnect(SpotifyAppRemote remote) {
        if (remote != null) {
            remote.connected = false;
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public PlayerApi getPlayerApi() {
        return playerApi;
    }

    public ImagesApi getImagesApi() {
        return imagesApi;
    }
}
