package com.weldetro.start

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The host's part of the screen: the activities the app starts, driven through their lifecycle as
 * Android would, followed as they start and finish. Used by the start command and the job tests.
 */
class ActivityStack {

    val activities = ArrayDeque<ActivityController<out Activity>>()
    val current: Activity? get() = activities.lastOrNull()?.get()

    /** Intents for other apps (permission requests, browser, gallery): no activity of this app opens for them. */
    val outside = ArrayList<Intent>()

    fun open(intent: Intent) {
        val name = intent.component?.className ?: return run { outside += intent }
        reused(name, intent)?.let { existing ->
            // singleTask, or CLEAR_TOP with SINGLE_TOP: the activities above it close and it gets the intent.
            while (activities.last() !== existing) activities.removeLast().let(::end)
            existing.newIntent(intent)
            uncover(existing)
            return
        }
        val cls = Class.forName(name).asSubclass(Activity::class.java)
        val below = activities.lastOrNull()
        below?.let { runCatching { it.pause() } }
        activities.addLast(Robolectric.buildActivity(cls, intent).setup())
        below?.let { runCatching { it.stop() }; stopped += it }
    }

    /** Activities covered by another one: paused and stopped, as Android does, until they are on top again. */
    private val stopped = HashSet<ActivityController<out Activity>>()

    private fun uncover(c: ActivityController<out Activity>) {
        if (stopped.remove(c)) runCatching { c.restart().resume().postResume() }
    }

    private fun end(c: ActivityController<out Activity>) {
        runCatching { if (stopped.remove(c)) c.destroy() else c.pause().stop().destroy() }
    }

    private fun reused(name: String, intent: Intent): ActivityController<out Activity>? {
        val app = RuntimeEnvironment.getApplication()
        val singleTask = app.packageManager.getActivityInfo(ComponentName(app, name), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
        val topFlags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        return if (singleTask || intent.flags and topFlags == topFlags) activities.lastOrNull { it.get().javaClass.name == name } else null
    }

    fun launchApp() = RuntimeEnvironment.getApplication().let { open(it.packageManager.getLaunchIntentForPackage(it.packageName)!!) }

    /** Runs the main looper for [ms] and follows the activities the app starts and finishes. */
    fun pump(ms: Long) {
        // Looper time and real time go together, so work on background threads can post back.
        repeat((ms / 50).toInt().coerceAtLeast(1)) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        do {
            val started = listOfNotNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity) +
                activities.mapNotNull { shadowOf(it.get()).nextStartedActivity }
            started.forEach(::open)
            val finished = activities.filter { it.get().isFinishing }.take((activities.size - 1).coerceAtLeast(0))
            finished.forEach { deliverResult(it.get()); activities.remove(it); end(it) }
            if (finished.isNotEmpty()) activities.lastOrNull()?.let(::uncover)
            shadowOf(Looper.getMainLooper()).idle()
        } while (started.isNotEmpty() || finished.isNotEmpty())
    }

    /** As Android does, a finishing activity's result goes to the activity that started it for one. */
    private fun deliverResult(finished: Activity) {
        val result = shadowOf(finished)
        activities.map { it.get() }.filter { it !== finished }.forEach { caller ->
            runCatching { shadowOf(caller).receiveResult(finished.intent, result.resultCode, result.resultIntent) }
        }
    }

    fun close() = activities.reversed().forEach(::end)

    fun views(v: View? = current?.window?.decorView): List<View> =
        if (v == null || v.visibility != View.VISIBLE) emptyList()
        else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    fun idName(v: View) = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null

    /** The visible view with this id name, else the one showing this text. */
    fun find(key: String): View? = views().let { all ->
        all.firstOrNull { idName(it) == key } ?: all.firstOrNull { (it as? TextView)?.text?.toString().equals(key, ignoreCase = true) }
    }

    fun texts(): List<String> = views().mapNotNull { (it as? TextView)?.text?.toString()?.takeIf(String::isNotBlank) }

    fun printScreen() {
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
