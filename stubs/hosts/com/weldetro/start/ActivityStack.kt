package com.weldetro.start

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.provider.Settings
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import java.io.File
import java.util.Collections
import java.util.IdentityHashMap
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity

private const val REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS"
private const val PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"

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
        // A new task cleared for it: the activities of the old one end.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) while (activities.size > 1) end(activities.removeFirst())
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
        val launchMode = app.packageManager.getActivityInfo(ComponentName(app, name), 0).launchMode
        val topFlags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        return if (launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || intent.flags and topFlags == topFlags) activities.lastOrNull { it.get().javaClass.name == name }
        // singleTop: only the activity on top gets the intent.
        else if (launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0) activities.lastOrNull()?.takeIf { it.get().javaClass.name == name }
        else null
    }

    fun launchApp() = RuntimeEnvironment.getApplication().let { open(it.packageManager.getLaunchIntentForPackage(it.packageName)!!) }

    /** Runs the main looper for [ms] and follows the activities the app starts and finishes. */
    fun pump(ms: Long) {
        // Looper time and real time go together, so work on background threads can post back.
        repeat((ms / 50).toInt().coerceAtLeast(1)) {
            idle(50)
            Thread.sleep(10)
        }
        do {
            val started = listOfNotNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity) +
                activities.mapNotNull { shadowOf(it.get()).nextStartedActivity }
            started.forEach(::open)
            val finished = activities.filter { it.get().isFinishing }.take((activities.size - 1).coerceAtLeast(0))
            finished.forEach { deliverResult(it.get()); activities.remove(it); end(it) }
            if (finished.isNotEmpty()) activities.lastOrNull()?.let(::uncover)
            idle(0)
        } while (started.isNotEmpty() || finished.isNotEmpty())
        // A request for permissions all granted is answered at once; else the system's dialog covers the asking activity until it is answered.
        pendingRequests().filter { (c, r) -> unanswered(c, r).isEmpty() }.forEach { (c, r) -> deliverPermissions(c, r) }
        if (permissionDialogs) permissionRequest()?.let { (c) -> if (c === activities.last() && asking.add(c)) runCatching { c.pause() } }
    }

    /** The main looper's tasks due within [ms], a bounded number of them: a looping animation can't hold it for ever. */
    private fun idle(ms: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = SystemClock.uptimeMillis() + ms
        // A task due now, else the next one that can run (behind a frame's barrier, the frame) if due by then; running it moves the clock to it.
        for (i in 1..5000) if (!looper.isIdle || looper.nextScheduledTaskTime.toMillis() in 1..end) looper.runOneTask() else break
        if (SystemClock.uptimeMillis() < end) SystemClock.setCurrentTimeMillis(end)
    }

    /** The system's permission dialog shows and waits for `allow`/`deny` (the start command); the job tests grant permissions themselves. */
    var permissionDialogs = false

    /** Requests noticed, each activity's request waiting for its result, and per request the permissions the rider has answered so far. */
    private val noticed: MutableSet<ShadowActivity.PermissionsRequest> = Collections.newSetFromMap(IdentityHashMap())
    private val waiting = HashMap<ActivityController<out Activity>, ShadowActivity.PermissionsRequest>()
    private val asked = IdentityHashMap<ShadowActivity.PermissionsRequest, MutableSet<String>>()

    private val asking = HashSet<ActivityController<out Activity>>()

    /** How often the rider refused each permission: refused twice, Android asks no more and refuses it at once. */
    private val refused = HashMap<String, Int>()

    /** Permissions the system asks for in one dialog (one group); any other permission is a group of its own. */
    private val groups = listOf(
        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
        listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE),
        listOf(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE),
        listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))

    private fun unanswered(c: ActivityController<out Activity>, r: ShadowActivity.PermissionsRequest) =
        r.requestedPermissions.filter { c.get().checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED && it !in asked[r].orEmpty() && (refused[it] ?: 0) < 2 }

    /** The permission requests waiting for their results, with the activities that made them; as Android does, an activity refuses a request while its last one waits. */
    private fun pendingRequests() = activities.mapNotNull { c ->
        shadowOf(c.get()).lastRequestedPermission?.let { r -> if (noticed.add(r)) waiting.putIfAbsent(c, r) }
        waiting[c]?.let { c to it }
    }

    /** The permission group the system's dialog asks about now: the activity, its request and the group's permissions in it. */
    fun permissionRequest() = pendingRequests().firstNotNullOfOrNull { (c, r) ->
        unanswered(c, r).firstOrNull()?.let { p -> Triple(c, r, (groups.firstOrNull { p in it } ?: listOf(p)).filter { it in r.requestedPermissions }) }
    }

    /** The rider's answer for the group the dialog shows; once every group is answered, the result goes to the activity, which resumes. */
    fun answerPermission(allow: Boolean) {
        val (c, request, group) = permissionRequest() ?: return answerBatteryOptimization(allow)
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*group.toTypedArray()) else group.forEach { refused.merge(it, 1, Int::plus) }
        asked.getOrPut(request) { HashSet() } += group
        if (unanswered(c, request).isEmpty()) deliverPermissions(c, request)
        if (c !in waiting && asking.remove(c)) runCatching { c.resume().postResume() }
    }

    /** As Android does: the result comes back through the activity's dispatch of activity results, which ends the request. */
    private fun deliverPermissions(c: ActivityController<out Activity>, request: ShadowActivity.PermissionsRequest) {
        waiting.remove(c)
        asked.remove(request)
        outside.removeAll { it.action == REQUEST_PERMISSIONS && it.getStringArrayExtra(PERMISSION_NAMES).contentEquals(request.requestedPermissions) }
        val results = request.requestedPermissions.map(c.get()::checkSelfPermission).toIntArray()
        val data = Intent(REQUEST_PERMISSIONS).putExtra(PERMISSION_NAMES, request.requestedPermissions).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results)
        shadowOf(c.get()).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, data)
    }

    private fun batteryOptimizationRequest() = outside.lastOrNull { it.action == Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS }

    /** The system's dialog the app opened to run unrestricted by battery optimization: allowed, the app is exempt; the app resumes after. */
    private fun answerBatteryOptimization(allow: Boolean) {
        val request = batteryOptimizationRequest() ?: return println("no permission request")
        outside.remove(request)
        val app = RuntimeEnvironment.getApplication()
        if (allow) shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        activities.lastOrNull()?.let { runCatching { it.pause().resume().postResume() } }
    }

    /** As Android does, a finishing activity's result goes to the activity that started it for one. */
    private fun deliverResult(finished: Activity) {
        val result = shadowOf(finished)
        activities.map { it.get() }.filter { it !== finished }.forEach { caller ->
            runCatching { shadowOf(caller).receiveResult(finished.intent, result.resultCode, result.resultIntent) }
        }
    }

    fun close() = activities.reversed().forEach(::end)

    /**
     * The windows over the current activity, topmost first (dialogs, sheets, menus), then its own. The stack says which
     * activity is on top: an activity recreated below (a theme change) adds its new window after the top one's.
     */
    fun windows(): List<View> {
        val top = current ?: return emptyList()
        val roots = WindowManagerGlobal.getInstance().windowViews
        val others = activities.map { it.get().window.decorView }
        return roots.drop(roots.indexOf(top.window.decorView) + 1)
            .filter { w -> w.visibility == View.VISIBLE && others.none { it === w } && activityOf(w.context).let { a -> a == null || a === top } }.reversed() + top.window.decorView
    }

    private fun activityOf(c: Context?): Activity? = c as? Activity ?: (c as? ContextWrapper)?.baseContext?.let(::activityOf)

    fun views(): List<View> = windows().flatMap(::views)

    fun views(v: View): List<View> =
        if (v.visibility != View.VISIBLE) emptyList()
        else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    fun idName(v: View) = if (v.id ushr 24 in 1..0x7f) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null

    /** The visible view with this id name, else the one showing this text; KEY#N is the N-th of them. */
    fun find(key: String): View? = views().let { all ->
        val (name, n) = Regex("(.+)#(\\d+)").matchEntire(key)?.destructured?.let { (k, i) -> k to i.toInt() } ?: (key to 1)
        all.filter { idName(it) == name }.getOrNull(n - 1) ?: all.filter { (it as? TextView)?.text?.toString().equals(name, ignoreCase = true) }.getOrNull(n - 1)
    }

    /** A finger's tap at the view's centre, through its window as the phone delivers it: down for a finger's tap time (100 ms), held for a long press. */
    fun tap(v: View, long: Boolean = false) {
        v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true)
        val (root, x, y) = at(v, v.width / 2f, v.height / 2f)
        val down = SystemClock.uptimeMillis()
        touch(root, down, MotionEvent.ACTION_DOWN, x, y)
        idle(if (long) ViewConfiguration.getLongPressTimeout() + 200L else 100L)
        touch(root, down, MotionEvent.ACTION_UP, x, y)
    }

    /** A finger's drag across the view from ([x0], [y0]) to ([x1], [y1]) (its own coordinates; at mid height unless told), held still before it lifts. */
    fun drag(v: View, x0: Float, x1: Float, y0: Float = v.height / 2f, y1: Float = y0) {
        val (root, a, b) = at(v, x0, y0)
        val down = SystemClock.uptimeMillis()
        touch(root, down, MotionEvent.ACTION_DOWN, a, b)
        for (i in 1..10) { idle(20); touch(root, down, MotionEvent.ACTION_MOVE, a + (x1 - x0) * i / 10, b + (y1 - y0) * i / 10) }
        // Held still at the end, so the view sees no speed to fling with when it lifts.
        repeat(4) { idle(50); touch(root, down, MotionEvent.ACTION_MOVE, a + x1 - x0, b + y1 - y0) }
        touch(root, down, MotionEvent.ACTION_UP, a + x1 - x0, b + y1 - y0)
    }

    /** A finger's swipe across the part of the view inside its window, 4/5 of it in that direction (up: the content moves up). */
    fun swipe(v: View, direction: String) {
        val (dx, dy) = mapOf("up" to (0 to -1), "down" to (0 to 1), "left" to (-1 to 0), "right" to (1 to 0))[direction] ?: return println("swipe KEY up|down|left|right")
        val seen = Rect().also { v.getLocalVisibleRect(it) }
        val (x, y) = seen.exactCenterX() to seen.exactCenterY()
        drag(v, x - dx * seen.width() * 0.4f, x + dx * seen.width() * 0.4f, y - dy * seen.height() * 0.4f, y + dy * seen.height() * 0.4f)
    }

    /** Lies wholly outside its window, or is clipped away by the views it is in: no finger reaches it there. */
    fun offScreen(v: View) = v.width > 0 && v.height > 0 && !v.getGlobalVisibleRect(Rect())

    /** The view's window root, laid out at the phone's size if it never was, and the point ([x], [y]) of the view in it. */
    private fun at(v: View, x: Float, y: Float): Triple<View, Float, Float> {
        val root = v.rootView
        if (root.width == 0) root.resources.displayMetrics.let { d ->
            root.measure(MeasureSpec.makeMeasureSpec(d.widthPixels, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(d.heightPixels, MeasureSpec.EXACTLY))
            root.layout(0, 0, d.widthPixels, d.heightPixels)
        }
        // Frames drawn as the phone draws them, so scrolls and page changes in progress reach their place.
        val frame = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
        repeat(3) { root.draw(frame); idle(20) }
        val (p, r) = IntArray(2).also(v::getLocationInWindow) to IntArray(2).also(root::getLocationInWindow)
        return Triple(root, p[0] - r[0] + x, p[1] - r[1] + y)
    }

    private fun touch(root: View, down: Long, action: Int, x: Float, y: Float) =
        MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0).apply { source = InputDevice.SOURCE_TOUCHSCREEN }.let { root.dispatchTouchEvent(it); it.recycle() }

    /** Back goes to the topmost window: a dialog or menu closes, else the activity. */
    fun back() = windows().first().let { w ->
        if (w === current?.window?.decorView) current?.onBackPressed()
        else listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { w.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
    }

    fun texts(): List<String> = views().mapNotNull { (it as? TextView)?.text?.toString()?.takeIf(String::isNotBlank) }

    fun printScreen() {
        val activity = current ?: return println("no activity")
        println("screen: ${activity.javaClass.simpleName}")
        permissionRequest()?.let { (_, _, group) -> println("  system dialog: allow ${group.joinToString()}? (allow | deny)") }
            ?: batteryOptimizationRequest()?.let { println("  system dialog: let the app run unrestricted by battery optimization? (allow | deny)") }
        outside.filter { it.action != REQUEST_PERMISSIONS && it.action != Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS }.takeLast(3).reversed()
            .forEach { println("  other app: ${otherApp(it)}") }
        notifications().forEachIndexed { i, s -> println("  notification ${i + 1}: ${shade(s.notification)}") }
        val seen = HashMap<String, Int>()
        windows().forEach { w ->
            println(" window ${windowName(activity, w)}:")
            views(w).forEach { v ->
                val text = (v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
                val id = idName(v)?.let { id -> seen.merge(id, 1, Int::plus)!!.let { if (it > 1) "$id#$it" else id } }
                // An image shows its drawable by name (a play or a stop icon), as the rider sees it.
                val image = (v as? ImageView)?.drawable?.let { shadowOf(it).createdFromResId }?.takeIf { it > 0 }?.let { runCatching { "[${v.resources.getResourceEntryName(it)}]" }.getOrNull() }
                val where = if (v.isClickable && (v.width == 0 || v.height == 0)) " (0 px)" else if (offScreen(v)) " (off screen)" else ""
                if (text != null || id != null) println("  ${v.javaClass.simpleName} ${id ?: ""} ${text?.let { "\"$it\"" } ?: image ?: ""}$where")
            }
        }
        runCatching {
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            windows().reversed().forEach { w ->
                val p = IntArray(2).also(w::getLocationOnScreen)
                canvas.save(); canvas.translate(p[0].toFloat(), p[1].toFloat()); w.draw(canvas); canvas.restore()
            }
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  (screenshot: target/screen.png)")
        }
    }

    /** What an intent handed to another app asks: its action, (chooser) for a share sheet, then data, type and the text or file it carries. */
    private fun otherApp(intent: Intent): String {
        val inner = intent.takeIf { it.action == Intent.ACTION_CHOOSER }?.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
        val i = inner ?: intent
        return listOfNotNull(i.action?.substringAfterLast('.'), "(chooser)".takeIf { inner != null }, i.dataString, i.type,
            i.getCharSequenceExtra(Intent.EXTRA_TEXT), i.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)).joinToString(" ").replace('\n', ' ')
    }

    /** The notifications the app has posted, as the phone's notification shade lists them. */
    private fun notifications() = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java).activeNotifications.orEmpty()

    /** What the shade shows of a notification: its title and text, else the texts of its own layout, and its buttons. */
    private fun shade(n: Notification): String {
        val texts = listOfNotNull(n.extras.getCharSequence(Notification.EXTRA_TITLE), n.extras.getCharSequence(Notification.EXTRA_TEXT)).ifEmpty {
            (n.bigContentView ?: n.contentView)?.let { rv -> runCatching { views(rv.apply(RuntimeEnvironment.getApplication(), null)).mapNotNull { (it as? TextView)?.text } }.getOrNull() }.orEmpty()
        }
        return texts.filter { it.isNotBlank() }.joinToString(" ") { "\"$it\"" } + n.actions.orEmpty().joinToString("") { " [${it.title}]" }
    }

    /** A tap in the shade on the N-th notification, or on its button [action]; an auto-cancel notification goes away. */
    fun tapNotification(n: Int, action: String?) {
        val posted = notifications().getOrNull(n - 1) ?: return println("no such notification")
        val notification = posted.notification
        (if (action == null) notification.contentIntent else notification.actions.orEmpty().firstOrNull { it.title.toString().equals(action, true) }?.actionIntent)?.send() ?: return println("nothing to tap")
        if (notification.flags and Notification.FLAG_AUTO_CANCEL != 0) RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java).cancel(posted.tag, posted.id)
    }

    /** The activity's own window by its name, a dialog fragment's by the fragment's, others by their root's class. */
    private fun windowName(activity: Activity, w: View): String = if (w === activity.window.decorView) activity.javaClass.simpleName
        else (activity as? FragmentActivity)?.supportFragmentManager?.let(::fragments).orEmpty()
            .firstOrNull { (it as? DialogFragment)?.dialog?.window?.decorView === w }?.javaClass?.simpleName ?: w.javaClass.simpleName

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + runCatching { fragments(it.childFragmentManager) }.getOrDefault(emptyList()) }
}
