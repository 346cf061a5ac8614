/*
 * Stores the properties of one mySPIN screen as mutable public fields and exposes them through the
 * MySpinScreen getters. The id, row count and scale factor start at -1 and read as -1 until set,
 * and isDefault is true only for id 0. Equality and hashing both cover all eight fields, so two
 * screens match only when every property matches.
 */
package com.bosch.myspin.serversdk;

import android.util.Size;

import com.bosch.myspin.serversdk.utils.Utils;

import java.util.Objects;

/**
 * Internal implementation of a mySPIN screen for the mySPIN Server SDK.
 */
public final class InternalMySpinScreen implements MySpinScreen {

    public int id = -1;

    public Size screenResolution;

    public Size physicalSize;

    public int rowCount = -1;

    public float scaleFactor = -1;

    public int pixelFormat;

    public int pixelEndianness;

    public int selectedCompressionType;

    @Override
    public Size getResolution() {
        return screenResolution;
    }

    @Override
    public boolean isDefault() {
        return id == 0;
    }

    @Override
    public Size getPhysicalSize() {
        return physicalSize;
    }

    @Override
    public int getDensity() {
        // Both screenResolution and physicalSize must be set before this call, because the density
        // is computed from pixel and physical width and height on each call rather than stored.
        return Utils.calculateDensity(screenResolution.getWidth(), screenResolution.getHeight(),
                physicalSize.getWidth(), physicalSize.getHeight());
    }

    @Override
    public int getLayoutRowCount() {
        return rowCount;
    }

    @Override
    public float getDensityScaleFactor() {
        return scaleFactor;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InternalMySpinScreen)) return false;
        final InternalMySpinScreen that = (InternalMySpinScreen) o;
        // Float.compare is used for scaleFactor, so two NaN values count as equal while 0.0f and
        // -0.0f do not, unlike the == operator.
        return id == that.id
                && rowCount == that.rowCount
                && (Float.compare(scaleFactor, that.scaleFactor) == 0)
                && pixelFormat == that.pixelFormat
                && pixelEndianness == that.pixelEndianness
                && selectedCompressionType == that.selectedCompressionType
                && Objects.equals(screenResolution, that.screenResolution)
                && Objects.equals(physicalSize, that.physicalSize);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal screens always get equal hash
        // codes.
        return Objects.hash(id, screenResolution, physicalSize, rowCount, scaleFactor, pixelFormat,
                pixelEndianness, selectedCompressionType);
    }

    @Override
    public String toString() {
        return "InternalMySpinScreen{" +
                "id=" + id +
                ", screenResolution=" + screenResolution +
                ", physicalSize=" + physicalSize +
                ", rowCount=" + rowCount +
                ", pixelFormat=" + pixelFormat +
                ", pixelEndianness=" + pixelEndianness +
                ", selectedCompressionType=" + selectedCompressionType +
                '}';
    }
}
