/*
 * Models one crash-detection feedback survey as an id and a date, both strings, plus a list of
 * questions. Each Question refers to its prompt and answer options by Android string resource ids,
 * not by literal text. A caller that passes only id and date gets three default questions.
 */
package com.weldetro.smartset.domain.models.crash_detection

import com.weldetro.smartset.R

/**
 * The default list has a two-option, a four-option and a two-option question, in that order. The
 * list takes part in data-class equality and copy.
 */
data class Survey(
    val id: String,
    val date: String,
    val questionsList: List<Question> = listOf(
        Question(
            R.string.crashDetFeedbackShareFeedbackScreenQuestion1,
            listOf(
                R.string.commonOptionYes,
                R.string.commonOptionNo
            )
        ),
        Question(
            R.string.crashDetFeedbackShareFeedbackScreenQuestion2,
            listOf(
                R.string.crashDetFeedbackPhonePlaceOptionOption1,
                R.string.crashDetFeedbackPhonePlaceOptionOption2,
                R.string.crashDetFeedbackPhonePlaceOptionOption3,
                R.string.crashDetFeedbackPhonePlaceOptionOption4
            )
        ),
        Question(
            R.string.crashDetFeedbackShareFeedbackScreenQuestion3,
            listOf(
                R.string.crashDetFeedbackRideOptionOption1,
                R.string.crashDetFeedbackRideOptionOption2
            )
        )
    )
) {

}
