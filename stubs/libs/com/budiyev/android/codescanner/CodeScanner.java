// Stand-in for com.budiyev.android:code-scanner (not served by any registry): opens the back
// camera into a CodeScannerView, hands its preview frames to ZXing (the served
// com.google.zxing:core) and reports the first code read, stopping the preview until
// startPreview is called again.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings("deprecation")
public class CodeScanner {

    private final CodeScannerView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final MultiFormatReader reader = new MultiFormatReader();
    private DecodeCallback decodeCallback;
    private ErrorCallback errorCallback;
    private Camera camera;
    private boolean previewing;
    private volatile boolean decoding;

    public CodeScanner(Context context, CodeScannerView view) {
        this.view = view;
        // Only QR codes are read; the library's scanner by default looks for every format ZXing
        // supports.
        reader.setHints(Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS,
                Collections.singletonList(BarcodeFormat.QR_CODE)));
        view.getPreviewHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // A preview asked for before the surface existed shows on it now.
                if (camera != null) {
                    try {
                        camera.setPreviewDisplay(holder);
                    } catch (IOException e) {
                        reportError(e);
                    }
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    public void setDecodeCallback(DecodeCallback callback) {
        decodeCallback = callback;
    }

    public void setErrorCallback(ErrorCallback callback) {
        errorCallback = callback;
    }

    public void startPreview() {
        if (previewing) {
            return;
        }
        try {
            if (camera == null) {
                camera = Camera.open();
                if (camera == null) {
                    throw new IllegalStateException("no back camera");
                }
                // Without a surface yet, surfaceCreated sets it once it exists.
                SurfaceHolder holder = view.getPreviewHolder();
                if (holder.getSurface() != null && holder.getSurface().isValid()) {
                    camera.setPreviewDisplay(holder);
                }
            }
            camera.setPreviewCallback(this::onPreviewFrame);
            camera.startPreview();
            previewing = true;
        } catch (Exception e) {
            releaseResources();
            reportError(e);
        }
    }

    public void releaseResources() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        previewing = false;
    }

    private void onPreviewFrame(byte[] frame, Camera frameCamera) {
        if (decoding || frame == null || !previewing) {
            return;
        }
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        decoding = true;
        decoder.execute(() -> {
            try {
                Result result = decode(frame, size.width, size.height);
                if (result != null) {
                    // The decode callback runs on the main thread here, whereas the library calls
                    // it on a background thread.
                    mainHandler.post(() -> onDecoded(result));
                }
            } finally {
                decoding = false;
            }
        });
    }

    private Result decode(byte[] frame, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    private void onDecoded(Result result) {
        if (!previewing) {
            return;
        }
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
        previewing = false;
        if (decodeCallback != null) {
            decodeCallback.onDecoded(result);
        }
    }

    private void reportError(Exception error) {
        if (errorCallback != null) {
            errorCallback.onError(error);
        }
    }
}
