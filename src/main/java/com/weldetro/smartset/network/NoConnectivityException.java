/*
 * An IOException that signals a request was refused for lack of connectivity, with a fixed
 * message.
 */
package com.weldetro.smartset.network;

import java.io.IOException;

public class NoConnectivityException extends IOException {
    @Override
    public String getMessage() {
        return "No Internet Connection";
    }
}
