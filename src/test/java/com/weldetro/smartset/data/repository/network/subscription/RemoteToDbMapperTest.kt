/*
 * Builds `DeviceInfoResponse` JSON, parses it with plain Gson, and maps it with `RemoteToDbMapper`
 * into the local record. That record is then stored in an in-memory Room database and read back by
 * serial number. The cases show which PacktalkCustom subscriptions fill the active and pending
 * slots, and that other families and the EXPIRED state fill neither.
 */
package com.weldetro.smartset.data.repository.network.subscription

import android.app.Application
import androidx.room.Room
import com.weldetro.smartset.data.datasource.database.GroupDatabase
import com.weldetro.smartset.data.datasource.network.models.subscription.responses.DeviceInfoResponse
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteToDbMapperTest {

    /**
     * A null `userId` makes the template print the bare word null, so `user_id` is JSON null.
     */
    private fun subscription(id: String, family: String, status: String, userId: String?) = """
        {"id":"$id","title":"Plan $id","user_id":${userId?.let { "\"$it\"" }},"level":2,
         "family":{"name":"$family"},"status":"$status","end_date":"2030-01-02T03:04:05.678Z",
         "video_id":"v","features":[{"id":"f1","is_available":true,"name":"FM","feature_id":"fm",
         "description":"radio","display_order":1}],
         "package":{"payment_period":"MONTHLY","payment_processor":{"id":"p1","type":"GOOGLE_PLAY_MARKET"}},
         "is_free_trial":false}
    """

    private fun response(vararg subscriptions: String) = Gson().fromJson(
        """{"serial_number":"SN1","subscriptions":[${subscriptions.joinToString(",")}]}""",
        DeviceInfoResponse::class.java
    )

    @Test
    fun keepsThePacktalkCustomActiveAndPendingSubscriptionsAndStoresThem() {
        // Of the three subscriptions, only the PacktalkCustom ones are kept. The ACTIVE one from
        // family "Other" is ignored.
        val local = RemoteToDbMapper().map(
            response(
                subscription("other", "Other", "ACTIVE", "u1"),
                subscription("canceled", "PacktalkCustom", "CANCELED", null),
                subscription("pending", "PacktalkCustom", "PENDING", "u2")
            )
        )

        // The CANCELED PacktalkCustom subscription takes the active slot.
        assertEquals("canceled", local.activePPFSubscription?.id)
        // Its null `user_id` is stored as an empty string.
        assertEquals("", local.activePPFSubscription?.userId)
        // "2030-01-02T03:04:05.678Z" is read as UTC epoch milliseconds. 2030-01-01 is 1893456000
        // s; adding one day and 3 h 4 min 5 s gives 1893553445 s; with 678 ms that is
        // 1893553445678.
        assertEquals(1893553445678L, local.activePPFSubscription?.endDate)
        assertEquals("p1", local.activePPFSubscription?.purchasePackage?.paymentProcessor?.id)
        assertEquals("pending", local.pendingPPFSubscription?.id)

        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), GroupDatabase::class.java)
            .allowMainThreadQueries().build()
        // The record is stored and then queried by the response's `serial_number`. Equality shows
        // the nested features, package and processor all survive storage.
        db.subscriptionDao().insertSubscription(local)
        assertEquals(local, db.subscriptionDao().getSubscriptionByDeviceSerial("SN1"))
        db.close()
    }

    @Test
    fun otherFamiliesAndStatesGiveNoSubscription() {
        val local = RemoteToDbMapper().map(
            response(subscription("other", "Other", "ACTIVE", "u1"), subscription("x", "PacktalkCustom", "EXPIRED", "u1"))
        )

        // One subscription is from another family and the other is EXPIRED, so neither slot is
        // filled.
        assertNull(local.activePPFSubscription)
        assertNull(local.pendingPPFSubscription)
    }
}
