/*
 * Base for screens run under MySpinServerSDK. It registers the application in onCreate and listens
 * for SDK connection changes only while resumed. When the connection is lost it opens HomeActivity
 * and finishes itself. Subclasses that override these lifecycle methods must call super to keep
 * this behavior.
 */
package com.weldetro.smartset.mvp.myspin;

import android.content.Intent;
import android.os.Bundle;

import com.bosch.myspin.serversdk.MySpinServerSDK;
import com.weldetro.smartset.base.view.BaseViewActivity;
import com.weldetro.smartset.mvp.home.HomeActivity;

public class MySpinBaseActivity extends BaseViewActivity implements MySpinServerSDK.ConnectionStateListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MySpinServerSDK.sharedInstance().registerApplication(getApplication());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so connection changes are handled only while this
        // screen is in the foreground.
        MySpinServerSDK.sharedInstance().registerConnectionStateListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MySpinServerSDK.sharedInstance().unregisterConnectionStateListener(this);
    }

    @Override
    public void onConnectionStateChanged(boolean b) {
        // Only a lost connection is handled; a true value is ignored.
        if (!b) {
            Intent launchIntent = new Intent(this, HomeActivity.class);
            startActivity(launchIntent);
            // Finishing after starting HomeActivity removes this screen from the back stack.
            finish();
        }
    }
}
