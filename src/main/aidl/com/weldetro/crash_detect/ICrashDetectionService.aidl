package com.weldetro.crash_detect;

import com.weldetro.crash_detect.ICrashDetectionCallback;
import com.weldetro.crash_detect.presentation.models.accident.ParcelAccidentSurvey;
import com.weldetro.crash_detect.presentation.models.device.ParcelDeviceConnectionState;
import com.weldetro.crash_detect.presentation.models.device.ParcelDeviceInfo;
import com.weldetro.crash_detect.presentation.models.device.ParcelDeviceState;

// Commands of a bound client to the crash detection service.
interface ICrashDetectionService {
    void registerCallback(ICrashDetectionCallback cb);
    void unregisterCallback(ICrashDetectionCallback cb);
    void cancelAccident(String accidentId);
    void cancelAccidents(in List<String> accidentsIds);
    void reportAccident(String accidentId);
    void startDataCollection();
    void stopDataCollection();
    void completeRide(boolean byUser);
    void immediatelyCompleteRide(boolean forceStopService, boolean disableCD);
    void startRide();
    void updateMode(int serviceMode);
    void enableDemoMode(boolean enabled);
    void submitFeedback(String accidentId, in ParcelAccidentSurvey parcelFeedback);
    void proceedRide();
    void setUserActivityTriggers(in int[] activityTypes);
    int[] getUserActivityTriggers();
    void saveLogsLocally(boolean saveLocally);
    boolean logsSavedLocally();
    void updateDeviceInfo(in ParcelDeviceInfo deviceInfo);
    void updateClientInfo();
    void updateDeviceState(in ParcelDeviceState deviceState);
    void updateDeviceConnectionState(in ParcelDeviceConnectionState deviceConnectionState);
    String[] listLogsFiles();
    void exportLog(String filename);
    void sendBatteryHighState(boolean isBatteryHigh);
    void uploadCachedData();
    void startRideForAutoMode();
}
