/*
 * Declares registering and unregistering pocket guides, loading their config by serial number, and
 * the check for whether to show them.
 */
package com.weldetro.smartset.domain.use_cases.home

interface PocketGuidesUseCase {

    fun unRegisterPocketGuides()
    fun registerPocketGuides()
    fun getPocketGuideConfigBySerialNumber()
    fun isNeedToShowPocketGuides(): Boolean
}
