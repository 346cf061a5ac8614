package com.weldetro.start

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.weldetro.backend.BackendServer
import com.weldetro.hosts.push.PushDelivery
import io.livekit.android.room.LocalRoomServer
import java.net.URL
import org.robolectric.RuntimeEnvironment

/**
 * The world outside the phone for the start command: the backend's seeded state, pushes and links.
 *
 *   push KEY=VALUE… [title=… body=…] | open URL
 */
class StartWorld(private val backend: BackendServer) {

    /** Firebase hands the phone its token at first start; the backend's pushes to it reach the app. */
    private val push = PushDelivery().apply { newToken("start-phone-token"); attach(backend) }

    init {
        // Each start model's firmware folder (DeviceType) holds a version newer than its unit reports.
        val image = ByteArray(1500) { (it * 7).toByte() }
        for ((folder, version) in listOf("Packtalk_Edge" to "4.2", "Packtalk_Custom" to "4.2", "Lazer_VeloVox" to "4.2", "Packtalk_Pro" to "5.0", "Packtalk" to "6.3")) {
            backend.addFirmware(folder, version, image, listOf("Version $version", "Clearer intercom audio", "Longer battery life"))
        }
        backend.addAccessoryCode("AUDIO-2024-ABCD", ByteArray(16) { it.toByte() })
        backend.setSupportedFeatures("lazerVeloVox", listOf(Triple("voip", "1.87", true)))
        backend.setSupportedFeatures("packtalkEdge", listOf(Triple("dmc_boost", "4.2", true)))
        backend.addUser("bo@example.com", "Bo", "Rider", "GB")
        backend.addUser("cy@example.com", "Cy", "Rider", "DE")
        backend.addGroup("ridge-riders", "Ridge riders", "bo@example.com", "cy@example.com")
        // The media server takes the backend's room tokens and tells it who is in each group's room.
        LocalRoomServer.tokenClaims = backend::roomTokenClaims
        LocalRoomServer.roomChanged = backend::roomChanged
    }

    fun command(line: String, screen: ActivityStack): Boolean {
        val words = line.trim().split(Regex("\\s+"), limit = 2)
        val rest = words.getOrElse(1) { "" }
        when (words[0]) {
            "push" -> {
                val fields = Regex("""([\w.]+)=(.*?)(?=\s+[\w.]+=|$)""").findAll(rest).associate { it.groupValues[1] to it.groupValues[2] }
                push.deliver(fields - "title" - "body", fields["title"], fields["body"])
            }
            "open" -> open(rest, screen)
            else -> return false
        }
        return true
    }

    /** A tapped link: the app's activity whose intent filter takes it, else the browser loads it. */
    private fun open(url: String, screen: ActivityStack) {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val target = app.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).firstOrNull()?.activityInfo
        if (target != null) return screen.open(intent.setClassName(target.packageName, target.name))
        screen.open(intent)
        println("browser: ${URL(url).readText().take(500)}")
    }
}
