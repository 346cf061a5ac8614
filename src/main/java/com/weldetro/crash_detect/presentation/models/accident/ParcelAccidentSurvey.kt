/*
 * Wraps a ParcelQuestions value so it can be parcelled. The survey adds no data of its own, so its
 * parcel form is exactly that of ParcelQuestions: written by its writeToParcel and read back by
 * its CREATOR.
 */
package com.weldetro.crash_detect.presentation.models.accident

import android.os.Parcel
import android.os.Parcelable

data class ParcelAccidentSurvey(
    val questions: ParcelQuestions
) : Parcelable {
    /**
     * No presence flag is written, so questions can never be null here.
     */
    constructor(parcel: Parcel) : this(
        ParcelQuestions.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            questions.writeToParcel(this, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ParcelAccidentSurvey> {
        override fun createFromParcel(parcel: Parcel): ParcelAccidentSurvey {
            return ParcelAccidentSurvey(parcel)
        }

        override fun newArray(size: Int): Array<ParcelAccidentSurvey?> {
            return arrayOfNulls(size)
        }
    }

}
