package com.weldetro.smartset.jobs

import android.app.Application
import android.widget.EditText
import com.weldetro.backend.BackendServer
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.smartset.device.Device
import com.weldetro.start.ActivityStack
import com.weldetro.start.AndroidProcessRunner
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.runner.RunWith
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
        Device.connectionService.connectionState = ConnectionState.CONNECTING
        backend.start()
    }

    @After
    fun stopApp() {
        screen.close()
        backend.shutdown()
        stopKoin()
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
