package com.weldetro.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.bosch.myspin.serversdk.MySpinServerSDK
import com.weldetro.backend.BackendServer
import com.weldetro.headset.sim.Caip64Unit
import com.weldetro.headset.sim.SimulatedHeadset
import java.io.File
import java.io.FileOutputStream
import java.io.PrintStream
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

/**
 * The start command (README "Start"): the host's part only. Robolectric starts the app as Android
 * would (manifest, Application.onCreate), this starts the backend stand-in on 127.0.0.1:8089 and a
 * simulated CAIP64 headset, opens the launcher activity, then reads commands on standard input:
 *
 *   screen | click TEXT-OR-ID | type ID TEXT | back | wait MS | headset HEX-FRAME
 *   car connect | car disconnect | car key ACTION KEYCODE | quit
 */
@RunWith(AndroidProcessRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    private val activities = ArrayDeque<ActivityController<out Activity>>()
    private val current: Activity? get() = activities.lastOrNull()?.get()

    @Test
    fun run() {
        System.getenv("LOGCAT_BUFFER")?.let { ShadowLog.stream = PrintStream(FileOutputStream(it, true), true) }
        val backend = BackendServer().start()
        val headset = SimulatedHeadset().installOnPhone().startBlePeripheral()
        Caip64Unit(headset).attach()
        val app = RuntimeEnvironment.getApplication()
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val lines = LinkedBlockingQueue<String>()
        Thread({ generateSequence(::readLine).forEach(lines::put); lines.put("quit") }, "stdin").apply { isDaemon = true }.start()
        println("started: ${current?.javaClass?.name}; commands: screen, click, type, back, wait, headset, car, quit")
        while (true) {
            val line = lines.poll(50, TimeUnit.MILLISECONDS)
            if (line == null) { pump(50); continue }
            val words = line.trim().split(Regex("\\s+"), limit = 3)
            try {
                when (words[0]) {
                    "screen" -> printScreen()
                    "click" -> find(words.drop(1).joinToString(" "))?.performClick() ?: println("no such view")
                    "type" -> (find(words[1]) as? EditText)?.setText(words.getOrElse(2) { "" }) ?: println("no such field")
                    "back" -> current?.onBackPressed()
                    "wait" -> pump(words[1].toLong())
                    "headset" -> headset.send(words.drop(1).joinToString("").chunked(2).map { it.toInt(16).toByte() }.toByteArray())
                    "car" -> car(words.drop(1))
                    "quit" -> break
                    else -> println("unknown command")
                }
            } catch (e: Exception) {
                println("error: $e")
            }
            pump(300)
        }
        headset.close()
        backend.shutdown()
    }

    private fun open(intent: Intent) {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        activities.addLast(Robolectric.buildActivity(cls, intent).setup())
    }

    /** Runs the main looper for [ms] and follows the activities the app starts and finishes. */
    private fun pump(ms: Long) {
        // Looper time and real time go together, so work on background threads can post back.
        repeat((ms / 50).toInt().coerceAtLeast(1)) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        do {
            val started = listOfNotNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity) +
                activities.mapNotNull { shadowOf(it.get()).nextStartedActivity }
            started.forEach(::open)
            activities.filter { it.get().isFinishing }.take(activities.size - 1).forEach { activities.remove(it); it.destroy() }
            shadowOf(Looper.getMainLooper()).idle()
        } while (started.isNotEmpty())
    }

    private fun car(args: List<String>) {
        val sdk = MySpinServerSDK.sharedInstance()
        when (args.firstOrNull()) {
            "connect" -> sdk.carConnected()
            "disconnect" -> sdk.carDisconnected()
            "key" -> sdk.sendFocusControlEvent(args[1].split(" ")[0].toInt(), args[1].split(" ")[1].toInt())
        }
    }

    private fun views(v: View): List<View> =
        if (v.visibility != View.VISIBLE) emptyList()
        else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun idName(v: View) = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null

    private fun find(key: String): View? = current?.window?.decorView?.let(::views)?.let { all ->
        all.firstOrNull { idName(it) == key } ?: all.firstOrNull { (it as? TextView)?.text?.toString().equals(key, ignoreCase = true) }
    }

    private fun printScreen() {
        val activity = current ?: return println("no activity")
        println("screen: ${activity.javaClass.simpleName}")
        val root = activity.window.decorView
        views(root).forEach { v ->
            val text = (v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
            if (text != null || idName(v) != null) println("  ${v.javaClass.simpleName} ${idName(v) ?: ""} ${text?.let { "\"$it\"" } ?: ""}")
        }
        runCatching {
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  (screenshot: target/screen.png)")
        }
    }
}

fun main() {
    val result = JUnitCore().run(StartApp::class.java)
    result.failures.forEach { println("start failed: ${it.trace}") }
    System.exit(if (result.wasSuccessful()) 0 else 1)
}
