package com.weldetro.start

import android.widget.EditText
import com.bosch.myspin.serversdk.MySpinServerSDK
import com.weldetro.backend.BackendServer
import java.io.FileOutputStream
import java.io.PrintStream
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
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

    private val screen = ActivityStack()
    private val current get() = screen.current

    @Test
    fun run() {
        System.getenv("LOGCAT_BUFFER")?.let { ShadowLog.stream = PrintStream(FileOutputStream(it, true), true) }
        val backend = BackendServer().start()
        val world = StartWorld(backend)
        val phone = StartPhone(screen)
        val unit = StartUnit(System.getProperty("start.model"))
        val headset = unit.headset
        screen.launchApp()
        val lines = LinkedBlockingQueue<String>()
        Thread({ generateSequence(::readLine).forEach(lines::put); lines.put("quit") }, "stdin").apply { isDaemon = true }.start()
        println("started: ${current?.javaClass?.name}; commands: screen, click, type, back, wait, headset, car, quit")
        while (true) {
            val line = lines.poll(50, TimeUnit.MILLISECONDS)
            if (line == null) { screen.pump(50); continue }
            val words = line.trim().split(Regex("\\s+"), limit = 3)
            try {
                when (words[0]) {
                    "screen" -> screen.printScreen()
                    "click" -> screen.find(words.drop(1).joinToString(" "))?.performClick() ?: println("no such view")
                    "type" -> (screen.find(words[1]) as? EditText)?.setText(words.getOrElse(2) { "" }) ?: println("no such field")
                    "back" -> current?.onBackPressed()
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
