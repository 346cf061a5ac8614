/*
 * Shows a dialog that the user cannot cancel. It plays a QR-code scanning animation and closes
 * itself after one minute. onCreateView inflates the layout, starts QRCodeScanningAnimationHelper
 * on the QR image and the scanning line, and starts the countdown; onDismiss stops both. show and
 * dismiss are overridden to commit and dismiss with state loss allowed, so either can run after
 * the host has saved its state.
 */
package com.weldetro.smartset.mvp.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.weldetro.smartset.custom_view.QRCodeScanningAnimationHelper;
import com.weldetro.smartset.databinding.DialogQrCodeScanningBinding;

import java.util.concurrent.TimeUnit;

public class QRCodeScanningDialog extends DialogFragment {

    public final static String TAG = "QRCodeScanningDialog";

    private DialogQrCodeScanningBinding binding;
    private QRCodeScanningAnimationHelper mQRCodeScanningAnimationHelper;

    /**
     * Runs 60,000 ms with a tick every 1,000 ms. The ticks do nothing; only onFinish matters, and
     * it closes the dialog through the overridden dismiss.
     */
    CountDownTimer countDownTimer = new CountDownTimer(TimeUnit.MINUTES.toMillis(1), 1000) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            dismiss();
        }
    };

    public static QRCodeScanningDialog newInstance() {
        return new QRCodeScanningDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show(@NonNull FragmentManager fragmentManager, @Nullable String tag) {
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Adds the dialog by tag in its own transaction instead of calling super.show;
            // commitAllowingStateLoss avoids the exception a plain commit throws after state is
            // saved.
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            // A failed transaction is only logged, so the dialog does not appear and the caller is
            // not told.
            Log.d(TAG, "Exception" + e);
        }
    }

    @Override
    public void dismiss() {
        // Every dismiss, including the timer's, goes through dismissAllowingStateLoss.
        dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DialogQrCodeScanningBinding.inflate(inflater, container, false);
        LinearLayout root = binding.getRoot();

        // Back presses and outside touches do not close the dialog; only the timer or a dismiss
        // call does.
        setCancelable(false);

        mQRCodeScanningAnimationHelper = new QRCodeScanningAnimationHelper(binding.qrCode, binding.scanningLine);
        mQRCodeScanningAnimationHelper.startAnimation();

        // The one-minute limit counts from when the view is built, not from when show was called.
        countDownTimer.start();

        return root;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cancelling the timer stops onFinish from dismissing a second time after an earlier
        // dismiss. The animation helper exists only after onCreateView has run.
        countDownTimer.cancel();
        mQRCodeScanningAnimationHelper.cancelAnimation();
    }
}
