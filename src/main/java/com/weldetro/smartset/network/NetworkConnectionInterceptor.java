/*
 * Blocks OkHttp requests while the device has no default network. The constructor registers a
 * default-network callback that flips a volatile flag, and intercept reads that flag on every
 * call. When the flag is false, intercept throws NoConnectivityException instead of proceeding.
 * The flag starts false, so requests made before the first onAvailable callback fail.
 */
package com.weldetro.smartset.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkConnectionInterceptor implements Interceptor {

    private Context mContext;
    /**
     * Written by the network callback and read in intercept, which can run on other threads;
     * volatile makes each write visible to those readers.
     */
    private volatile boolean isNetworkConnected = false;

    public NetworkConnectionInterceptor(Context context) {
        this.mContext = context;
        registerNetworkCallback();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // NoConnectivityException is an IOException, so OkHttp reports it to the caller as an
        // ordinary failed call.
        if (!isNetworkConnected) {
            throw new NoConnectivityException();
        } else {
            Request.Builder builder = chain.request().newBuilder();
            return chain.proceed(builder.build());
        }
    }

    public void registerNetworkCallback() {
        NetworkRequest.Builder builder;
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) mContext.getSystemService(this.mContext.CONNECTIVITY_SERVICE);
            builder = new NetworkRequest.Builder();

            connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    // For a default-network callback, onAvailable runs again whenever another
                    // network becomes the default, so the flag returns to true after a switch.
                    isNetworkConnected = true;
                }

                @Override
                public void onLost(Network network) {
                    isNetworkConnected = false;
                }
            });
        } catch (Exception e) {
            // If registration throws, the device is treated as offline, and intercept fails every
            // request until some registered callback reports a network.
            isNetworkConnected = false;
        }
    }

}
