package com.weldetro.start

import java.lang.reflect.Method
import java.security.Security
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox

/**
 * Host stand-in for Android's process start: Robolectric's runner, with the manifest's content
 * providers (WorkManager's and Firebase's initializers) installed before Application.onCreate, in
 * the order Android uses. Robolectric leaves that step off unless asked. The phone's key store is
 * [AndroidKeyStoreStandIn].
 */
class AndroidProcessRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    companion object {
        init {
            // Android's process always has a default uncaught-exception handler under the app's.
            System.setProperty("robolectric.installDefaultUncaughtExceptionHandler", "true")
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(AndroidKeyStoreStandIn())
        }
    }
}
