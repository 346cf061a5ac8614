// Stand-in for the streaming-music app remote SDK (com.spotify.protocol, not served by any registry;
// the music app on the phone is the host): the answer to one call, handed
// to its callback once the music app delivers it.
package com.spotify.protocol.client;

public class CallResult<T> {

    public interface ResultCallback<T> {
        void onResult(T data);
    }

    private ResultCallback<T> callback;
    private T result;
    private boolean delivered;

    public CallResult<T> setResultCallback(ResultCallback<T> resultCallback) {
        T ready;
        synchronized (this) {
            callback = resultCallback;
            if (!delivered) {
                return this;
            }
            ready = result;
        }
        resultCallback.onResult(ready);
        return this;
    }

    /** Host side: the music app answers. */
    public void deliver(T data) {
        ResultCallback<T> target;
        synchronized (this) {
            result = data;
            delivered = true;
            target = callback;
        }
        if (target != null) {
            target.onResult(data);
        }
    }
}
