// Stand-in for the streaming-music app remote SDK (com.spotify.protocol, not served by any registry;
// the music app on the phone is the host): a stream of events, each handed
// to the callback.
package com.spotify.protocol.client;

public class Subscription<T> {

    public interface EventCallback<T> {
        void onEvent(T data);
    }

    private volatile EventCallback<T> callback;

    public Subscription<T> setEventCallback(EventCallback<T> eventCallback) {
        callback = eventCallback;
        return this;
    }

    /** Host side: the music app sends an event. */
    public void publish(T data) {
        EventCallback<T> target = callback;
        if (target != null) {
            target.onEvent(data);
        }
    }
}
