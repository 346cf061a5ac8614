// Stand-in for com.budiyev.android:code-scanner (not served by any registry): told the code read
// from a camera frame.
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecoded(Result result);
}
