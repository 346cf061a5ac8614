package com.weldetro.crash_detect.presentation.models.activity;

parcelable ParcelActivityState;
