/*
 * Declares one suspending action that implementations run through execute.
 */
package com.weldetro.smartset.domain.executors

interface Executor {
    suspend fun execute()
}
