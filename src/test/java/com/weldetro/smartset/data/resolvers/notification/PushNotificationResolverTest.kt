/*
 * Resolves push payloads, which arrive as Base64 of JSON, into notification objects.
 * `PushNotificationResolver` gets a Base64 decoder and three mappers that share one Gson, and
 * `resolve` chooses the mapper by `NotificationType`. The Robolectric runner is there because
 * `android.util.Base64`, used both here and by `Base64Mapper`'s input, does not run on a plain
 * JVM.
 */
package com.weldetro.smartset.data.resolvers.notification

import android.app.Application
import android.util.Base64
import com.weldetro.smartset.data.mapping.notifications.EmergencyContactNotificationMapper
import com.weldetro.smartset.data.mapping.notifications.SubscriptionNotificationMapper
import com.weldetro.smartset.data.mapping.notifications.VoipNotificationMapper
import com.weldetro.smartset.data.mapping.serialization.Base64Mapper
import com.weldetro.smartset.domain.models.notification.NotificationType
import com.weldetro.smartset.domain.models.notification.payload.EmergencyContactNotification
import com.weldetro.smartset.domain.models.notification.payload.SubscriptionNotification
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushNotificationResolverTest {

    private val gson = Gson()
    private val resolver = PushNotificationResolver(
        Base64Mapper(),
        SubscriptionNotificationMapper(gson),
        EmergencyContactNotificationMapper(gson),
        VoipNotificationMapper(gson)
    )

    /**
     * The DEFAULT flag wraps lines and ends the output with a newline, so `resolve` gets the
     * payload in that form.
     */
    private fun encoded(json: String) = Base64.encodeToString(json.toByteArray(), Base64.DEFAULT)

    @Test
    fun eachPushTypeDecodesItsBase64PayloadIntoItsNotification() {
        // SUBSCRIPTION_CHANGED reads `device_serial` into a `SubscriptionNotification`.
        assertEquals(
            SubscriptionNotification("SN1"),
            resolver.resolve(NotificationType.SUBSCRIPTION_CHANGED, encoded("""{"device_serial":"SN1"}"""))
        )
        // USER_CONTACT_STATUS_CHANGED maps `user_id`, `contact_id` and `status`, in that order, to
        // the constructor arguments.
        assertEquals(
            EmergencyContactNotification("u1", "c1", "APPROVED"),
            resolver.resolve(
                NotificationType.USER_CONTACT_STATUS_CHANGED,
                encoded("""{"user_id":"u1","contact_id":"c1","status":"APPROVED"}""")
            )
        )
    }
}
