package com.bosch.myspin.serversdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Create a new instance of the Parcelable class, instantiating it from the given Parcel whose data
 * had previously been written by Parcelable#writeToParcel().
 */
public final class ConnectedScreenConfigurationCreator implements Parcelable.Creator<ConnectedScreenConfiguration> {

    @Override
    public final ConnectedScreenConfiguration createFromParcel(final Parcel parcel) {
        // The constructor must read the fields in the same order writeToParcel wrote them.
        return new ConnectedScreenConfiguration(parcel);
    }

    @Override
    public final ConnectedScreenConfiguration[] newArray(final int i) {
        // The array has length i, and every element is null.
        return new ConnectedScreenConfiguration[i];
    }
}
