package com.weldetro.crash_detect.presentation.models.crash;

parcelable ParcelConfig;
