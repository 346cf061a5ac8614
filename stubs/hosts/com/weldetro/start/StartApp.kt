package com.weldetro.start

import android.view.View
import android.view.ViewConfiguration
import android.widget.AbsSeekBar
import android.widget.EditText
import android.widget.HorizontalScrollView
import com.bosch.myspin.serversdk.MySpinServerSDK
import com.weldetro.backend.BackendServer
import com.weldetro.hosts.play.ActivityRecognitionStandIn
import com.weldetro.hosts.play.FusedLocationStandIn
import com.weldetro.hosts.play.GeocoderStandIn
import com.weldetro.hosts.play.PlayServicesStandIn
import java.io.FileOutputStream
import java.io.PrintStream
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.math.sign
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

/**
 * The start command (README "Start"): the host's part only. Robolectric starts the app as Android
 * would (manifest, Application.onCreate), this starts the backend stand-in on 127.0.0.1:8089, the
 * phone's state and the rider's simulated unit (StartWorld, StartPhone, StartUnit), opens the
 * launcher activity, then reads commands on standard input:
 *
 *   screen | click KEY | longclick KEY | type KEY TEXT | slide KEY PERCENT | swipe KEY up|down|left|right | pick KEY VALUE
 *   allow | deny | notification N [ACTION]
 *   back | wait MS | headset HEX-FRAME | car connect | car disconnect | car key ACTION KEYCODE | quit
 *
 * KEY is a view's id name or shown text, KEY#N the N-th view of them. The screen is a common phone's (411 x 891 dp, 420 dpi).
 */
@RunWith(AndroidProcessRunner::class)
@Config(qualifiers = "w411dp-h891dp-420dpi", shadows = [CameraHost::class, CameraProviderHost::class, ProcessCameraHost::class, ImageAnalysisHost::class, PlayServicesStandIn::class, FusedLocationStandIn::class, ActivityRecognitionStandIn::class, GeocoderStandIn::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    private val screen = ActivityStack().apply { permissionDialogs = true }
    private val current get() = screen.current

    @Test
    fun run() {
        System.getenv("LOGCAT_BUFFER")?.let { ShadowLog.stream = PrintStream(FileOutputStream(it, true), true) }
        val backend = BackendServer().start()
        val world = StartWorld(backend)
        val phone = StartPhone(screen, backend::googleIdToken)
        val unit = StartUnit(System.getProperty("start.model"))
        val headset = unit.headset
        screen.launchApp()
        val lines = LinkedBlockingQueue<String>()
        Thread({ generateSequence(::readLine).forEach(lines::put); lines.put("quit") }, "stdin").apply { isDaemon = true }.start()
        println("started: ${current?.javaClass?.name}; commands: screen, click, longclick, type, slide, swipe, pick, allow, deny, notification, back, wait, choose, location, riding, impact, camera, restart, push, open, unit, headset, car, quit (README: Start)")
        while (true) {
            val line = lines.poll(50, TimeUnit.MILLISECONDS)
            if (line == null) { screen.pump(50); continue }
            val words = line.trim().split(Regex("\\s+"), limit = 3)
            try {
                when (words[0]) {
                    "screen" -> screen.printScreen()
                    "click", "longclick" -> reach(words.drop(1).joinToString(" "))?.let { screen.tap(it, words[0] == "longclick") }
                    // A finger taps the field first: it takes the focus, and a field that shows its edit text only then shows it.
                    "type" -> reach(words[1])?.let { f -> screen.tap(f); screen.pump(300); (screen.views(f).firstOrNull { it is EditText } as? EditText)?.setText(words.getOrElse(2) { "" }) ?: println("no such field") }
                    "slide" -> slide(screen.find(words[1]), words[2].toFloat() / 100)
                    "swipe" -> reach(words[1])?.let { screen.swipe(it, words.getOrElse(2) { "" }) }
                    "pick" -> pick(screen.find(words[1]), words[2])
                    "allow", "deny" -> screen.answerPermission(words[0] == "allow")
                    "notification" -> screen.tapNotification(words[1].toInt(), words.getOrNull(2))
                    "back" -> screen.back()
                    "wait" -> screen.pump(words[1].toLong())
                    "headset" -> headset.send(words.drop(1).joinToString("").chunked(2).map { it.toInt(16).toByte() }.toByteArray())
                    "car" -> car(words.drop(1))
                    "quit" -> break
                    else -> if (!phone.command(line) && !world.command(line, screen) && !unit.command(line)) println("unknown command")
                }
            } catch (e: Exception) {
                println("error: $e")
            }
            screen.pump(300)
        }
        headset.close()
        backend.shutdown()
    }

    /** The view KEY names where a finger can reach it: not off screen (a swipe brings it in). */
    private fun reach(key: String): View? = when (val v = screen.find(key)) {
        null -> null.also { println("no such view") }
        else -> when {
            screen.offScreen(v) -> null.also { println("off screen: swipe to it") }
            // A finger meets the topmost window first: the system's permission dialog, else a dialog, sheet or menu.
            screen.permissionRequest()?.first?.get() === screen.current -> null.also { println("the permission dialog is on top: allow or deny") }
            v.rootView !== screen.windows().first() -> null.also { println("covered by the window on top: close it first") }
            else -> v
        }
    }

    /** A finger's slide: a seek bar's thumb to [to] of its track, a scale (horizontal scroll) to [to] of its range. */
    private fun slide(v: View?, to: Float) {
        val all = v?.let(screen::views).orEmpty()
        (all.firstOrNull { it is AbsSeekBar } as? AbsSeekBar)?.let { bar ->
            val x = { f: Float -> bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * f }
            return screen.drag(bar, x((bar.progress - bar.min).toFloat() / (bar.max - bar.min)), x(to))
        }
        val scale = all.firstOrNull { it is HorizontalScrollView } as? HorizontalScrollView ?: return println("nothing to slide")
        val slop = ViewConfiguration.get(scale.context).scaledTouchSlop
        var last = -1
        while (scale.scrollX != last) {
            last = scale.scrollX
            val d = ((scale.getChildAt(0).width - scale.width) * to - scale.scrollX).toInt().coerceIn(-scale.width * 2 / 5, scale.width * 2 / 5)
            if (d == 0) return
            screen.drag(scale, scale.width / 2f, scale.width / 2f - d - d.sign * slop)
            screen.pump(500)
        }
    }

    /** A number picker turned to [value] (one it shows, or its number), telling its listener as a finger's turn does. */
    private fun pick(v: View?, value: String) {
        val picker = v ?: return println("no such view")
        val get = { name: String -> picker.javaClass.getMethod(name).invoke(picker) }
        val n = (get("getDisplayedValues") as Array<*>?)?.indexOf(value)?.takeIf { it >= 0 }?.plus(get("getMinValue") as Int) ?: value.toInt()
        generateSequence<Class<*>>(picker.javaClass) { it.superclass }.firstNotNullOf { c -> c.declaredMethods.firstOrNull { it.name == "setValueInternal" } }
            .apply { isAccessible = true }.invoke(picker, n, true)
    }

    private fun car(args: List<String>) {
        val sdk = MySpinServerSDK.sharedInstance()
        when (args.firstOrNull()) {
            "connect" -> sdk.carConnected()
            "disconnect" -> sdk.carDisconnected()
            "key" -> sdk.sendFocusControlEvent(args[1].split(" ")[0].toInt(), args[1].split(" ")[1].toInt())
        }
    }
}

fun main() {
    val result = JUnitCore().run(StartApp::class.java)
    result.failures.forEach { println("start failed: ${it.trace}") }
    System.exit(if (result.wasSuccessful()) 0 else 1)
}
