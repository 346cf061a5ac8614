/*
 * Wraps a PlayerServiceAIDL binder behind one lazily created shared instance. Each call first
 * checks for a bound service and returns a fixed fallback when there is none. It also catches
 * RemoteException from the binder, logs it and returns the same fallback: null, false, -1, an
 * empty list, or nothing. Tracks are converted to and from the service's PlaylistItem form through
 * PlaylistItemMappingKt. Callers pass the binder to setService and then call onServiceBinded, so a
 * playlist stored while unbound gets delivered.
 */
package com.weldetro.smartset.music;

import android.os.RemoteException;
import android.util.Log;

import com.weldetro.smartset.domain.models.music.AudioTrack;
import com.weldetro.smartset.music.model.PlaylistItem;
import com.weldetro.smartset.music.model.PlaylistItemMappingKt;

import java.util.Collections;
import java.util.List;

/**
 * One shared handle on the bound player service. It speaks AudioTrack to its callers and the
 * service's PlaylistItem to the binder; a playlist set before the service is bound is handed over
 * in onServiceBinded.
 */
public class AIDLDumper {
    private static final String TAG = "AIDLDumper";

    /**
     * Created on the first getInstance call; that method is synchronized, so two threads racing on
     * first use get the same instance.
     */
    private static AIDLDumper instance;

    /**
     * Null until setService; every method checks it before touching the binder.
     */
    private PlayerServiceAIDL service;
    /**
     * Only the latest playlist set while unbound is kept; an earlier one is overwritten.
     */
    private List<AudioTrack> pendingPlaylist;

    public static synchronized AIDLDumper getInstance() {
        if (instance == null) {
            instance = new AIDLDumper();
        }
        return instance;
    }

    public PlayerServiceAIDL getService() {
        return service;
    }

    /**
     * Setting a binder alone does not deliver the pending playlist; onServiceBinded must follow.
     * Passing null returns the wrapper to its unbound fallbacks.
     */
    public void setService(PlayerServiceAIDL service) {
        this.service = service;
    }

    public void onServiceBinded() {
        // Does nothing if there is no pending list or no service yet, so calling it early leaves
        // the list waiting.
        if (pendingPlaylist != null && service != null) {
            List<AudioTrack> tracks = pendingPlaylist;
            // Cleared before the call, so setPlaylist sends rather than re-queues it; if the
            // remote call then throws, the failure is only logged and the list is not stored
            // again.
            pendingPlaylist = null;
            setPlaylist(tracks);
        }
    }

    public void setPlaylist(List<AudioTrack> tracks) {
        if (service == null) {
            // The caller's list reference is kept as is, so changes the caller makes to it before
            // delivery are what gets sent.
            pendingPlaylist = tracks;
            return;
        }
        try {
            service.setPlayList(PlaylistItemMappingKt.toParcel(tracks));
        } catch (RemoteException e) {
            Log.e(TAG, "setPlaylist", e);
        }
    }

    public List<AudioTrack> getPlayList() {
        if (service == null) {
            // While unbound, callers read back the pending list, so a playlist set before binding
            // is visible at once.
            return pendingPlaylist != null ? pendingPlaylist : Collections.emptyList();
        }
        try {
            // A remote failure gives an empty list, the same as having no playlist.
            return PlaylistItemMappingKt.fromParcel(service.getPlayList());
        } catch (RemoteException e) {
            Log.e(TAG, "getPlayList", e);
            return Collections.emptyList();
        }
    }

    public AudioTrack getCurrentSong() {
        if (service == null) return null;
        try {
            PlaylistItem item = service.getCurrentSong();
            // A null item from the service maps to null rather than being converted.
            return item != null ? PlaylistItemMappingKt.fromParcel(item) : null;
        } catch (RemoteException e) {
            Log.e(TAG, "getCurrentSong", e);
            return null;
        }
    }

    public void changeSong(AudioTrack track) {
        if (service == null) return;
        try {
            service.changeSong(PlaylistItemMappingKt.toParcel(track));
        } catch (RemoteException e) {
            Log.e(TAG, "changeSong", e);
        }
    }

    public int getIndex() {
        // -1 means no index is known: either unbound or the call failed.
        if (service == null) return -1;
        try {
            return service.getIndex();
        } catch (RemoteException e) {
            Log.e(TAG, "getIndex", e);
            return -1;
        }
    }

    public boolean isPlaying() {
        if (service == null) return false;
        try {
            return service.isPlaying();
        } catch (RemoteException e) {
            Log.e(TAG, "isPlaying", e);
            return false;
        }
    }

    /**
     * Like the other long getters, this returns -1 when unbound or when the call fails, so callers
     * must treat a negative value as unknown.
     */
    public long getDuration() {
        if (service == null) return -1;
        try {
            return service.getDuration();
        } catch (RemoteException e) {
            Log.e(TAG, "getDuration", e);
            return -1;
        }
    }

    /**
     * The playing song's position in milliseconds.
     */
    public long getCurrentSongPosition() {
        if (service == null) return -1;
        try {
            return service.getCurrent();
        } catch (RemoteException e) {
            Log.e(TAG, "getCurrentSongPosition", e);
            return -1;
        }
    }

    /**
     * Same -1 fallback as getCurrentSongPosition, but a separate binder call.
     */
    public long getLastSongPosition() {
        if (service == null) return -1;
        try {
            return service.getLastSongPosition();
        } catch (RemoteException e) {
            Log.e(TAG, "getLastSongPosition", e);
            return -1;
        }
    }

    /**
     * This and the control methods after it do nothing while unbound; unlike a playlist, the
     * command is not kept for later.
     */
    public void play() {
        if (service == null) return;
        try {
            service.play();
        } catch (RemoteException e) {
            Log.e(TAG, "play", e);
        }
    }

    public void pause() {
        if (service == null) return;
        try {
            service.pause();
        } catch (RemoteException e) {
            Log.e(TAG, "pause", e);
        }
    }

    public void resume() {
        if (service == null) return;
        try {
            service.resume();
        } catch (RemoteException e) {
            Log.e(TAG, "resume", e);
        }
    }

    public void next() {
        if (service == null) return;
        try {
            service.next();
        } catch (RemoteException e) {
            Log.e(TAG, "next", e);
        }
    }

    public void previous() {
        if (service == null) return;
        try {
            service.previous();
        } catch (RemoteException e) {
            Log.e(TAG, "previous", e);
        }
    }

    /**
     * position is passed on unchanged; no range check happens here.
     */
    public void seek(long position) {
        if (service == null) return;
        try {
            service.seek(position);
        } catch (RemoteException e) {
            Log.e(TAG, "seek", e);
        }
    }

    public void requestFocus() {
        if (service == null) return;
        try {
            service.requestFocus();
        } catch (RemoteException e) {
            Log.e(TAG, "requestFocus", e);
        }
    }

    /**
     * Forwards to the service's removeAudioRequest, the counterpart of requestFocus above.
     */
    public void removeAudioFocus() {
        if (service == null) return;
        try {
            service.removeAudioRequest();
        } catch (RemoteException e) {
            Log.e(TAG, "removeAudioFocus", e);
        }
    }
}
