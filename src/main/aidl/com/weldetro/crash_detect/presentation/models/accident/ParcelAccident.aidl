package com.weldetro.crash_detect.presentation.models.accident;

parcelable ParcelAccident;
