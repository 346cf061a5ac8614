package com.weldetro.crash_detect;

import com.weldetro.crash_detect.presentation.models.accident.ParcelAccident;
import com.weldetro.crash_detect.presentation.models.accident.ParcelAccidentTimer;
import com.weldetro.crash_detect.presentation.models.activity.ParcelActivityState;
import com.weldetro.crash_detect.presentation.models.confirmation.ConfirmationParcel;
import com.weldetro.crash_detect.presentation.models.crash.ParcelConfig;
import com.weldetro.crash_detect.presentation.models.device.ParcelCDAvailabilityState;
import com.weldetro.crash_detect.presentation.models.device.ParcelDeviceState;
import com.weldetro.crash_detect.presentation.models.ride.ParcelRide;
import com.weldetro.crash_detect.presentation.models.ride.ParcelRideInfo;

// Events of the crash detection service towards its bound client.
interface ICrashDetectionCallback {
    void userActivityChanged(in ParcelActivityState activity);
    void confirmationRequest(in ConfirmationParcel parcel);
    void accidentChanged(in ParcelAccident accident);
    void rideChanged(in ParcelRide parcel);
    void logWritten(String path);
    void configUpdated(in ParcelConfig parcel);
    void rideInfoChanged(in ParcelRideInfo parcel);
    void accidentTimerChanged(in ParcelAccidentTimer timer);
    void updateDeviceState(in ParcelDeviceState parcel);
    void updateEncryptedPathLog(String parcel);
    void updateAvailability(in ParcelCDAvailabilityState state);
    void tryToStartCd();
    void updateReportAccidentStatus(boolean success);
    void fetchKeepAliveMessage();
}
