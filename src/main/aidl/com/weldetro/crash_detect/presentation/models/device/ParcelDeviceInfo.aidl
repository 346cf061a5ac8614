package com.weldetro.crash_detect.presentation.models.device;

parcelable ParcelDeviceInfo;
