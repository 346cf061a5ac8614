package com.bosch.myspin.serversdk.service.client;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import com.bosch.myspin.serversdk.utils.Logger;

/**
 * Provides infrastructure to read the current myspin service state from a content provider.
 */
public class MySpinServiceStateRequester {

    /** Action name for an established myspin connection. */
    public static final String ACTION_ON_MYSPIN_CONNECTED = "com.bosch.myspin.action.ACTION_ON_MYSPIN_CONNECTED";
    /** Action name for a closed myspin connection. */
    public static final String ACTION_ON_MYSPIN_DISCONNECTED = "com.bosch.myspin.action.ACTION_ON_MYSPIN_DISCONNECTED";
    /**
     * State Extra key: integer value of the current myspin service state after query.
     */
    public static final String EXTRA_MYSPIN_STATE = "com.bosch.myspin.EXTRA_MYSPIN_STATE";
    /**
     * {@link android.content.ContentProviderClient#call(String, String, Bundle)} command for current myspin State.
     */
    public static final String GET_MYSPIN_SERVICE_STATE = "GET_MYSPIN_SERVICE_STATE";

    /**
     * Get the current myspin service state from the content provider
     * {@link MySpinServiceStateRequester#buildContentUri(String)}.
     *
     * @param context     valid context to request the content
     * @param packageName package name of the provider of the state (See {@link #buildContentUri(String)}).
     * @return current state, or -1 if it could not be read
     */
    public int getMySpinState(Context context, String packageName) {
        // Returns -1 when there is no resolver, no provider, a RemoteException, or a null result
        // bundle.
        ContentResolver resolver = context.getContentResolver();
        if (null != resolver) {
            Uri mySpinUri = buildContentUri(packageName);
            Logger.logDebug(Logger.LogComponent.MySpinProtocol, "getMySpinState " + mySpinUri);
            Bundle pairs = null;
            ContentProviderClient client = null;
            try {
                // Yields null when no provider is registered for the authority, and the state
                // stays unread.
                client = resolver.acquireContentProviderClient(mySpinUri);
                if (null != client) {
                    pairs = client.call(GET_MYSPIN_SERVICE_STATE, null, null);
                }
            } catch (RemoteException e) {
                Logger.logWarning(Logger.LogComponent.MySpinProtocol,
                    "getMySpinState Remote Exception: " + e.getMessage());
            } finally {
                if (null != client) {
                    // Released in finally so the provider client is freed even after a
                    // RemoteException.
                    client.release();
                }
            }

            if (null != pairs) {
                // getInt yields 0 when EXTRA_MYSPIN_STATE is absent, so a missing key reads as
                // state 0, not -1.
                return pairs.getInt(EXTRA_MYSPIN_STATE);
            }
        }
        return -1;
    }

    /**
     * Builds the content uri to receive the current myspin service state.
     *
     * @param packageName the package name which provides the query interface
     * @return content uri
     */
    private Uri buildContentUri(String packageName) {
        // This IllegalArgumentException is not caught by getMySpinState and reaches its caller.
        if (null == packageName || packageName.isEmpty()) {
            throw new IllegalArgumentException("package name must not be null or empty!");
        }
        return Uri.parse("content://$packageName$.service.state".replace("$packageName$", packageName));
    }
}
