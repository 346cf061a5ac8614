package com.weldetro.start

import android.Manifest
import android.app.Activity
import android.app.KeyguardManager
import android.content.ClipData
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.BatteryManager
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import com.google.android.gms.location.DetectedActivity
import com.google.android.libraries.identity.googleid.GoogleAccountStandIn
import com.spotify.android.appremote.api.ImagesApi
import com.spotify.android.appremote.api.PlayerApi
import com.spotify.android.appremote.api.SpotifyAppRemote
import com.spotify.protocol.client.CallResult
import com.spotify.protocol.client.Subscription
import com.spotify.protocol.types.Album
import com.spotify.protocol.types.Artist
import com.spotify.protocol.types.Image
import com.spotify.protocol.types.ImageUri
import com.spotify.protocol.types.PlayerRestrictions
import com.spotify.protocol.types.PlayerState
import com.spotify.protocol.types.Track
import com.weldetro.hosts.play.ActivityRecognitionStandIn
import com.weldetro.hosts.play.GeocoderStandIn
import com.weldetro.hosts.sensors.RideSensors
import java.io.File
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The phone's state and what it hands the app (start command): online, charged, one Google account
 * (its ID token from the backend stand-in's googleIdToken; Play services: PlayServicesStandIn and
 * FusedLocationStandIn, ActivityRecognitionStandIn, GeocoderStandIn), a few contacts, photos and songs,
 * the streaming-music app; its dialer places the calls the app asks for.
 * Commands: `choose [N…]` answers the picker the app opened last with the N-th offered items (without
 * N it lists them), `location LAT LON [COUNTRY]` a GPS fix (in that country), `riding` Play services
 * report riding, `impact` a ride with a hit, phone locked in the pocket, `camera [TEXT]` a QR code of TEXT
 * held before the camera (CameraHost; none: taken away), `restart` the app started again from the launcher
 * after its task was gone.
 */
class StartPhone(private val screen: ActivityStack, googleIdToken: (String, String?, String?) -> String) {

    private val app = RuntimeEnvironment.getApplication()
    private val sensors = RideSensors(screen::pump)
    private val photos: List<Pair<String, Uri>>
    private val songs: List<Pair<String, Uri>>

    init {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        shadowOf(app.getSystemService(BatteryManager::class.java)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 85)
        @Suppress("DEPRECATION")
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 85)
            .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING))
        GoogleAccountStandIn.signInAs(googleIdToken(GOOGLE_ACCOUNT, "Ann", "Lee"), "Ann", "Lee")
        ContactsHost.install().apply { add("Alice Moreno", "+12025550142"); add("Bob Tran", "+12025550143"); add("Carla Diaz", "+12025550144") }
        MediaStoreHost.install()
        songs = listOf("Alpine pass" to 180_000, "Breakwater" to 200_000, "Coastal road" to 240_000).map { (title, ms) ->
            title to app.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.Audio.Media.DISPLAY_NAME, "$title.mp3")
                put(MediaStore.Audio.Media.TITLE, title)
                put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg")
                put(MediaStore.Audio.Media.DURATION, ms)
            })!!
        }
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(180_000, 0) }
        // As Android 11 and later do, background location has its rationale shown from the first request.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION, true)
        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        photos = listOf("helmet" to Color.RED, "motorcycle" to Color.BLUE).map { (name, color) ->
            val file = File(pictures, "$name.jpg")
            val bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { Canvas(this).drawColor(color) }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            file.name to Uri.fromFile(file)
        }
        dial()
        StreamingApp().let { SpotifyAppRemote.installApp(it, it) }
    }

    fun command(line: String): Boolean {
        val words = line.trim().split(Regex("\\s+"))
        when (words[0]) {
            "choose" -> choose(words.drop(1).map(String::toInt))
            "location" -> location(words[1].toDouble(), words[2].toDouble(), words.getOrNull(3))
            "riding" -> riding()
            "impact" -> { riding(); impact() }
            "camera" -> CameraHost.hold(line.trim().substringAfter(" ", "").trim().ifEmpty { null })
            "restart" -> { screen.close(); screen.activities.clear(); screen.launchApp() }
            else -> return false
        }
        return true
    }

    /** As the phone's picker does: the chosen items go back to the activity that asked, one as data, several as clip data. */
    private fun choose(numbers: List<Int>) {
        val picker = screen.outside.lastOrNull { it.action in PICKERS } ?: return println("no picker open")
        val images = picker.type?.startsWith("image") == true || picker.data == MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val offered = if (images) photos else songs
        if (numbers.isEmpty()) return offered.forEachIndexed { i, (name, _) -> println("  ${i + 1} $name") }
        val chosen = numbers.map { offered[it - 1].second }
        val result = if (chosen.size == 1) Intent().setData(chosen[0])
        else Intent().apply { clipData = ClipData.newRawUri("", chosen[0]).apply { chosen.drop(1).forEach { addItem(ClipData.Item(it)) } } }
        screen.outside.remove(picker)
        shadowOf(screen.current).receiveResult(picker, Activity.RESULT_OK, result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }

    /** The phone's dialer: a call the app asks for (ACTION_CALL tel:…) is placed, and the phone announces the outgoing call. */
    private fun dial() {
        screen.outside.filter { it.action == Intent.ACTION_CALL }.forEach { call ->
            screen.outside.remove(call)
            app.sendBroadcast(Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, call.data?.schemeSpecificPart))
        }
        Handler(Looper.getMainLooper()).postDelayed(::dial, 200)
    }

    private fun location(lat: Double, lon: Double, country: String?) {
        country?.let { GeocoderStandIn.addPlace(lat, lon, it) }
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setLocationEnabled(true)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lon
            accuracy = 5f
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
    }

    /** On a motorbike, Play services' activity recognition reports the phone in a vehicle. */
    private fun riding() = ActivityRecognitionStandIn.report(app, DetectedActivity.IN_VEHICLE, 95)

    /** As the crash-detection test plays it: the phone locked in the pocket, riding, a 7 g hit, then lying still. */
    private fun impact() {
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        sensors.ride(2)
        sensors.ride(35, impact = true)
    }

    /** The phone's streaming-music app, as its app remote reaches it: a queue of tracks, paused at the first until told to play. */
    private class StreamingApp : PlayerApi, ImagesApi {
        private val main = Handler(Looper.getMainLooper())
        private val tracks = listOf("Open road" to 210_000L, "Night ride" to 185_000L, "Switchbacks" to 240_000L).mapIndexed { i, (name, ms) ->
            Track(Artist("The Tourers"), Album("Long way round"), ms, name, "track:${i + 1}", ImageUri("image:${i + 1}"))
        }
        private val subscriptions = ArrayList<Subscription<PlayerState>>()
        private var index = 0
        private var paused = true
        private var position = 0L
        private var since = SystemClock.uptimeMillis()

        private fun state() = PlayerState(tracks[index], paused, if (paused) 0f else 1f,
            (if (paused) position else position + SystemClock.uptimeMillis() - since).coerceAtMost(tracks[index].duration),
            PlayerRestrictions(index != tracks.lastIndex, index != 0, true))

        /** Applies a change at the position played so far, then tells every subscriber the new state. */
        private fun change(apply: () -> Unit) {
            position = state().playbackPosition
            since = SystemClock.uptimeMillis()
            apply()
            val state = state()
            main.post { subscriptions.forEach { it.publish(state) } }
        }

        override fun subscribeToPlayerState() = Subscription<PlayerState>().also { s -> subscriptions += s; state().let { main.post { s.publish(it) } } }
        override fun getPlayerState() = CallResult<PlayerState>().also { r -> state().let { main.post { r.deliver(it) } } }
        override fun resume() = change { paused = false }
        override fun pause() = change { paused = true }
        override fun skipNext() = change { if (index < tracks.lastIndex) { index++; position = 0 } }
        override fun skipPrevious() = change { if (index > 0) index--; position = 0 }
        override fun seekTo(positionMs: Long) = change { position = positionMs.coerceIn(0, tracks[index].duration) }

        /** A track's cover: one solid colour per track. */
        override fun getImage(imageUri: ImageUri, dimension: Image.Dimension) = CallResult<Bitmap>().also { r ->
            val n = imageUri.raw.substringAfter(':').toInt()
            main.post { r.deliver(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(listOf(Color.RED, Color.GREEN, Color.BLUE)[n - 1]) }) }
        }
    }

    companion object {
        const val GOOGLE_ACCOUNT = "ann.lee@gmail.com"
        private val PICKERS = setOf(Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT, Intent.ACTION_OPEN_DOCUMENT)
    }
}
