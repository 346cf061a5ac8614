package com.weldetro.bluetooth.listeners;

public interface ResponseCallback<T> {
    void onSuccess(T response);
}
