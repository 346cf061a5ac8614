package com.weldetro.crash_detect.presentation.models.confirmation;

parcelable ConfirmationParcel;
