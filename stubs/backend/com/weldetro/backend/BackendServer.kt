/*
 * Stand-in for the app's servers, which can't be had here: the main API (with crash-detection/ and
 * intercom-groups/ under it), the websocket, firmware storage and the quick-guide host. One local HTTP +
 * WebSocket server on 127.0.0.1 (okhttp's mockwebserver) keeping its state in memory: it stores what is
 * posted, answers from what it stores and checks the headers the app's AuthInterceptors send. Sign-in
 * links and contact SMS land in an "inbox" (GET /inbox/{address}; following a link confirms it); pushes
 * to phones go to [push]; accounts, purchase tokens, accessory codes, firmware, supported features, groups
 * and Google id tokens are seeded by the caller. Used by the start command and the tests.
 */
package com.weldetro.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.apache.commons.compress.archivers.tar.TarArchiveEntry
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimeZone
import java.util.UUID
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.concurrent.fixedRateTimer
import kotlin.random.Random

class BackendServer(val apiKey: String = API_KEY) {

    companion object {
        const val API_KEY = "local-api-key"
        const val DEFAULT_PORT = 8089
        val LANGUAGES = listOf("en", "ru", "es", "pt", "ja", "zh", "de", "it", "fr")
        private const val MAX_GROUP_SIZE = 15
    }

    private class Call(val req: RecordedRequest, val params: List<String>, val user: JsonObject?) {
        val url = req.requestUrl!!
        fun q(name: String): String? = url.queryParameter(name)
        val bytes: ByteArray by lazy {
            val raw = req.body.clone().readByteArray()
            if (req.getHeader("Content-Encoding") == "gzip") GZIPInputStream(raw.inputStream()).readBytes() else raw
        }
        val body: JsonObject get() = JsonParser.parseString(String(bytes)).asJsonObject
        val list: JsonArray get() = JsonParser.parseString(String(bytes)).asJsonArray
        val userId get() = user!!.s("id")!!
    }

    private class Route(val method: String, val parts: List<String>, val open: Boolean, val handle: (Call) -> MockResponse)

    private class Session(val socket: WebSocket, val userId: String) { val topics = mutableSetOf<String>() }

    private val server = MockWebServer()
    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val secret = UUID.randomUUID().toString().toByteArray()
    private var keepAliveTimer: Timer? = null
    private var nextId = 1

    /** Where the server would push to a phone: (store push token, FCM data map of type + base64 payload). */
    var push: (token: String, data: Map<String, String>) -> Unit = { _, _ -> }

    val url: String get() = "http://127.0.0.1:${server.port}/"

    private val users = LinkedHashMap<String, JsonObject>()
    private val tokens = HashMap<String, String>()
    private val links = HashMap<String, String>()
    private val confirmed = HashSet<String>()
    private val googleIds = HashMap<String, JsonObject>()
    private val inbox = HashMap<String, MutableList<String>>()
    private val files = HashMap<String, Pair<String, ByteArray>>()
    private val devices = LinkedHashMap<String, JsonObject>()
    private val deviceUsers = HashMap<String, MutableSet<String>>()
    private val supportedFeatures = HashMap<String, JsonArray>()
    private val subscriptions = ArrayList<Triple<JsonObject, String, String>>()
    private val purchases = HashMap<String, String>()
    private val usedPurchases = HashMap<String, String>()
    private val accessoryKeys = HashMap<String, ByteArray>()
    private val usedAccessories = HashMap<String, String>()
    private val products = LinkedHashMap<String, Pair<String, JsonObject>>()
    private val brands = LinkedHashMap<String, JsonObject>()
    private val models = ArrayList<JsonObject>()
    private val rides = LinkedHashMap<String, Pair<String, JsonObject>>()
    private val accidents = HashMap<String, JsonObject>()
    private val groups = LinkedHashMap<String, JsonObject>()
    private val groupState = HashMap<String, Pair<MutableMap<String, Boolean>, MutableMap<String, Boolean>>>()
    private val sessions = ArrayList<Session>()
    private val firmware = HashMap<String, ByteArray>()
    private val guides = HashSet<String>()
    val events = ArrayList<JsonObject>()
    val rideSessions = ArrayList<JsonObject>()
    val otaReports = ArrayList<JsonObject>()
    val dataCollectionConfig = obj("is_module_enabled" to true, "device_cache_size" to 20)
    val intercomConfig = obj("refresh_group_interval_sec" to 10, "voip" to obj("satisfaction_survey_url" to null))
    val crashDetectionConfig = obj(
        "alg_time_delta_before_sec" to 10, "alg_time_delta_after_sec" to 20,
        "alg_timeline_upload_events_sec" to listOf(0, 30, 60),
        "sensor" to obj("gyro_hz" to 50, "acc_hz" to 50, "orientation_hz" to 10, "gps_hz" to 1),
        "pilot" to obj("goal1_distance_km" to 100, "goal2_distance_km" to 500, "end_datetime" to "2030-12-31T00:00:00.000Z"),
        "presentation_video_id" to "crash-detection-intro",
    )
    private val phoneCodes = "US,CA:1:SMS,WHATSAPP;GB:44:SMS,WHATSAPP;DE:49:SMS,WHATSAPP;FR:33:SMS;IT:39:SMS,WHATSAPP;ES:34:SMS;IL:972:SMS,WHATSAPP"
        .split(";").map { it.split(":") }
        .map { (c, p, m) -> obj("country_codes" to c.split(","), "phone_code" to p.toInt(), "msg_providers" to m.split(",")) }
    private val features = listOf(
        "music_sharing" to "Music sharing", "audio_profiles" to "Audio profiles", "speed_dial" to "Speed dial",
        "bluetooth_intercom" to "Bluetooth intercom", "universal_connectivity_intercom" to "Universal intercom",
        "second_mobile_device" to "Second phone", "natural_voice_operation" to "Natural voice operation",
        "eco_mode" to "Eco mode", "voice_recording" to "Voice recording",
    )
    val plans = listOf(plan("basic", "Basic", 1, features.take(4)), plan("premium", "Premium", 2, features))

    init {
        for ((type, kind, brand, names) in listOf(
            listOf("HELMET", "FULL_FACE", "Arai", "Quantic,RX-7V"), listOf("HELMET", "MODULAR", "Shoei", "Neotec 3"),
            listOf("HELMET", "OPEN_FACE", "Shoei", "J-Cruise 3"), listOf("HELMET", "ADVENTURE", "Arai", "Tour-X5"),
            listOf("MOTORCYCLE", "ADVENTURE", "Honda", "Africa Twin"), listOf("MOTORCYCLE", "TOURING", "BMW", "R 1250 RT"),
            listOf("MOTORCYCLE", "CRUISER", "Harley-Davidson", "Street Glide"),
        )) names.split(",").forEach { addCatalogModel(type, kind, brand, it) }
    }

    fun start(port: Int = DEFAULT_PORT, keepAliveSeconds: Long = 30): BackendServer {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = synchronized(this@BackendServer) { route(request) }
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        keepAliveTimer = fixedRateTimer("backend-keep-alive", true, keepAliveSeconds * 1000, keepAliveSeconds * 1000) { keepAlive() }
        return this
    }

    fun shutdown() {
        keepAliveTimer?.cancel()
        synchronized(this) { sessions.toList() }.forEach { it.socket.close(1001, null) }
        server.shutdown()
    }

    // ---- seeding and outside-world calls ----

    /** A purchase the store stand-in made: the activate call accepts this token for this product id only. */
    @Synchronized fun addPurchase(purchaseToken: String, productId: String) { purchases[purchaseToken] = productId }

    /** The store product id of the subscription active on unit [serial], or null. */
    @Synchronized fun subscriptionOf(serial: String): String? =
        subscriptions.lastOrNull { it.second == serial }?.first?.o("package")?.o("payment_processor")?.s("id")

    /** An accessory code printed on a box; activating it answers [key] (base64) to the first unit that uses it. */
    @Synchronized fun addAccessoryCode(code: String, key: ByteArray) { accessoryKeys[code] = key }

    /** The unit (serial) an accessory code was activated for, or null. */
    @Synchronized fun accessoryUnitOf(code: String): String? = usedAccessories[code]

    /** An id token the sign-in stand-in hands the app for this Google account. */
    @Synchronized fun googleIdToken(email: String, firstName: String? = null, lastName: String? = null): String =
        "google-${newId()}".also { googleIds[it] = obj("email" to email, "first_name" to firstName, "last_name" to lastName) }

    /** An account made earlier (its email once confirmed), as signup stores it; returns its id. */
    @Synchronized fun addUser(email: String, firstName: String?, lastName: String?, country: String? = null): String = newId().also { id ->
        users[id] = obj("id" to id, "email" to email, "first_name" to firstName, "last_name" to lastName, "country" to country, "profile_image" to null,
            "is_free_trial_used" to false, "emergency_contacts" to JsonArray(),
            "configs" to obj("measurement_distance_unit" to null, "crash_detection" to obj("enabled" to null, "method" to null)))
    }

    /** The account of this email as the API shows it, or null when there is none. */
    @Synchronized fun user(email: String): JsonObject? = byEmail(email)?.let { userView(it) }

    /** The email of the account this access token signs in, or null once it is signed out. */
    @Synchronized fun signedIn(token: String): String? = tokens[token]?.let { users[it]?.s("email") }

    /** A unit that once connected with this account (as device/connected stores it). */
    @Synchronized fun addUserDevice(email: String, serial: String, bluetoothName: String, modelName: String, caipType: String, fwVersion: String) {
        devices[serial] = obj("serial" to serial, "accessories" to JsonArray(), "bdaddr" to null, "bluetooth_name" to bluetoothName,
            "model_name" to modelName, "fw_version" to fwVersion, "caip_ver" to caipType, "last_connected_user" to byEmail(email)!!.s("id"))
        deviceUsers.getOrPut(serial) { mutableSetOf() } += byEmail(email)!!.s("id")!!
    }

    /** Publishes firmware [version] ("major.minor") of a unit family's storage folder, with its notes and image. */
    @Synchronized fun addFirmware(folder: String, version: String, image: ByteArray, notes: List<String> = listOf("Version $version")) {
        firmware[folder] = image
        guides += folder
        notesOf[folder] = notes
        versions[folder] = version
    }
    private val notesOf = HashMap<String, List<String>>()
    private val versions = HashMap<String, String>()

    /** A VoIP group [ownerEmail] made (id [id]) that the accounts of [memberEmails] joined. */
    @Synchronized fun addGroup(id: String, name: String, ownerEmail: String, vararg memberEmails: String) {
        val owner = byEmail(ownerEmail)!!.s("id")!!
        createGroup(owner, obj("name" to name, "group_type" to "VOIP"), id)
        addMembers(id, memberEmails.map { obj("device" to null, "user_id" to byEmail(it)!!.s("id")) }, owner)
    }

    /** A guide PDF served under guides/{language}/{name}.pdf. */
    @Synchronized fun addGuide(name: String) { guides += name }

    @Synchronized fun addCatalogModel(productType: String, type: String, brand: String, model: String, year: Int? = null) {
        val b = brands.values.firstOrNull { it.s("name") == brand && it.s("product_type") == productType }
            ?: obj("id" to newId(), "name" to brand, "product_type" to productType).also { brands[it.s("id")!!] = it }
        models += obj("id" to newId(), "model" to model, "brand_id" to b.s("id"), "product_type" to productType,
            "helmet_type" to type.takeIf { productType == "HELMET" }, "vehicle_type" to type.takeIf { productType != "HELMET" }, "year" to year)
    }

    /** Features a unit model reports to deviceless mode: (name, min firmware, deviceless). */
    @Synchronized fun setSupportedFeatures(modelName: String, list: List<Triple<String, String, Boolean>>) {
        supportedFeatures[modelName] = gson.toJsonTree(list.map { (n, fw, dl) -> obj("name" to n, "min_supported_fw" to fw, "is_deviceless_supported" to dl) }).asJsonArray
    }

    /** A user's rides as stored, each with its accidents. */
    @Synchronized fun rides(email: String): List<JsonObject> = rides.values.filter { it.first == byEmail(email)?.s("id") }
        .map { (_, ride) -> ride.deepCopy().apply { add("accidents", gson.toJsonTree(accidents.values.filter { it.s("ride_id") == ride.s("id") })) } }

    /** The links sent to an email address or phone number, newest last. */
    @Synchronized fun inbox(address: String): List<String> = inbox[address].orEmpty().toList()

    /** Follows the newest link sent to [address]; for a contact SMS, [approve] picks the approve or reject link. */
    fun follow(address: String, approve: Boolean = true): Boolean {
        val link = inbox(address).lastOrNull { it.startsWith(url + "inbox/") && (!it.contains("/contact/") || it.endsWith(if (approve) "APPROVED" else "REJECTED")) }
        return link != null && synchronized(this) { openLink(link.removePrefix(url).split("/")) }
    }

    /** The media-room stand-in reports who is in a group's room; members outside it hear of the call status. */
    @Synchronized fun roomChanged(room: String, participants: Collection<String>) {
        val g = groups[room] ?: return
        val active = participants.isNotEmpty()
        if (g.b("is_active") == active) return
        g.addProperty("is_active", active)
        broadcast(room, "VOIP_CALL_STATUS_CHANGED", obj("group_id" to room, "is_active" to active), except = participants.toSet())
    }

    /** Room name and participant of a token from livekit/token, or null when this server did not sign it. */
    fun roomTokenClaims(token: String): Pair<String, String>? {
        val (payload, sig) = token.split(".").takeIf { it.size == 2 } ?: return null
        if (sign(payload) != sig) return null
        val claims = JsonParser.parseString(String(Base64.getUrlDecoder().decode(payload))).asJsonObject
        return claims.s("room")!! to claims.s("identity")!!
    }

    fun keepAlive() = synchronized(this) {
        sessions.forEach { send(it, "SYSTEM", "INFO", obj("message" to "keep alive", "topics" to it.topics.toList())) }
    }

    // ---- routing ----

    private val routes = listOf(
        r("POST api/signup", open = true) { signUp(it) },
        r("POST api/signin", open = true) { signIn(it) },
        r("POST api/get_token", open = true) { getToken(it) },
        r("POST api/email_exists", open = true) { ok(obj("exists" to (byEmail(it.body.s("email")) != null))) },
        r("POST api/auth/signin", open = true) { authorize(it) },
        r("POST api/auth/signout") { c -> tokens.remove(bearer(c.req)); ok(obj("success" to true)) },
        r("GET api/user") { ok(userView(it.user!!)) },
        r("PATCH api/user") { c -> patchUser(c.user!!, c.body)?.let { error(400, it) } ?: ok(userView(c.user)) },
        r("DELETE api/user") { deleteUser(it.userId) },
        r("PUT api/user/emergency-contacts") { c -> setContacts(c.user!!, c.body.arr("contacts"))?.let { error(400, it) } ?: ok(obj("emergency_contacts" to c.user["emergency_contacts"])) },
        r("POST api/user/data/upload") { c -> ok(imageRef(store(c.q("filename") ?: "upload", c.bytes)).apply { addProperty("size", c.bytes.size) }) },
        r("GET api/user/devices") { c -> ok(devices.keys.filter { c.userId in deviceUsers[it].orEmpty() }.map { deviceView(it, c.userId) }) },
        r("GET api/product/brands") { brandsQuery(it) },
        r("GET api/product/models") { c -> ok(page(c, models.filter { matches(it, c) && (c.q("model") == null || it.s("model")!!.contains(c.q("model")!!, true)) }, firstPage = 1)) },
        r("GET api/user/products") { c -> ok(products.filter { it.value.first == c.userId && c.q("product_type").let { t -> t == null || it.value.second.s("product_type") == t } }.keys.map { productView(it) }) },
        r("GET api/user/products//*") { c -> ownProduct(c)?.let { ok(productView(it)) } ?: notFound() },
        r("POST api/user/products") { c -> saveProduct(c, newId(), JsonObject()) },
        r("PUT api/user/products/*") { c -> ownProduct(c)?.let { saveProduct(c, it, products[it]!!.second) } ?: notFound() },
        r("DELETE api/user/products/*") { c -> ownProduct(c)?.let { products.remove(it); ok(obj("success" to true, "error" to null)) } ?: notFound() },
        r("GET api/subscription", open = true) { ok(plans) },
        r("PUT api/subscription/store/google_play_market/activate") { activateSubscription(it) },
        r("GET api/device/feature/*") { c -> features.firstOrNull { it.first == c.params[0] }?.let { (id, name) -> ok(obj("feature_id" to id, "name" to name, "description" to "$name on the unit", "video_id" to "video-$id")) } ?: notFound() },
        r("GET api/device/*") { c -> ok(obj("serial_number" to c.params[0], "subscriptions" to subsOf(c.params[0]))) },
        r("POST api/device/connected") { deviceConnected(it) },
        r("PUT api/device/*/accessory/*/activate") { activateAccessory(it) },
        r("POST api/mobile/app/events") { c -> events += c.body; ok(obj("success" to true)) },
        r("GET api/data-collection/configs") { ok(dataCollectionConfig) },
        r("POST api/data-collection/events/batch") { c -> c.body.arr("sessions").forEach { rideSessions += it.asJsonObject }; ok(obj("success" to true)) },
        r("POST api/data-collection/events") { c -> rideSessions += c.body; ok(obj("success" to true)) },
        r("POST api/firmware_update") { firmwareUpdated(it) },
        r("GET api/messaging/configs/country-phone-codes") { c -> ok(page(c, phoneCodes)) },
        r("GET api/crash-detection/configs") { ok(crashDetectionConfig) },
        r("POST api/crash-detection/ride") { createRide(it) },
        r("GET api/crash-detection/ride") { c -> ok(rides.values.filter { it.first == c.userId }.map { rideView(it.second) }) },
        r("GET api/crash-detection/ride/*") { c -> ownRide(c)?.let { ok(rideView(it)) } ?: notFound() },
        r("PATCH api/crash-detection/ride/*") { c -> ownRide(c)?.let { it.copyFrom(c.body, "distance_m", "time_sec", "completed_by"); ok(rideView(it.stamp("updated_at"))) } ?: notFound() },
        r("PUT api/crash-detection/ride/*/complete") { c -> ownRide(c)?.let { it.copyFrom(c.body, "distance_m", "time_sec", "completed_by"); it.addProperty("status", "COMPLETED"); ok(rideView(it.stamp("completed_at").stamp("updated_at"))) } ?: notFound() },
        r("POST api/crash-detection/accident") { createAccident(it) },
        r("GET api/crash-detection/accident/*") { c -> ownAccident(c, c.params[0])?.let { ok(it) } ?: notFound() },
        r("PUT api/crash-detection/accident/*/cancel") { c -> ownAccident(c, c.params[0])?.let { ok(cancel(it)) } ?: notFound() },
        r("PUT api/crash-detection/accidents/cancel") { c -> c.body.arr("accidents_ids").mapNotNull { ownAccident(c, it.asString) }.map { cancel(it) }.lastOrNull()?.let { ok(it) } ?: notFound() },
        r("POST api/crash-detection/accident/*/emergency-call") { emergencyCall(it) },
        r("PUT api/crash-detection/accident/*/survey") { c -> ownAccident(c, c.params[0])?.let { it.add("survey", c.body.get("questions")); ok(it) } ?: notFound() },
        r("POST api/crash-detection/data/accident/upload") { uploadAccidentData(it) },
        r("GET api/intercom-groups/configs") { ok(intercomConfig) },
        r("GET api/intercom-groups/groups") { c -> ok(groups.keys.filter { isMember(it, c.userId) }.map { groupView(it, c.q("serial")) }) },
        r("POST api/intercom-groups/groups") { c -> ok(obj("id" to createGroup(c.userId, c.body))) },
        r("POST api/intercom-groups/groups/migration/batch") { c -> ok(c.list.map { obj("mask_id" to it.asJsonObject.get("mask_id"), "status_code" to (createGroup(c.userId, it.asJsonObject).let { 200 })) }) },
        r("GET api/intercom-groups/groups/*") { c -> groupDetails(c) },
        r("PATCH api/intercom-groups/groups/*") { editGroup(it) },
        r("PUT api/intercom-groups/groups/*/join") { joinGroup(it) },
        r("PUT api/intercom-groups/groups/*/leave") { c -> memberOf(c) { removeMembers(it, listOf(c.userId)); ok(obj("success" to true)) } },
        r("PUT api/intercom-groups/groups/*/members-remove") { c -> memberOf(c) { removeMembers(it, c.body.arr("users").map { u -> u.asString }); ok(obj("success" to true)) } },
        r("PUT api/intercom-groups/groups/*/members/add") { c -> memberOf(c) { g -> c.body.arr("users").map { it.asString }.filter { users.containsKey(it) && !isMember(g, it) }.let { addMembers(g, it.map { id -> obj("device" to null, "user_id" to id) }, c.userId) }; ok(obj("success" to true)) } },
        r("POST api/intercom-groups/groups/*/icon") { c -> memberOf(c) { g -> groups[g]!!.addProperty("image_url", url + "files/" + store("$g.jpg", c.bytes) + "/$g.jpg"); groupUpdated(g, c.userId) } },
        r("POST api/intercom-groups/groups/*/notify") { notifyMembers(it) },
        r("GET api/intercom-groups/livekit/token") { c ->
            val room = c.q("room_name") ?: ""
            if (!isMember(room, c.userId) || c.q("participant_name") != c.userId) error(403, "Not a member of this group")
            else ok(obj("token" to roomToken(room, c.userId)))
        },
        r("GET socket") { c -> MockResponse().withWebSocketUpgrade(socketListener(c.userId)) },
        r("GET storage/cardo-fw/Voice_Recording/vr_announcement.json", open = true) { ok(obj("url" to "cardo-fw/Voice_Recording/{language}_announcement.wav", "version" to "1.0")) },
        r("GET storage/cardo-fw/Voice_Recording/*", open = true) { c -> if (c.params[0].removeSuffix("_announcement.wav") in LANGUAGES) bytes(wav(), "audio/wav") else notFound() },
        r("GET storage/cardo-fw/*/fw_info.json", open = true) { c -> versions[c.params[0]]?.let { ok(fwInfo(c.params[0], it)) } ?: notFound() },
        r("GET storage/cardo-fw/*/fw_release_notes.json", open = true) { c -> notesOf[c.params[0]]?.let { n -> ok(obj(*LANGUAGES.map { it to n }.toTypedArray())) } ?: notFound() },
        // One image per language: its header line names the language and version, as the unit reads it.
        r("GET storage/cardo-fw/*/*/*", open = true) { c -> firmware[c.params[0]]?.takeIf { c.params[2] == "${c.params[0]}_${versions[c.params[0]]}.tar.gz" }
            ?.let { bytes(tarGz("ver.bin", "FWIMG ${c.params[1]} ${versions[c.params[0]]}\n".toByteArray() + it), "application/gzip") } ?: notFound() },
        r("GET guides/*/*", open = true) { c -> guide(c.params[0], c.params[1].removeSuffix(".pdf")) },
        r("GET files/*/*", open = true) { c -> files[c.params[0]]?.let { bytes(it.second, "application/octet-stream") } ?: notFound() },
        r("GET inbox/*", open = true) { c -> ok(inbox[c.params[0]].orEmpty()) },
        r("GET inbox/confirm/*", open = true) { c -> if (openLink(c.url.pathSegments)) ok(obj("success" to true)) else notFound() },
        r("GET inbox/contact/*/*", open = true) { c -> if (openLink(c.url.pathSegments)) ok(obj("success" to true)) else notFound() },
    )

    private fun r(spec: String, open: Boolean = false, handle: (Call) -> MockResponse): Route {
        val (method, path) = spec.split(" ")
        return Route(method, path.split("/"), open, handle)
    }

    private fun route(req: RecordedRequest): MockResponse {
        val segments = req.requestUrl!!.pathSegments
        for (route in routes) {
            if (route.method != req.method || route.parts.size != segments.size) continue
            if (route.parts.indices.any { route.parts[it] != "*" && route.parts[it] != segments[it] }) continue
            val params = route.parts.indices.filter { route.parts[it] == "*" }.map { segments[it] }
            if (segments[0] == "api" && (req.getHeader("X-API-KEY") != apiKey || req.getHeader("X-CLIENT-ID").isNullOrEmpty())) {
                return error(401, "Unknown client")
            }
            val user = tokens[bearer(req)]?.let { users[it] }
            if (!route.open && user == null) return error(401, "Not signed in")
            return try {
                route.handle(Call(req, params, user))
            } catch (e: RuntimeException) {
                error(400, "Bad request: ${e.message}")
            }
        }
        return notFound()
    }

    // ---- accounts ----

    private fun signUp(c: Call): MockResponse {
        val body = c.body
        val email = body.s("email") ?: return error(400, "email required")
        if (byEmail(email) != null) return status(409, "Email already registered")
        val id = newId()
        val user = obj("id" to id, "email" to email, "profile_image" to null, "is_free_trial_used" to false, "emergency_contacts" to JsonArray(),
            "configs" to obj("measurement_distance_unit" to null, "crash_detection" to obj("enabled" to null, "method" to null)))
        user.copyFrom(body, "first_name", "last_name", "country", "language", "marketing_approval", "store_push_token")
        body.o("profile_image")?.let { img -> user.add("profile_image", imageRef(store(img.s("name") ?: "photo.jpg", Base64.getMimeDecoder().decode(img.s("data") ?: "")))) }
        users[id] = user
        sendLink(email)
        return status(200, null)
    }

    private fun signIn(c: Call): MockResponse {
        val body = c.body
        val user = byEmail(body.s("email")) ?: return status(200, "user_not_found")
        user.copyFrom(body, "language", "store_push_token")
        sendLink(user.s("email")!!)
        return status(200, null)
    }

    private fun sendLink(email: String) {
        val code = newId()
        links.values.removeAll { it == email }
        links[code] = email
        confirmed -= email
        inbox.getOrPut(email) { mutableListOf() } += "${url}inbox/confirm/$code"
    }

    private fun openLink(path: List<String>): Boolean = when {
        path.size == 3 && path[1] == "confirm" -> links.remove(path[2])?.let { confirmed += it } != null
        path.size == 4 && path[1] == "contact" && path[3] in setOf("APPROVED", "REJECTED") -> answerContact(path[2], path[3])
        else -> false
    }

    private fun getToken(c: Call): MockResponse {
        val user = byEmail(c.body.s("email")) ?: return error(404, "No account for this email")
        val email = user.s("email")!!
        val token = if (confirmed.remove(email)) issueToken(user) else if (email in links.values) null else return error(404, "No sign-in link was sent")
        return ok(obj("success" to true, "user_token" to token, "error" to null, "registration_required" to (token != null && missingFields(user).isNotEmpty()),
            "country" to user["country"], "language" to user["language"], "first_name" to user["first_name"], "last_name" to user["last_name"],
            "marketing_approval" to user["marketing_approval"]))
    }

    private fun authorize(c: Call): MockResponse {
        if (c.q("auth_identity") != "GOOGLE") return error(400, "Unsupported identity")
        val body = c.body
        // Only a token that googleIdToken made is accepted here. It is looked up in googleIds, and
        // its signature, audience and expiry are never checked. A real Google id token is a signed
        // JWT, and Google's token verification checks its signature, audience and expiry before
        // trusting it.
        val account = googleIds[body.s("id_token")] ?: return error(401, "Invalid id token")
        val email = account.s("email")!!
        val user = byEmail(email) ?: obj("id" to newId(), "email" to email, "is_free_trial_used" to false, "emergency_contacts" to JsonArray(), "profile_image" to null)
            .also { it.copyFrom(account, "first_name", "last_name"); users[it.s("id")!!] = it }
        body.o("user")?.let { patchUser(user, it) }
        return ok(obj("auth_identity" to "GOOGLE", "token" to issueToken(user), "user" to userView(user), "missing_fields" to missingFields(user)))
    }

    private fun missingFields(user: JsonObject) = listOf("first_name", "last_name", "country").filter { user.s(it) == null }

    private fun issueToken(user: JsonObject) = "tok-${newId()}-${UUID.randomUUID()}".also { tokens[it] = user.s("id")!! }

    private fun patchUser(user: JsonObject, body: JsonObject): String? {
        user.copyFrom(body, "first_name", "last_name", "country", "language", "dob", "store_push_token", "marketing_approval",
            "is_free_trial_used", "motorcycles", "helm_types", "activities", "main_activity")
        if (body.has("profile_image_id")) user.add("profile_image", body.s("profile_image_id")?.let { imageRef(it) } ?: JsonNull.INSTANCE)
        body.o("configs")?.let { conf ->
            val current = user.o("configs") ?: JsonObject().also { user.add("configs", it) }
            conf.entrySet().forEach { (k, v) -> if (v.isJsonObject && current.o(k) != null) current.o(k)!!.copyFrom(v.asJsonObject, *v.asJsonObject.keySet().toTypedArray()) else current.add(k, v) }
        }
        return body.get("emergency_contacts")?.takeIf { it.isJsonArray }?.let { setContacts(user, it.asJsonArray) }
    }

    private fun setContacts(user: JsonObject, list: JsonArray): String? {
        val old = user.arr("emergency_contacts").map { it.asJsonObject }
        val new = JsonArray()
        for (contact in list.map { it.asJsonObject }) {
            val number = contact.s("phone_number")!!
            val supported = phoneCodes.any { number.removePrefix("+").startsWith(it.s("phone_code")!!) && contact.s("msg_provider") in it.arr("msg_providers").map { p -> p.asString } }
            if (!supported) return "100"
            new.add(old.firstOrNull { it.s("phone_number") == number }?.apply { copyFrom(contact, "name") } ?: obj("id" to newId(), "name" to contact["name"], "phone_number" to number, "status" to "PENDING").also {
                inbox.getOrPut(number) { mutableListOf() } += listOf("APPROVED", "REJECTED").map { s -> "${url}inbox/contact/${it.s("id")}/$s" }
            })
        }
        user.add("emergency_contacts", new)
        return null
    }

    private fun answerContact(contactId: String, answer: String): Boolean {
        val user = users.values.firstOrNull { u -> u.arr("emergency_contacts").any { it.asJsonObject.s("id") == contactId } } ?: return false
        user.arr("emergency_contacts").map { it.asJsonObject }.first { it.s("id") == contactId }.addProperty("status", answer)
        pushTo(user.s("id")!!, "USER_CONTACT_STATUS_CHANGED", obj("user_id" to user["id"], "contact_id" to contactId, "status" to answer))
        return true
    }

    private fun deleteUser(id: String): MockResponse {
        users.remove(id)
        tokens.values.removeAll { it == id }
        products.values.removeIf { it.first == id }
        deviceUsers.values.forEach { it -= id }
        return ok(obj("message" to "Account deleted", "code" to null))
    }

    private fun userView(user: JsonObject): JsonObject = user.deepCopy().apply {
        val id = user.s("id")
        add("subscriptions", gson.toJsonTree(subscriptions.filter { it.third == id }.map { it.first }))
        add("rides_summary", obj("total_distance_m" to rides.values.filter { it.first == id }.sumOf { it.second.get("distance_m")?.takeUnless { d -> d.isJsonNull }?.asDouble ?: 0.0 }))
        for ((key, type) in listOf("helmets" to "HELMET", "vehicles" to "MOTORCYCLE")) {
            add(key, gson.toJsonTree(products.values.filter { it.first == id && it.second.s("product_type") == type }.map { it.second }))
        }
    }

    private fun byEmail(email: String?) = users.values.firstOrNull { it.s("email").equals(email, ignoreCase = true) }

    // ---- files ----

    private fun store(name: String, data: ByteArray) = newId().also { files[it] = name to data }

    private fun imageRef(id: String) = files[id]?.let { obj("id" to id, "url" to "${url}files/$id/${it.first}", "name" to it.first, "filename" to it.first) }
        ?: throw IllegalArgumentException("unknown image $id")

    private fun fwInfo(folder: String, version: String) = obj(
        "major" to version.substringBefore(".").toInt(), "minor" to version.substringAfter(".").toInt(), "fw_version" to version,
        "internal_fw_version" to version, "fw_url" to "cardo-fw/$folder/{language}/${folder}_$version.tar.gz", "isEnableByOTA" to true,
        "quick_guide_url" to "{language}/${folder}_quick_guide.pdf", "install_guide_url" to "{language}/${folder}_installation_guide.pdf",
        "safety_warranty_guide_url" to "{language}/${folder}_safety_guide.pdf", "pocket_guide_video_id" to "pocket-guide-$folder",
    )

    private fun guide(language: String, name: String): MockResponse {
        val base = listOf("_quick_guide", "_installation_guide", "_safety_guide").fold(name) { n, s -> n.removeSuffix(s) }
        if (language !in LANGUAGES || base !in guides) return notFound()
        val text = "BT /F1 18 Tf 72 720 Td ($name) Tj ET"
        val objects = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${text.length} >>\nstream\n$text\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
        val pdf = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, o -> pdf.length.also { pdf.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = pdf.length
        pdf.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { pdf.append(String.format("%010d 00000 n \n", it)) }
        pdf.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return bytes(pdf.toString().toByteArray(Charsets.ISO_8859_1), "application/pdf")
    }

    private fun tarGz(name: String, data: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        TarArchiveOutputStream(GZIPOutputStream(out)).use { tar ->
            tar.putArchiveEntry(TarArchiveEntry(name).apply { size = data.size.toLong() })
            tar.write(data)
            tar.closeArchiveEntry()
        }
        return out.toByteArray()
    }

    private fun wav(): ByteArray {
        val samples = 8000
        val b = java.nio.ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        b.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(8000).putInt(16000).putShort(2).putShort(16).put("data".toByteArray()).putInt(samples * 2)
        return b.array()
    }

    // ---- devices, subscriptions, accessories ----

    private fun deviceConnected(c: Call): MockResponse {
        val body = c.body
        val serial = body.s("serial") ?: return error(400, "serial required")
        val device = devices.getOrPut(serial) { obj("serial" to serial, "accessories" to JsonArray()) }
        device.copyFrom(body, "bdaddr", "bluetooth_name", "model_name", "fw_version", "dmc_capabilities")
        device.add("caip_ver", body["caip_type"])
        device.addProperty("last_connected_user", c.userId)
        device.add("user_last_connection_date", body["connected_at"])
        deviceUsers.getOrPut(serial) { mutableSetOf() } += c.userId
        body.o("store_push_token")?.let { c.user!!.add("store_push_token", it) }
        return ok(deviceView(serial, c.userId))
    }

    private fun deviceView(serial: String, userId: String) = devices[serial]!!.deepCopy().apply {
        add("subscriptions", gson.toJsonTree(subscriptions.filter { it.second == serial }.map { it.first.s("id") }))
        add("user_subscriptions", gson.toJsonTree(subscriptions.filter { it.second == serial && it.third == userId }.map { it.first.s("id") }))
        add("supported_features", supportedFeatures[s("model_name")])
    }

    private fun subsOf(serial: String) = gson.toJsonTree(subscriptions.filter { it.second == serial }.map { it.first })

    private fun plan(id: String, title: String, level: Int, list: List<Pair<String, String>>) = obj(
        "id" to id, "title" to title, "level" to level, "description" to "$title plan", "video_id" to "plan-guide-$id",
        "features" to list.mapIndexed { i, (fid, name) -> obj("id" to fid, "is_available" to true, "name" to name, "feature_id" to fid, "description" to "$name on the unit", "display_order" to i) },
        "packages" to listOf("MONTHLY", "YEARLY").map { obj("payment_period" to it, "payment_processors" to listOf(obj("id" to "${id}_${it.lowercase()}", "type" to "GOOGLE_PLAY_MARKET"))) },
    )

    private fun activateSubscription(c: Call): MockResponse {
        val body = c.body
        val productId = body.s("subscription_store_id")
        val token = body.o("store_data")?.s("purchase_token")
        if (token == null || purchases[token] != productId) return error(402, "Unknown purchase")
        val serial = c.url.queryParameterValues("devices").firstOrNull() ?: usedPurchases[token]
            ?: subscriptions.lastOrNull { it.third == c.userId }?.second ?: return error(400, "No device for this purchase")
        if (usedPurchases[token].let { it != null && it != serial }) return error(409, "Purchase already used by another unit")
        val plan = plans.first { p -> p.arr("packages").any { it.asJsonObject.arr("payment_processors")[0].asJsonObject.s("id") == productId } }
        val pkg = plan.arr("packages").map { it.asJsonObject }.first { it.arr("payment_processors")[0].asJsonObject.s("id") == productId }
        val end = Date(System.currentTimeMillis() + (if (pkg.s("payment_period") == "YEARLY") 365L else 30L) * 86_400_000)
        usedPurchases[token] = serial
        subscriptions.removeIf { it.second == serial }
        subscriptions += Triple(obj("id" to newId(), "title" to plan["title"], "user_id" to c.user!!["email"], "level" to plan["level"],
            "family" to obj("name" to "PacktalkCustom"), "status" to "ACTIVE", "end_date" to date(end), "video_id" to plan["video_id"],
            "features" to plan["features"], "package" to obj("payment_period" to pkg["payment_period"], "payment_processor" to pkg.arr("payment_processors")[0]),
            "is_free_trial" to false), serial, c.userId)
        devices.getOrPut(serial) { obj("serial" to serial, "accessories" to JsonArray()) }
        deviceUsers[serial].orEmpty().forEach { pushTo(it, "SUBSCRIPTION_CHANGED", obj("device_serial" to serial)) }
        return ok(obj("serial_number" to serial, "subscriptions" to subsOf(serial)))
    }

    private fun activateAccessory(c: Call): MockResponse {
        val (serial, code) = c.params
        val key = accessoryKeys[code] ?: return ok(400, obj("message" to "Incorrect code", "code" to 1000))
        if (usedAccessories.getOrPut(code) { serial } != serial) return ok(400, obj("message" to "Code already used", "code" to 1001))
        devices[serial]?.arr("accessories")?.takeIf { a -> a.none { it.asString == code } }?.add(code)
        return ok(obj("activation_code" to Base64.getEncoder().encodeToString(key)))
    }

    private fun firmwareUpdated(c: Call): MockResponse {
        val body = c.body
        otaReports += body
        if (body.b("installation_status") == true) devices[body.s("serial")]?.add("fw_version", body["fw_version"])
        return ok(obj("success" to true, "error" to null))
    }

    // ---- garage ----

    private fun matches(model: JsonObject, c: Call) = model.s("product_type") == c.q("product_type") &&
        listOf("helmet_type", "vehicle_type", "brand_id").all { c.q(it) == null || model.s(it) == c.q(it) } &&
        (c.q("year") == null || model.s("year") == null || model.s("year") == c.q("year"))

    private fun brandsQuery(c: Call): MockResponse {
        val ids = models.filter { matches(it, c) }.map { it.s("brand_id") }.toSet()
        return ok(page(c, brands.values.filter { it.s("id") in ids && (c.q("name") == null || it.s("name")!!.contains(c.q("name")!!, true)) }
            .sortedBy { it.s("name") }.map { obj("id" to it["id"], "name" to it["name"]) }, firstPage = 1))
    }

    /** Product brands and models count pages from 1, the configs from 0. */
    private fun <T> page(c: Call, list: List<T>, firstPage: Int = 0): List<T> {
        val size = c.q("size")?.toInt() ?: list.size.coerceAtLeast(1)
        return list.drop(((c.q("page")?.toInt() ?: firstPage) - firstPage) * size).take(size)
    }

    private fun ownProduct(c: Call) = c.params.last().takeIf { products[it]?.first == c.userId }

    private fun saveProduct(c: Call, id: String, product: JsonObject): MockResponse {
        val body = c.body
        if (body.s("model_id")?.let { m -> models.none { it.s("id") == m } } == true || body.s("brand_id")?.let { it !in brands } == true) return error(400, "Unknown model or brand")
        body.s("image_id")?.let { imageRef(it) }
        product.copyFrom(body, "model_id", "brand_id", "image_id", "year", "product_type", "vehicle_type", "helmet_type", "other")
        product.s("model_id")?.let { m -> product.add("brand_id", models.first { it.s("id") == m }["brand_id"]) }
        if (product.s("product_type") == null) return error(400, "product_type required")
        products[id] = c.userId to product
        return ok(productView(id))
    }

    private fun productView(id: String): JsonObject {
        val (userId, p) = products[id]!!
        val model = models.firstOrNull { it.s("id") == p.s("model_id") }
        val brand = brands[p.s("brand_id")]
        val typeKey = if (p.s("product_type") == "HELMET") "helmet_type" else "vehicle_type"
        return obj("product_type" to p["product_type"], "user_id" to userId, "id" to id, "image" to p.s("image_id")?.let { imageRef(it) },
            "model" to model?.let { obj("id" to it["id"], "name" to it["model"]) }, "brand" to brand?.let { obj("id" to it["id"], "name" to it["name"]) },
            "year" to p["year"], typeKey to (p[typeKey] ?: model?.get(typeKey)), "other" to p["other"])
    }

    // ---- crash detection ----

    private fun ownRide(c: Call) = rides[c.params[0]]?.takeIf { it.first == c.userId }?.second

    private fun rideView(ride: JsonObject) = obj(*listOf("id", "created_at", "updated_at", "user_id", "status", "started_at", "completed_at").map { it to ride[it] }.toTypedArray(),
        "accidents" to accidents.values.filter { it.s("ride_id") == ride.s("id") })

    private fun createRide(c: Call): MockResponse {
        val body = c.body
        val ride = obj("id" to newId(), "user_id" to c.userId, "status" to "IN_PROGRESS", "simulated" to (c.q("simulated") == "true"),
            "device_serial" to body.o("device")?.get("serial"), "request" to body, "start_location" to location(c)).stamp("created_at").stamp("updated_at").stamp("started_at")
        rides[ride.s("id")!!] = c.userId to ride
        return ok(rideView(ride))
    }

    private fun createAccident(c: Call): MockResponse {
        val ride = rides[c.q("ride_id")]?.takeIf { it.first == c.userId }?.second ?: return notFound()
        val accident = obj("id" to newId(), "ride_id" to ride["id"], "device_serial" to ride["device_serial"], "status" to "SUSPECTED",
            "is_contacts_notified" to false, "canceled_reason" to null, "algorithms" to JsonArray()).stamp("created_at")
        accidents[accident.s("id")!!] = accident
        return ok(accident)
    }

    private fun ownAccident(c: Call, id: String) = accidents[id]?.takeIf { rides[it.s("ride_id")]?.first == c.userId }

    private fun cancel(accident: JsonObject) = accident.apply { addProperty("status", "CANCELED"); addProperty("canceled_reason", "BY_USER") }

    private fun emergencyCall(c: Call): MockResponse {
        val accident = ownAccident(c, c.params[0]) ?: return notFound()
        if (accident.s("status") == "CANCELED") return error(409, "Accident was canceled")
        accident.addProperty("status", "DETECTED")
        val contacts = c.user!!.arr("emergency_contacts").map { it.asJsonObject }.filter { it.s("status") == "APPROVED" }
        val name = listOfNotNull(c.user.s("first_name"), c.user.s("last_name")).joinToString(" ")
        contacts.forEach { inbox.getOrPut(it.s("phone_number")!!) { mutableListOf() } += "$name may have had an accident at ${location(c)}" }
        accident.addProperty("is_contacts_notified", contacts.isNotEmpty())
        return ok(obj("sms_sent" to contacts.isNotEmpty()))
    }

    private fun uploadAccidentData(c: Call): MockResponse {
        val accident = ownAccident(c, c.q("accident_id") ?: "")?.takeIf { it.s("ride_id") == c.q("ride_id") } ?: return notFound()
        val name = "${accident.s("id")}_${c.q("start_rec_at")}.tlv"
        val file = obj("original_name" to name, "path" to "files/${store(name, c.bytes)}/$name", "size" to c.bytes.size)
        // the algorithm's verdict: the mock result the app asks for, else the accident state the uploaded log holds
        val result = c.q("alg_res")?.takeIf { it != "UNKNOWN" } ?: accidentStateInLog(c.bytes)
        accident.arr("algorithms").add(obj("type" to "ITAI", "file" to file, "result" to result,
            "result_type" to if (c.q("cached") == "true") "ADDITIONAL" else "MAIN").stamp("executed_at"))
        when (result) {
            "ACCIDENT" -> if (accident.s("status") == "SUSPECTED") accident.addProperty("status", "DETECTED")
            "NOT_ACCIDENT" -> if (accident.s("status") == "SUSPECTED") accident.addProperty("status", "CANCELED")
        }
        return ok(accident)
    }

    /**
     * ACCIDENT when the log holds an accident-state entry (type 0x20) of value 3; UNKNOWN (no verdict yet) while its last
     * one is still 2 (suspected); NOT_ACCIDENT otherwise.
     */
    private fun accidentStateInLog(log: ByteArray): String {
        var last = -1
        var i = 0
        while (i + 1 < log.size) {
            var type = log[i].toInt() and 0xFF
            var at = i + 1
            if (type == 0xFF) { type = ((log[at].toInt() and 0xFF) shl 8) or (log.getOrElse(at + 1) { 0 }.toInt() and 0xFF); at += 2 }
            if (at >= log.size) break
            var size = log[at].toInt() and 0xFF
            at++
            if (size == 0xFF) { size = ((log.getOrElse(at) { 0 }.toInt() and 0xFF) shl 8) or (log.getOrElse(at + 1) { 0 }.toInt() and 0xFF); at += 2 }
            if (type == 0x20 && size == 4 && at + 4 <= log.size) last = log[at + 3].toInt()
            if (last == 3) return "ACCIDENT"
            i = at + size
        }
        return if (last == 2) "UNKNOWN" else "NOT_ACCIDENT"
    }

    private fun location(c: Call) = listOf("lat", "lon", "alt").joinToString(",") { c.q(it) ?: "?" }

    // ---- intercom groups ----

    private fun isMember(group: String, userId: String) = groups[group]?.arr("members")?.any { it.asJsonObject.o("user")?.s("id") == userId } == true

    private fun memberOf(c: Call, block: (String) -> MockResponse): MockResponse {
        val group = c.params[0]
        return when {
            group !in groups -> notFound()
            !isMember(group, c.userId) -> error(403, "Not a member of this group")
            else -> block(group)
        }
    }

    private fun member(userId: String, device: JsonObject?): JsonObject {
        val user = users[userId]!!
        return obj("device" to device?.let { obj("serial" to it["serial"], "bdaddr" to it["bdaddr"], "dmc_capabilities" to obj("support_private_chat" to (it.o("dmc_capabilities")?.b("is_private_chat_disabled") != true))) },
            "joined_at" to date(Date()), "user" to obj("id" to userId, "first_name" to user["first_name"], "last_name" to user["last_name"], "profile_image_url" to user.o("profile_image")?.get("url")),
            "max_group_size" to (device?.get("max_group_size") ?: device?.o("dmc_capabilities")?.get("max_group_size")))
    }

    private fun createGroup(userId: String, body: JsonObject, id: String = newId()): String {
        val creator = body.o("creator_device")
        val maxSize = creator?.o("dmc_capabilities")?.get("max_group_size")?.takeUnless { it.isJsonNull }?.asInt ?: MAX_GROUP_SIZE
        groups[id] = obj("id" to id, "name" to body["name"], "group_type" to (body.s("group_type") ?: "VOIP"), "status" to "ACTIVE", "is_active" to false,
            "invitation_url" to "${url}intercom/join?group_id=$id", "image_url" to null, "call_id" to (body["call_id"] ?: body["mask_id"] ?: body.s("group_type").takeIf { it == "DMC" }?.let { newCallId() }),
            "creator_device" to creator?.let { obj("bdaddr" to it["bdaddr"], "serial" to it["serial"], "dmc_capabilities" to it.o("dmc_capabilities")?.let { d ->
                obj("is_private_chat_disabled" to (d.b("is_private_chat_disabled") ?: true), "dmc2_channel" to d["dmc2_channel"], "dmc3_channel" to d["dmc3_channel"], "max_group_size" to d["max_group_size"]) }) },
            "members" to JsonArray(), "max_size" to maxSize, "dmc_capabilities" to body.o("dmc_capabilities")?.let {
                obj("dmc2_channel" to it["dmc2_channel"], "dmc3_channel" to it["dmc3_channel"], "is_private_chat_available" to it["is_private_chat_available"]) })
        groupState[id] = HashMap<String, Boolean>() to HashMap()
        addMembers(id, listOf(obj("device" to creator, "user_id" to userId)) + body.arr("members").map { obj("device" to it.asJsonObject.o("device"), "user_id" to null) }, userId)
        applySelection(id, body)
        return id
    }

    // The server allocates a DMC group's call id: a non-zero 32-bit unsigned number no other group has.
    private fun newCallId(): Long = generateSequence { Random.nextLong(1, 0x1_0000_0000) }
        .first { id -> groups.values.none { it["call_id"]?.takeUnless { c -> c.isJsonNull }?.asLong == id } }

    private fun addMembers(group: String, list: List<JsonObject>, actor: String) {
        val added = list.filter { it.s("user_id") != null }.map { member(it.s("user_id")!!, it.o("device")) }
        added.forEach { groups[group]!!.arr("members").add(it) }
        if (added.isNotEmpty()) broadcast(group, "USER_JOINED", obj("group_id" to group, "members" to added.map { m ->
            obj("joined_at" to m["joined_at"], "device" to obj("bdaddr" to m.o("device")?.get("bdaddr"), "max_group_size" to (m["max_group_size"] ?: 0)), "user" to m["user"])
        }), except = setOf(actor))
    }

    private fun removeMembers(group: String, ids: List<String>) {
        val members = groups[group]!!.arr("members")
        val gone = members.map { it.asJsonObject }.filter { it.o("user")?.s("id") in ids }
        gone.forEach { members.remove(it) }
        if (gone.isNotEmpty()) broadcast(group, "USER_LEFT", obj("group_id" to group, "members" to gone.map { obj("user" to it["user"], "device" to obj("bdaddr" to it.o("device")?.get("bdaddr"), "max_group_size" to 0)) }), except = ids.toSet())
    }

    private fun joinGroup(c: Call): MockResponse {
        val group = groups[c.params[0]] ?: return notFound()
        if (isMember(c.params[0], c.userId)) return ok(obj("success" to true))
        if (group.arr("members").size() >= group.get("max_size").asInt) return error(400, "Group is full")
        addMembers(c.params[0], listOf(obj("device" to c.body.o("device"), "user_id" to c.userId)), c.userId)
        return ok(obj("success" to true))
    }

    // A signed-in non-member (one who scanned the invitation) sees the group without its members.
    private fun groupDetails(c: Call): MockResponse {
        val group = c.params[0].takeIf { it in groups } ?: return notFound()
        val view = groupView(group, c.q("serial"))
        if (!isMember(group, c.userId)) view.remove("members")
        return ok(view)
    }

    private fun editGroup(c: Call) = memberOf(c) { g ->
        val body = c.body
        applySelection(g, body)
        if (body.s("name") != null && body.s("name") != groups[g]!!.s("name")) {
            groups[g]!!.add("name", body["name"])
            groupUpdated(g, c.userId)
        } else ok(obj("success" to true))
    }

    private fun applySelection(group: String, body: JsonObject) {
        val (selection, sync) = groupState[group]!!
        body.o("selection")?.let { s ->
            val serial = s.s("device_serial")!!
            if (s.b("value") == true) groupState.values.forEach { it.first.remove(serial) }
            selection[serial] = s.b("value") == true
        }
        body.o("mandatory_sync")?.let { sync[it.s("device_serial")!!] = it.b("value") == true }
    }

    private fun groupUpdated(group: String, actor: String): MockResponse {
        val g = groups[group]!!
        broadcast(group, "GROUP_UPDATED", obj("group_id" to group, "name" to g["name"], "icon_url" to g["image_url"]), except = setOf(actor))
        return ok(obj("success" to true))
    }

    private fun groupView(group: String, serial: String?): JsonObject {
        val g = groups[group]!!
        val (selection, sync) = groupState[group]!!
        return obj(*listOf("id", "name", "group_type", "status", "is_active", "invitation_url", "image_url", "call_id", "creator_device").map { it to g[it] }.toTypedArray(),
            "is_selected" to serial?.let { selection[it] ?: false }, "mandatory_sync" to serial?.let { sync[it] ?: false },
            "members" to g.arr("members").map { m -> obj("device" to m.asJsonObject["device"], "joined_at" to m.asJsonObject["joined_at"], "user" to m.asJsonObject["user"]) },
            "size" to g.arr("members").size(), "max_size" to g["max_size"],
            "selection" to serial?.takeIf { it in selection }?.let { obj("value" to selection[it], "device_serial" to it) },
            "dmc_capabilities" to g["dmc_capabilities"])
    }

    private fun notifyMembers(c: Call) = memberOf(c) { group ->
        val body = c.body
        val type = body.s("notification_type") ?: "VOIP_RING"
        val g = groups[group]!!
        body.arr("members").map { it.asJsonObject.o("user")!!.s("id")!! }.filter { it != c.userId && isMember(group, it) }.forEach {
            pushTo(it, type, obj("priority" to "high", "data" to obj("type" to type, "group_id" to group, "group_name" to g["name"],
                "inviting_user_id" to c.userId, "ringtone" to "default", "group_icon_url" to g["image_url"])))
        }
        MockResponse().setResponseCode(204)
    }

    /**
     * The token built here has two parts, payload.signature. The payload holds only room and
     * identity, and the signature is an HMAC under this server's random secret, so only
     * roomTokenClaims can read it. A real LiveKit access token is a three-part JWT instead: the
     * room sits in a video grant and the identity is its subject.
     */
    private fun roomToken(room: String, identity: String): String {
        val payload = Base64.getUrlEncoder().withoutPadding().encodeToString(gson.toJson(obj("room" to room, "identity" to identity)).toByteArray())
        return "$payload.${sign(payload)}"
    }

    private fun sign(payload: String): String = Mac.getInstance("HmacSHA256").run {
        init(SecretKeySpec(secret, "HmacSHA256"))
        Base64.getUrlEncoder().withoutPadding().encodeToString(doFinal(payload.toByteArray()))
    }

    // ---- websocket and pushes ----

    private fun socketListener(userId: String) = object : WebSocketListener() {
        private var session: Session? = null
        override fun onOpen(webSocket: WebSocket, response: Response) {
            synchronized(this@BackendServer) { sessions += Session(webSocket, userId).also { session = it } }
        }
        override fun onMessage(webSocket: WebSocket, text: String) = synchronized(this@BackendServer) {
            val s = session ?: return@synchronized
            val msg = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: return@synchronized send(s, "SYSTEM", "ERROR", obj("message" to "Not JSON"))
            val body = msg.o("message") ?: msg.o("infoMessage") ?: JsonObject()
            val topics = (body.get("msg_types") ?: body.get("topics"))?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }.orEmpty()
            when (msg.s("action")) {
                "subscribe" -> s.topics += topics
                "unsubscribe" -> s.topics -= topics.toSet()
                "heartbeat" -> return@synchronized
                else -> return@synchronized send(s, "SYSTEM", "ERROR", obj("message" to "Unknown action"))
            }
            send(s, "SYSTEM", "INFO", obj("message" to "subscribed", "topics" to s.topics.toList()))
        }
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { webSocket.close(1000, null); closed() }
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = closed()
        private fun closed() { synchronized(this@BackendServer) { sessions.remove(session) } }
    }

    private fun send(s: Session, topic: String, type: String, payload: JsonObject) {
        s.socket.send(gson.toJson(obj("topic" to topic, "type" to type, "payload" to payload, "request_id" to newId())))
    }

    private fun broadcast(group: String, type: String, payload: JsonObject, except: Set<String>) {
        val members = groups[group]!!.arr("members").mapNotNull { it.asJsonObject.o("user")?.s("id") }.toSet()
        sessions.filter { it.userId in members && it.userId !in except && "INTERCOM_GROUPS" in it.topics }
            .forEach { send(it, "INTERCOM_GROUPS", type, payload) }
    }

    private fun pushTo(userId: String, type: String, payload: JsonObject) {
        val token = users[userId]?.o("store_push_token")?.s("token_id") ?: return
        push(token, mapOf("type" to type, "payload" to Base64.getEncoder().encodeToString(gson.toJson(payload).toByteArray())))
    }

    // ---- helpers ----

    private fun newId() = "${nextId++}${UUID.randomUUID().toString().take(8)}"

    private fun bearer(req: RecordedRequest) = req.getHeader("Authorization")?.removePrefix("Bearer ")

    private fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
        pairs.forEach { (k, v) -> add(k, if (v is JsonElement) v else gson.toJsonTree(v)) }
    }

    private fun date(d: Date) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(d)

    private fun JsonObject.stamp(key: String) = apply { addProperty(key, date(Date())) }

    private fun JsonObject.copyFrom(from: JsonObject, vararg keys: String) = keys.filter { from.has(it) }.forEach { add(it, from[it]) }

    private fun ok(body: Any?) = ok(200, body)

    private fun ok(code: Int, body: Any?) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body))

    private fun bytes(data: ByteArray, type: String) = MockResponse().setHeader("Content-Type", type).setBody(okio.Buffer().write(data))

    private fun status(code: Int, error: String?) = ok(code, obj("success" to (error == null), "error" to error))

    private fun error(code: Int, message: String) = ok(code, obj("message" to message, "code" to message.toIntOrNull()))

    private fun notFound() = error(404, "Not found")
}

private fun JsonObject.s(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString
private fun JsonObject.b(key: String): Boolean? = get(key)?.takeUnless { it.isJsonNull }?.asBoolean
private fun JsonObject.o(key: String): JsonObject? = get(key)?.takeIf { it.isJsonObject }?.asJsonObject
private fun JsonObject.arr(key: String): JsonArray = get(key)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
