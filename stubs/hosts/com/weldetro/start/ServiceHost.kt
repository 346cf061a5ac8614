package com.weldetro.start

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import java.util.WeakHashMap
import java.util.concurrent.Executor
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import org.robolectric.shadows.ShadowService

/**
 * Host stand-in for Android's service manager, which Robolectric leaves out: binding to one of the
 * app's own services creates that service once (onCreate) and hands its onBind binder to every
 * connection, and unbinding reports no disconnect (only a crashed service does). A binding that a
 * test has set up itself stays as the test set it. A binding without BIND_AUTO_CREATE creates none: it is
 * connected once the service is started.
 * Also the package manager's part that Robolectric leaves out from API 28: the app's process is
 * named after its package when the manifest names none (WorkManager runs work only there).
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
class ServiceHost : ShadowContextImpl() {

    @RealObject private lateinit var context: Context

    @Implementation
    protected fun getApplicationInfo(): ApplicationInfo? =
        reflector(ContextImplReflector::class.java, context).getApplicationInfo()?.apply { if (processName == null) processName = packageName }

    @ForType(className = ShadowContextImpl.CLASS_NAME)
    interface ContextImplReflector {
        @Direct
        fun getApplicationInfo(): ApplicationInfo?
    }

    @Implementation
    override fun bindService(intent: Intent, connection: ServiceConnection, flags: Int): Boolean {
        // A binding that waits for the service's start is taken, as the phone takes it.
        return !host(intent, flags, connection) || super.bindService(intent, connection, flags)
    }

    @Implementation
    override fun bindService(intent: Intent, flags: Int, executor: Executor, connection: ServiceConnection): Boolean {
        return !host(intent, flags, connection) || super.bindService(intent, flags, executor, connection)
    }

    @Implementation
    override fun unbindService(connection: ServiceConnection) {
        waiting[RuntimeEnvironment.getApplication()]?.values?.forEach { list -> list.removeAll { it.second === connection } }
        super.unbindService(connection)
    }

    /** Sets up the binding; false when it waits for the service's start. */
    private fun host(intent: Intent, flags: Int, connection: ServiceConnection): Boolean {
        val app = RuntimeEnvironment.getApplication()
        val component = intent.component?.takeIf { it.packageName == app.packageName } ?: return true
        runCatching { app.packageManager.getServiceInfo(component, 0) }.getOrNull() ?: return true
        val instrumentation = Shadow.extract<ShadowInstrumentation>(ShadowInstrumentation.getInstrumentation())
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
        val registered = ShadowInstrumentation::class.java.getDeclaredField("serviceConnectionDataForIntent")
            .apply { isAccessible = true }.get(instrumentation) as Map<*, *>
        if (registered.containsKey(Intent.FilterComparison(intent))) return true
        // Without BIND_AUTO_CREATE a binding reaches only a service that runs or is being started,
        // else it waits for the service's start.
        if (flags and Context.BIND_AUTO_CREATE == 0 && services[app]?.containsKey(component) != true && starting[app]?.contains(component) != true) {
            waiting.getOrPut(app) { HashMap() }.getOrPut(component) { mutableListOf() } += intent to connection
            return false
        }
        val binder = binders.getOrPut(app) { HashMap() }.getOrPut(component) { service(app, component, intent).onBind(intent) } ?: return true
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, binder)
        return true
    }

    /**
     * Starting one of the app's manifest services (startService, startForegroundService) creates it
     * once, shared with its binding, and hands it the intent in onStartCommand on the main thread, as
     * the phone does after the call returns. A stop (stopService, or the service's stopSelf, see
     * [StartedServiceHost]) ends a started service: onDestroy, and the next bind or start creates a new
     * one. The app binds its started services without BIND_AUTO_CREATE, so a binding does not keep them.
     */
    @Implementation
    override fun startService(intent: Intent): ComponentName? = super.startService(intent).also {
        val app = RuntimeEnvironment.getApplication()
        val component = manifestService(app, intent) ?: return@also
        starting.getOrPut(app) { HashSet() } += component
        Handler(Looper.getMainLooper()).post {
            starting[app]?.remove(component)
            val service = service(app, component, intent)
            val startId = (startIds[service] ?: 0) + 1
            startIds[service] = startId
            service.onStartCommand(intent, 0, startId)
            waiting[app]?.remove(component)?.forEach { (bound, connection) -> bindService(bound, connection, Context.BIND_AUTO_CREATE) }
        }
    }

    @Implementation
    override fun stopService(intent: Intent): Boolean = super.stopService(intent).also {
        val app = RuntimeEnvironment.getApplication()
        val service = manifestService(app, intent)?.let { services[app]?.get(it) } ?: return@also
        Handler(Looper.getMainLooper()).post { end(service) }
    }

    private fun manifestService(app: Application, intent: Intent): ComponentName? {
        val component = intent.component?.takeIf { it.packageName == app.packageName } ?: return null
        return component.takeIf { runCatching { app.packageManager.getServiceInfo(component, 0) }.getOrNull() != null }
    }

    private fun service(app: Application, component: ComponentName, intent: Intent): Service =
        services.getOrPut(app) { HashMap() }.getOrPut(component) {
            // Created in place: the controller's create() would run the main looper inside this call.
            Robolectric.buildService(Class.forName(component.className).asSubclass(Service::class.java), intent).get()
                .also { it.onCreate() }
        }

    companion object {
        private val binders = WeakHashMap<Application, HashMap<ComponentName, IBinder?>>()
        private val services = WeakHashMap<Application, HashMap<ComponentName, Service>>()
        private val startIds = WeakHashMap<Service, Int>()
        private val starting = WeakHashMap<Application, HashSet<ComponentName>>()
        private val waiting = WeakHashMap<Application, HashMap<ComponentName, MutableList<Pair<Intent, ServiceConnection>>>>()

        internal fun lastStartId(service: Service) = startIds[service]

        /** Ends a started service: onDestroy, and its binder leaves the bindings the host set up. */
        internal fun end(service: Service) {
            if (startIds.remove(service) == null) return
            val app = RuntimeEnvironment.getApplication()
            val component = services[app]?.entries?.firstOrNull { it.value === service }?.key ?: return
            services[app]?.remove(component)
            val binder = binders[app]?.remove(component)
            val instrumentation = Shadow.extract<ShadowInstrumentation>(ShadowInstrumentation.getInstrumentation())
            val registered = ShadowInstrumentation::class.java.getDeclaredField("serviceConnectionDataForIntent")
                .apply { isAccessible = true }.get(instrumentation) as MutableMap<*, Any>
            registered.values.removeIf { binder != null && it.javaClass.getField("binderForBindService").get(it) === binder }
            service.onDestroy()
        }
    }
}

/**
 * The phone's side of a started service's stopSelf (see [ServiceHost.startService]): stopSelf() ends it,
 * stopSelf(id) and stopSelfResult(id) only when id is its last start.
 */
@Implements(Service::class)
class StartedServiceHost : ShadowService() {

    @RealObject private lateinit var service: Service

    @Implementation
    override fun stopSelf() {
        super.stopSelf()
        stop()
    }

    @Implementation
    override fun stopSelf(startId: Int) {
        super.stopSelf(startId)
        if (startId < 0 || startId == ServiceHost.lastStartId(service)) stop()
    }

    @Implementation
    override fun stopSelfResult(startId: Int): Boolean {
        super.stopSelfResult(startId)
        return (startId == ServiceHost.lastStartId(service)).also { if (it) stop() }
    }

    private fun stop() {
        if (ServiceHost.lastStartId(service) != null) Handler(Looper.getMainLooper()).post { ServiceHost.end(service) }
    }
}
