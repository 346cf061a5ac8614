/*
 * Every implementation registers under one DESCRIPTOR string, and asInterface finds it only
 * through queryLocalInterface. The Stub does not override onTransact, so no call here is written
 * into a Parcel. Arguments and results, such as the playlist, pass between caller and service as
 * ordinary Java references.
 */
package com.weldetro.smartset.music;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.weldetro.smartset.music.model.PlaylistItem;

import java.util.List;

/**
 * The player service's binder interface, in the shape the aidl tool gives it. The service runs in
 * the app's own process, so Stub.asInterface hands back the service's binder object itself.
 */
public interface PlayerServiceAIDL extends IInterface {

    boolean isPlaying() throws RemoteException;

    List<PlaylistItem> getPlayList() throws RemoteException;

    void setPlayList(List<PlaylistItem> list) throws RemoteException;

    long getDuration() throws RemoteException;

    long getCurrent() throws RemoteException;

    PlaylistItem getCurrentSong() throws RemoteException;

    void updateSettings(int repeatMode, boolean shuffle) throws RemoteException;

    void play() throws RemoteException;

    void next() throws RemoteException;

    void previous() throws RemoteException;

    void pause() throws RemoteException;

    void resume() throws RemoteException;

    void changeSong(PlaylistItem track) throws RemoteException;

    void prepare(int index) throws RemoteException;

    void seek(long position) throws RemoteException;

    void requestFocus() throws RemoteException;

    int getIndex() throws RemoteException;

    int getCurrentPosition() throws RemoteException;

    long getLastSongPosition() throws RemoteException;

    void removeAudioRequest() throws RemoteException;

    abstract class Stub extends Binder implements PlayerServiceAIDL {
        /**
         * The constructor attaches under this key and asInterface looks it up under it. If the two
         * strings differed, asInterface would return null.
         */
        private static final String DESCRIPTOR = "com.weldetro.smartset.music.PlayerServiceAIDL";

        public Stub() {
            // attachInterface is what makes queryLocalInterface on this binder return this same
            // object.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null when the binder is null or belongs to another process.
         */
        public static PlayerServiceAIDL asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // This yields the attached object only for a binder registered in this process under
            // DESCRIPTOR; for a proxy to another process it yields null.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // instanceof is also false for null, so any binder that is not local ends as null.
            return local instanceof PlayerServiceAIDL ? (PlayerServiceAIDL) local : null;
        }

        @Override
        public IBinder asBinder() {
            // The stub is both the interface and its binder.
            return this;
        }
    }
}
