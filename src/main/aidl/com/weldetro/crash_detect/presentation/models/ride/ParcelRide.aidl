package com.weldetro.crash_detect.presentation.models.ride;

parcelable ParcelRide;
