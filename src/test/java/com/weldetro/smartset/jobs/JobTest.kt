package com.weldetro.smartset.jobs

import android.app.Application
import android.widget.EditText
import androidx.lifecycle.LiveData
import com.weldetro.backend.BackendServer
import com.weldetro.bluetooth.CAIPConnectionHandler
import com.weldetro.bluetooth.CAIPType
import com.weldetro.caip64_bluetooth.ble.BLEService
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.smartset.base.operations.OperationsQueueWraper
import com.weldetro.smartset.base.view.BaseActivityDialogsHelper
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.DeviceQueueHandler
import com.weldetro.smartset.device.data_holders.BaseDataHolder
import com.weldetro.smartset.device.services.ActiveCallService
import com.weldetro.smartset.device.services.DeviceConnectionService
import com.weldetro.start.ActivityStack
import com.weldetro.start.AndroidProcessRunner
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.ScheduledThreadPoolExecutor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment

/**
 * Base of the job tests (JOBS.md): the app started as Android starts it (manifest, Application,
 * Koin graph), the backend stand-in on its port, and the screens followed as the start command does.
 */
@RunWith(AndroidProcessRunner::class)
abstract class JobTest {

    protected val app: Application get() = RuntimeEnvironment.getApplication()
    protected val backend = BackendServer()
    protected val screen = ActivityStack()

    @Before
    fun startBackend() {
        // A new process's Device: no unit yet (the object outlives the app between tests).
        resetProcessState()
        Device.connectionService.connectionState = ConnectionState.CONNECTING
        backend.start()
    }

    @After
    fun stopApp() {
        screen.close()
        backend.shutdown()
        stopKoin()
    }

    /**
     * What outlives the app between tests in this JVM, set back to a new process's state: Device's
     * services reset in place to a new instance's fields (nested holders keep their identity, so
     * Device's list of them stays joined; their observers go with the old LiveData), no connection,
     * connection lock or message listener, its Koin members resolved again from this test's graph,
     * the app's process-wide helpers that observe it made anew, the headset command queue on a new
     * thread, and a new default EventBus.
     */
    private fun resetProcessState() {
        Device.stopService()
        CAIPConnectionHandler.unlock()
        BLEService.unlock()
        Device.caipType = CAIPType.CAIP9
        val device = Device::class.java
        @Suppress("UNCHECKED_CAST")
        val heldHolders = device.getDeclaredField("liveDataList").apply { isAccessible = true }.get(null) as MutableList<Any?>
        for (field in device.declaredFields) {
            if (!Modifier.isStatic(field.modifiers) || field.name == "INSTANCE" || field.name == "liveDataList") continue
            field.isAccessible = true
            val value = field.get(null) ?: continue
            when {
                field.name == "caipListener" || field.name == "contextWeak" -> field.set(null, null)
                value is Lazy<*> -> if (value.isInitialized()) {
                    val old = value.value!!
                    val getter = "get" + field.name.removeSuffix("\$delegate").replaceFirstChar(Char::uppercase)
                    val type = device.declaredMethods.first { it.name == getter || it.name.startsWith("$getter\$") }.returnType.kotlin
                    resetInPlace(value, lazy { GlobalContext.get().get<Any>(type).also { swapHeld(heldHolders, old, it) } })
                }
                isAppClass(value.javaClass) -> resetInPlace(value, newOf(value))
            }
        }
        for (single in listOf(ActiveCallService.instance, DeviceConnectionService.instance, BaseActivityDialogsHelper.getInstance())) {
            resetInPlace(single, newOf(single))
        }
        val queue = DeviceQueueHandler::class.java.getDeclaredField("operationsQueueWrapper").apply { isAccessible = true }.get(null)
        (queue.javaClass.getDeclaredField("executorService").apply { isAccessible = true }.get(queue) as ScheduledThreadPoolExecutor).shutdownNow()
        resetInPlace(queue, OperationsQueueWraper(ScheduledThreadPoolExecutor(1)))
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        for (listener in listOf("CAIP64MessageListeners", "CAIP9MessageListeners")) {
            Class.forName("com.weldetro.smartset.device.$listener").getDeclaredField("registered").apply { isAccessible = true }.setBoolean(null, false)
        }
    }

    private fun newOf(value: Any): Any = value.javaClass.getDeclaredConstructor().apply { isAccessible = true }.newInstance()

    private fun isAppClass(c: Class<*>) = c.name.startsWith("com.weldetro.") && !Enum::class.java.isAssignableFrom(c)

    private fun fieldsOf(c: Class<*>): List<Field> = generateSequence(c) { it.superclass }.takeWhile { it != Any::class.java }
        .flatMap { it.declaredFields.asSequence() }.filter { !Modifier.isStatic(it.modifiers) }.onEach { it.isAccessible = true }.toList()

    /** Gives [old] the field values of [fresh]; app objects in its fields are reset the same way, lambdas keep theirs. */
    private fun resetInPlace(old: Any, fresh: Any, seen: MutableSet<Any> = Collections.newSetFromMap(IdentityHashMap())) {
        if (!seen.add(old)) return
        for (f in fieldsOf(old.javaClass)) {
            val o = f.get(old)
            val n = f.get(fresh)
            when {
                o === n -> {}
                o != null && n != null && o.javaClass == n.javaClass && o.javaClass.isHidden -> {}
                o != null && n != null && o.javaClass == n.javaClass && isAppClass(o.javaClass) -> resetInPlace(o, n, seen)
                else -> f.set(old, n)
            }
        }
    }

    /** Swaps, in [list], the holders reached from [old] for those at the same place in [new]. */
    private fun swapHeld(list: MutableList<Any?>, old: Any, new: Any, seen: MutableSet<Any> = Collections.newSetFromMap(IdentityHashMap())) {
        if (!seen.add(old)) return
        for (f in fieldsOf(old.javaClass)) {
            val o = f.get(old) ?: continue
            val n = f.get(new) ?: continue
            val i = list.indexOfFirst { it === o }
            if (i >= 0) list[i] = n else if (o.javaClass == n.javaClass && isAppClass(o.javaClass)) swapHeld(list, o, n, seen)
        }
    }

    /** A call to the backend stand-in's main API as another client (another rider's phone) makes it. */
    protected fun api(method: String, path: String, json: String?, token: String? = null): String {
        val request = Request.Builder().url(backend.url + "api/" + path)
            .header("X-API-KEY", backend.apiKey).header("X-CLIENT-ID", "android")
            .apply { token?.let { header("Authorization", "Bearer $it") } }
            .method(method, json?.toRequestBody("application/json".toMediaType())).build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }

    /** The observers a data holder's LiveData holds now. */
    protected fun observersOf(holder: BaseDataHolder<*>): List<Any> {
        val liveData = BaseDataHolder::class.java.getDeclaredField("liveData").apply { isAccessible = true }.get(holder)
        val observers = LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(liveData) as Iterable<*>
        return observers.map { (it as Map.Entry<*, *>).key!! }
    }

    protected fun click(key: String) {
        assertNotNull("no view '$key' on ${screen.current?.javaClass?.simpleName}: ${screen.texts()}", screen.find(key))
        screen.find(key)!!.performClick()
        screen.pump(300)
    }

    protected fun type(id: String, text: String) {
        (screen.find(id) as EditText).setText(text)
        screen.pump(100)
    }

    protected inline fun <reified T> assertOn(): T {
        val current = screen.current
        assert(current is T) { "expected ${T::class.java.simpleName}, on ${current?.javaClass?.simpleName}" }
        return current as T
    }
}
