/*
 * Gives callers one facade over the crash detection library: it resolves a
 * CrashDetectionController from the library's own Koin container and forwards every call and
 * property to it. The container is built through AndroidX App Startup. It is created only when the
 * controller is first used, which also creates the scope. init hands the service mode and a
 * gather_start action to the controller's prepare step. destroy detaches the controller and then
 * closes the scope.
 */
package com.weldetro.crash_detect

import android.content.Context
import androidx.startup.AppInitializer
import com.weldetro.crash_detect.di.KoinInitializer
import com.weldetro.crash_detect.domain.models.activity.ActivityState
import com.weldetro.crash_detect.domain.models.activity.enums.ActivityType
import com.weldetro.crash_detect.domain.models.crash.AccidentState
import com.weldetro.crash_detect.domain.models.mock.MockAlgResult
import com.weldetro.crash_detect.presentation.service.ServiceMode
import com.weldetro.crash_detect.presentation.service.controller.CrashDetectionController
import org.koin.core.Koin
import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.createScope
import org.koin.core.component.inject
import org.koin.core.scope.Scope

class CrashDetectionManager(context: Context) {

    // Scoped component that resolves dependencies from the library's own Koin instance
    private val koinComponent = object : KoinScopeComponent {

        // AppInitializer caches components it has initialized, so repeated managers share one
        // container instead of starting Koin again.
        private val managerKoin: Koin by lazy {
            AppInitializer.getInstance(context).initializeComponent(KoinInitializer::class.java)
        }

        // Created on first access, which is the first controller lookup.
        override val scope: Scope by lazy {
            createScope(this)
        }

        // Points scope creation and injection at the library container rather than any global Koin
        // instance.
        override fun getKoin(): Koin = managerKoin

        @Deprecated(message = "not used internaly anymore")
        override fun closeScope() {
            super.closeScope()
        }

    }

    /**
     * Lazy: resolving the controller is what first builds the container and scope.
     */
    private val controller by koinComponent.inject<CrashDetectionController>()

    /**
     * Each exposed property is a getter, so every read goes to the controller and nothing is
     * cached here.
     */
    val userActivity get() = controller.userActivity

    val accidentState get() = controller.accidentState

    val accident get() = controller.accident

    val accidentTimer get() = controller.accidentTimer

    val ride get() = controller.ride

    val rideInfo get() = controller.rideInfo

    val confirmationRequest get() = controller.confirmationRequest

    fun init(mode: ServiceMode) {
        controller.prepare("com.weldetro.crash_detect.gather_start", mode, enableLogsForUser = false)
    }

    fun restore() {
        controller.restore()
    }

    fun destroy() {
        // The controller is detached before its providing scope closes. Because the scope is a
        // lazy value, closing it does not make a new one.
        controller.detach()
        koinComponent.scope.close()
    }

    fun startDataCollection() {
        controller.startDataCollection()
    }

    fun stopDataCollection() {
        // Sets the action to gather_stop before stopping, so the controller holds the stop action
        // while collection ends.
        controller.setStartAction("com.weldetro.crash_detect.gather_stop")
        controller.stopDataCollection()
    }

    fun completeRide() {
        controller.completeCurrentRide(true)
    }

    fun startRide() {
        controller.startRide()
    }

    fun proceedCurrentRide() {
        controller.proceedRide()
    }

    fun cancelAccident(accidentId: String) {
        controller.cancelAccident(accidentId)
    }

    fun cancelAccidents(accidentsIds: List<String>) {
        controller.cancelAccidents(accidentsIds)
    }

    fun reportAccident(accidentId: String) {
        controller.reportAccident(accidentId)
    }

    fun updateAccidentState(state: AccidentState) {
        controller.updateAccidentState(state)
    }

    fun updateActivityState(state: ActivityState) {
        controller.updateActivityState(state)
    }

    fun mockBackendResponse(mockAlgResult: MockAlgResult) {
        controller.mockBackendResponse(mockAlgResult)
    }

    fun setUserActivityTriggers(activityTypes: List<ActivityType>) {
        controller.userActivityTriggers = activityTypes
    }

    fun getUserActivityTriggers(): List<ActivityType> {
        return controller.userActivityTriggers
    }

}
