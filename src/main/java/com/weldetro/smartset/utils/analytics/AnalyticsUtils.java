/*
 * Forwards screen views, events and user properties to Firebase Analytics and, for most calls, App
 * Center Analytics, all through static methods. init must run first: it creates the single
 * instance holding the Firebase handle, starts App Center, tags Crashlytics with a per-process
 * session id and enqueues a remote-config worker. Each reporting method checks isInit and the
 * nullness of its arguments, and when those checks fail most of them write a debug log line
 * instead of reporting.
 */
package com.weldetro.smartset.utils.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.weldetro.smartset.R;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AnalyticsUtils {
    /**
     * Generated once when the class loads, so it stays the same for the life of the process; init
     * attaches it to Crashlytics as the appSessionId custom key.
     */
    public static final UUID sessionID = UUID.randomUUID();
    /**
     * Null until init runs, and isInit treats null as not initialized, so every reporting method
     * skips sending before then.
     */
    private static AnalyticsUtils instance;
    private final FirebaseAnalytics mFirebaseAnalytics;
    private static final String TAG = "AnalyticsUtils";

    AnalyticsUtils(Application application) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(application);
        // App Center starts with both its Analytics and Crashes modules, using the key read from
        // the app's string resources.
        AppCenter.start(application, application.getString(R.string.appcenter_key), Analytics.class, Crashes.class);
    }

    public static void init(Application application) {
        // Only the first call builds the instance; later calls still repeat the Firebase
        // initialization, the Crashlytics key and the worker enqueue below.
        if (instance == null) {
            instance = new AnalyticsUtils(application);
        }
        FirebaseApp.initializeApp(application);
        FirebaseCrashlytics.getInstance().setCustomKey("appSessionId", sessionID.toString());
        RemoteConfigFetcherWorker.Companion.enqueue(application);
    }

    public static Boolean isInit() {
        return instance != null && instance.mFirebaseAnalytics != null;
    }

    public static void addScreenView(Activity activity) {
        if (isInit() && activity != null) {
            String orientation = "";
            try {
                // Any orientation other than landscape leaves the suffix empty, so MainActivity
                // reports as "MainActivity" in portrait and as "MainActivityLandscape" in
                // landscape.
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    orientation = "Landscape";
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            // The Firebase and App Center calls sit in separate try blocks, so an exception from
            // one does not stop the other from running.
            try {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, activity.getClass().getSimpleName() + orientation);
                bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, activity.getClass().getSimpleName() + orientation);
                instance.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                Analytics.trackEvent(activity.getClass().getSimpleName() + orientation);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void addScreenView(String screenName) {
        if (isInit() && screenName != null) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
                instance.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Analytics.trackEvent(screenName);
            } catch (Exception e) {
                e.printStackTrace();
            }


            Log.d(TAG, "screen_view " + screenName);
        }
    }

    /**
     * The debug log line below is written whether or not isInit succeeded.
     */
    public static void addEvent(String eventName) {
        if (isInit()) {
            instance.mFirebaseAnalytics.logEvent(eventName, null);
            Analytics.trackEvent(eventName);
        }
        Log.d(TAG, "event " + eventName);
    }

    /**
     * After both services get the event, device type and firmware are also stored as Firebase user
     * properties through setUserProperty.
     */
    public static void addDeviceConnectedEvent(String deviceType, String fwVersion) {
        if (isInit() && deviceType != null && fwVersion != null) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("device", deviceType);
                bundle.putString("firmware_version", fwVersion);
                instance.mFirebaseAnalytics.logEvent("device_connected", bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Map<String, String> properties = new HashMap<>();
                properties.put("device", deviceType);
                properties.put("firmware_version", fwVersion);
                Analytics.trackEvent("device_connected", properties);
            } catch (Exception e) {
                e.printStackTrace();
            }

            setUserProperty("device_type", deviceType);
            setUserProperty("firmware_version", fwVersion);
        } else {
            Log.d(TAG, "device_connected: {device=" + deviceType + ", firmware_version=" + fwVersion + " }");
        }
    }

    public static void addEvent(String eventName, String title, String data) {
        if (isInit() && title != null && data != null) {
            try {
                Bundle bundle = new Bundle();
                // The title becomes the single parameter key, so addEvent("x", "mode", "auto")
                // sends event x with {mode=auto}.
                bundle.putString(title, data);
                instance.mFirebaseAnalytics.logEvent(eventName, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Map<String, String> properties = new HashMap<>();
                properties.put(title, data);
                Analytics.trackEvent(eventName, properties);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Log.d(TAG, eventName + ": {" + title + "=" + data + "}");
        }
    }

    /**
     * Only Firebase receives this event; App Center is not called here.
     */
    public static void addEvent(String eventName, HashMap<String, String> data) {
        if (isInit() && data != null) {
            try {
                Bundle bundle = new Bundle();
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    String value = entry.getValue();
                    // Values of 100 or more characters are cut to their first 100, so a
                    // 150-character value keeps characters 0 to 99; null values are put unchanged.
                    if (entry.getValue() != null && entry.getValue().length() >= 100) {
                        value = entry.getValue().substring(0, 100);
                    }
                    bundle.putString(entry.getKey(), value);
                }
                instance.mFirebaseAnalytics.logEvent(eventName, bundle);
                Log.d(TAG, "event " + eventName + "\nproperties " + bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // With a null map nothing is logged at all.
            if (data != null) {
                Log.d(TAG, eventName + ": " + data.toString());
            }
        }
    }

    public static void setUserProperty(String key, String value) {
        if (isInit() && key != null && value != null) {
            instance.mFirebaseAnalytics.setUserProperty(key, value);
        } else {
            Log.d(TAG, "setUserProperty: { " + key + "=" + value + " }");
        }
    }

    /**
     * The enum constant's name becomes the Firebase event name, and only Firebase receives it.
     */
    public static void trackVoipEvent(com.pelrorel.voip.infrastructure.Analytics.Event event, String groupId, String userId) {
        if (isInit() && groupId != null && userId != null) {
            Bundle bundle = new Bundle();
            bundle.putString("group_id", groupId);
            bundle.putString("usr_id", userId);
            instance.mFirebaseAnalytics.logEvent(event.name(), bundle);
        } else {
            Log.d(TAG, "voipEvent: { groupId: " + groupId + " userId: " + userId + " }");
        }
    }
}
