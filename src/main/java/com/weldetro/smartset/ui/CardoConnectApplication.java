/*
 * An Application subclass that sets up process-wide state once at startup and keeps it for the
 * rest of the app. onCreate stores the instance behind getInstance, initialises Realm and
 * analytics before building the DMC group Realm configuration, registers with the MySpin server
 * SDK, and creates the database. It then applies the saved day/night theme and creates the
 * transition service. The JBL activation Retrofit client is built only when
 * createCardoJBLActivationApiService is called; until then getApiService and getRetrofit return
 * null.
 */
package com.weldetro.smartset.ui;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.bosch.myspin.serversdk.MySpinServerSDK;
import com.weldetro.smartset.mvp.intercom.dmc.database.DatabaseManager;
import com.weldetro.smartset.network.CardoWebService;
import com.weldetro.smartset.network.jbl.JBLActivationApi;
import com.weldetro.smartset.utils.DayNightMode;
import com.weldetro.smartset.utils.DayNightPreferencesUtils;
import com.weldetro.smartset.utils.PermissionUtils;
import com.weldetro.smartset.utils.analytics.ActivityTransitionService;
import com.weldetro.smartset.utils.analytics.AnalyticsUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import retrofit2.Retrofit;

public class CardoConnectApplication extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null if called before the Application has been
     * created.
     */
    private static CardoConnectApplication instance;
    private Retrofit mRetrofit;
    private JBLActivationApi mJBLActivationApi;
    private ActivityTransitionService transitionService;

    public static CardoConnectApplication getInstance() {
        return instance;
    }

    /*
     *-------------------------------------------------
     * 				Realm Configuration
     *-------------------------------------------------
     */
    public static RealmConfiguration realmDMCGroupsConfiguration;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded by the time
        // onCreate and the SDK setup run.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Realm.init has to run before the RealmConfiguration below is built.
        initUtilsAndAnalytics();

        // Realm configuration for DMC groups
        realmDMCGroupsConfiguration = new RealmConfiguration.Builder()
                .name("realm_dmc_group")
                .deleteRealmIfMigrationNeeded()
                .build();

        // Register application in MySpinServer
        MySpinServerSDK.sharedInstance().registerApplication(this);
        DatabaseManager.INSTANCE.createDatabase(this);
        checkLocationPermissionForDayNightMode();

        transitionService = new ActivityTransitionService(this);
    }

    @SuppressLint("WrongConstant")
    private void checkLocationPermissionForDayNightMode() {
        // The cases are checked in order. A saved NONE falls back to day mode. A saved AUTO_SWITCH
        // without location permission is replaced by DAY and saved, so the next launch goes
        // straight to the last branch. Any other saved mode is applied as stored.
        if (DayNightPreferencesUtils.INSTANCE.getLastSavedDayNightType(this) == DayNightMode.NONE) {
            setupDayMode();
        } else if (!PermissionUtils.checkLocationPermission(getApplicationContext()) && DayNightPreferencesUtils.INSTANCE.getLastSavedDayNightType(this) == DayNightMode.AUTO_SWITCH) {
            DayNightPreferencesUtils.INSTANCE.saveLastSavedDayNightType(this, DayNightMode.DAY);
            setupDayMode();
        } else {
            DayNightMode dayNightMode = DayNightPreferencesUtils.INSTANCE.getLastSavedDayNightType(this);
            // If no mode is stored, the default night mode is left as the platform sets it.
            if (dayNightMode != null) {
                AppCompatDelegate.setDefaultNightMode(dayNightMode.getValue());
            }
        }
    }

    private void setupDayMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    /*
     *-------------------------------------------------
     * Initialise Realm DataBase
     * Initializes Analytics to be used Globally
     *-------------------------------------------------
     */

    private void initUtilsAndAnalytics() {
        Realm.init(this);
        AnalyticsUtils.init(this);
    }

    public ActivityTransitionService getTransitionService() {
        return transitionService;
    }

    public void createCardoJBLActivationApiService() {
        // Each call builds a new client and replaces both fields, so callers holding an older
        // JBLActivationApi keep the older client.
        mRetrofit = CardoWebService.createWebService(getApplicationContext(), CardoWebService.WebServiceType.JBL);
        mJBLActivationApi = mRetrofit.create(JBLActivationApi.class);
    }

    public JBLActivationApi getApiService() {
        return mJBLActivationApi;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }
}
