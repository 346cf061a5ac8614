/*
 * Application subclass that initialises app-wide services once per process in onCreate, in a fixed
 * order: analytics, mySPIN registration, the database, the stored day/night mode, Koin dependency
 * injection and the OTA logger. It exposes itself through a static instance and a transition
 * service. It also implements the activity lifecycle callbacks to count started activities and
 * record in shared preferences when the app enters the foreground or background, ignoring restarts
 * caused by configuration changes.
 */
package com.weldetro.smartset.mvp

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import com.bosch.myspin.serversdk.MySpinServerSDK
import com.weldetro.smartset.di.getApplicationModules
import com.weldetro.smartset.mvp.intercom.dmc.database.DatabaseManager
import com.weldetro.smartset.utils.DayNightMode
import com.weldetro.smartset.utils.DayNightPreferencesUtils
import com.weldetro.smartset.utils.SharedPreferenceUtils
import com.weldetro.smartset.utils.analytics.ActivityTransitionService
import com.weldetro.smartset.utils.analytics.AnalyticsUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.evtebex.ota.log.ILogger
import com.evtebex.ota.log.Logger
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

/**
 * Main application class
 */
class CardoConnectApplication : Application(), Application.ActivityLifecycleCallbacks {

    private var transitionService: ActivityTransitionService? = null
    /**
     * Number of activities currently between onActivityStarted and onActivityStopped.
     */
    private var activityReferences = 0
    /**
     * Set on each stop and read on the next start, so a rotation's stop/start pair is not counted
     * as leaving and re-entering the app.
     */
    private var isActivityChangingConfigurations = false
    /**
     * Every message is written with Log.e whatever its level, since the first argument is ignored.
     */
    val fotaLogger: ILogger = ILogger { _, tag, msg, t -> Log.e(tag, msg, t) }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installed right after the base context is attached so secondary dex classes load before
        // onCreate runs.
        MultiDex.install(this)
    }

    /**
     * Do app initialization here
     */
    override fun onCreate() {
        super.onCreate()
        // Set first so getInstance is non-null for the initialisers that follow; it is null before
        // onCreate.
        instance = this
        // Analytics and mySPIN failures are caught and sent to Crashlytics so startup continues.
        initUtilsAndAnalytics()
        initMySpin()
        // The mesh-group database that the device services read
        DatabaseManager.createDatabase(this)
        // Applied before any activity is created so AppCompat uses the stored mode from the first
        // screen.
        checkDayNightMode()
        // Koin's startKoin may run only once per process; a second call throws.
        setupKoin()
        Logger.setLogger(fotaLogger) // set android logger
        Logger.setLogLevel(2)
        // Registered before any activity starts so the counter begins at zero.
        registerActivityLifecycleCallbacks(this) //for background/foreground mode
        transitionService = ActivityTransitionService(this)
    }

    /**
     * NONE makes Koin's printLogger print nothing.
     */
    private val koinLogLevel: Level
        get() = Level.NONE

    private fun initMySpin() {
        try {
            // Init MySPIN SDK Server
            MySpinServerSDK.sharedInstance().registerApplication(this)
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * With no saved type nothing is set and AppCompat keeps its default; NONE, FOLLOW_SYSTEM and
     * AUTO_SWITCH all follow the system.
     */
    private fun checkDayNightMode() {
        val dayNightModeType = DayNightPreferencesUtils.getLastSavedDayNightType(this)

        dayNightModeType?.let {
            when (dayNightModeType) {
                DayNightMode.DAY -> {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                }
                DayNightMode.NIGHT -> {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                }
                DayNightMode.NONE, DayNightMode.FOLLOW_SYSTEM, DayNightMode.AUTO_SWITCH -> {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                }
            }
        }

    }

    private fun initUtilsAndAnalytics() {
        try {
            AnalyticsUtils.init(this)
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun setupKoin() {
        startKoin {
            androidContext(this@CardoConnectApplication)
            printLogger(koinLogLevel)
            modules(getApplicationModules())
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        // The first start moves the count from 0 to 1; after a rotation the flag is still true
        // from the preceding stop, so no foreground event fires.
        activityReferences++
        if (activityReferences == 1 && !isActivityChangingConfigurations) {
            SharedPreferenceUtils.setAppForeground(this, true)
            Log.e("CardoConnectApplication", "App moved to foreground")
        }
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        isActivityChangingConfigurations = activity.isChangingConfigurations
        // On rotation the stop sets the flag true and the count drops 1 to 0 without a background
        // event; leaving the last activity normally sets it false and records background.
        if (--activityReferences == 0 && !isActivityChangingConfigurations) {
            SharedPreferenceUtils.setAppForeground(this, false)
             Log.e("CardoConnectApplication", "App moved to background")
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        fun getInstance() = instance

        private var instance: CardoConnectApplication? = null
    }

    /**
     * Null until onCreate has run.
     */
    fun getTransitionService() = transitionService
}
