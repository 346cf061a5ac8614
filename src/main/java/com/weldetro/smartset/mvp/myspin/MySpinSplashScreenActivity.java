/*
 * Shows a splash screen on the car display until the device configs arrive, then opens
 * MySpinActivity. A config update cancels the six-second fallback timer and opens the main screen
 * two seconds later; if no update comes, the timer opens it when it expires.
 */
package com.weldetro.smartset.mvp.myspin;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Observer;

import com.weldetro.smartset.R;
import com.weldetro.smartset.device.Device;
import com.weldetro.smartset.device.services.configs.DeviceConfigsService;

public class MySpinSplashScreenActivity extends MySpinBaseActivity implements LifecycleObserver, Observer<DeviceConfigsService> {


    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Fallback of 6000 ms with ticks every 1000 ms that do nothing, so only onFinish has an
     * effect.
     */
    private final CountDownTimer timer = new CountDownTimer(6000, 1000) {

        public void onTick(long millisUntilFinished) {

        }

        public void onFinish() {
           startMySpinActivityAfterCountDown();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_spin_splash_screen);
        subscribeToLiveData();
        timer.start();
    }

    private void subscribeToLiveData() {
        Device.INSTANCE.getDeviceConfigsService().getDeviceConfigsDataHolder().subscribeToLiveData(this);
    }

    private void startMySpinActivity() {
        // Posted on the main-looper handler so onDestroy can remove it; each config update posts
        // another delayed start.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startMySpinActivityAfterCountDown();
            }
        }, 2000);
    }

    // The configs are observed and the fallback runs only while the splash is shown; neither may open
    // the car screen once it has ended
    @Override
    protected void onDestroy() {
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
        Device.INSTANCE.getDeviceConfigsService().getDeviceConfigsDataHolder().unsubscribeFromLiveData(this);
        super.onDestroy();
    }

    // Back is ignored while the splash screen is shown
    @Override
    public void onBackPressed() {
    }

    private void startMySpinActivityAfterCountDown() {
        Intent openActivity = new Intent(this, MySpinActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a MySpinActivity already in the task instead of
        // stacking a new one, and finish removes the splash from the back stack.
        openActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(openActivity);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    @Override
    public void onChanged(DeviceConfigsService deviceConfigsService) {
        // Stops the fallback so the config path and the timer do not both open the screen.
        timer.cancel();
        startMySpinActivity();
    }
}
