/*
 * Declares one non-suspending entry point for synchronising data collection.
 */
package com.weldetro.smartset.domain.use_cases.home

interface DataCollectionUseCase {

    fun syncDataCollection()
}
