package com.weldetro.start

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.IBinder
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

/**
 * Host stand-in for Android's service manager, which Robolectric leaves out: binding to one of the
 * app's own services creates that service once (onCreate) and hands its onBind binder to every
 * connection, and unbinding reports no disconnect (only a crashed service does). A binding that a
 * test has set up itself stays as the test set it.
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
        host(intent)
        return super.bindService(intent, connection, flags)
    }

    @Implementation
    override fun bindService(intent: Intent, flags: Int, executor: Executor, connection: ServiceConnection): Boolean {
        host(intent)
        return super.bindService(intent, flags, executor, connection)
    }

    private fun host(intent: Intent) {
        val app = RuntimeEnvironment.getApplication()
        val component = intent.component?.takeIf { it.packageName == app.packageName } ?: return
        runCatching { app.packageManager.getServiceInfo(component, 0) }.getOrNull() ?: return
        val instrumentation = Shadow.extract<ShadowInstrumentation>(ShadowInstrumentation.getInstrumentation())
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
        val registered = ShadowInstrumentation::class.java.getDeclaredField("serviceConnectionDataForIntent")
            .apply { isAccessible = true }.get(instrumentation) as Map<*, *>
        if (registered.containsKey(Intent.FilterComparison(intent))) return
        val binder = binders.getOrPut(app) { HashMap() }.getOrPut(component) {
            // Created in place: the controller's create() would run the main looper inside this bind.
            val service = Robolectric.buildService(Class.forName(component.className).asSubclass(Service::class.java), intent).get()
            service.onCreate()
            service.onBind(intent)
        } ?: return
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, binder)
    }

    companion object {
        private val binders = WeakHashMap<Application, HashMap<ComponentName, IBinder?>>()
    }
}
