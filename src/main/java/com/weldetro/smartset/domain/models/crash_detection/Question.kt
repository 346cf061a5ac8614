/*
 * Holds a question's title and answer options, with a mutable answer starting at 0.
 */
package com.weldetro.smartset.domain.models.crash_detection

class Question(
    val title: Int,
    val answersList: List<Int>,
    var answer: Int = 0
)
