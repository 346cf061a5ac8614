// Stand-in for com.budiyev.android:code-scanner (not served by any registry): told why the camera
// could not be used.
package com.budiyev.android.codescanner;

public interface ErrorCallback {
    void onError(Exception error);
}
