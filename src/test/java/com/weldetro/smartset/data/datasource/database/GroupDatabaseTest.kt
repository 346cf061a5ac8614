/*
 * Tests the playlist, group and ride DAOs against an in-memory Room database. JUnit builds a fresh
 * test instance for each test method, so each test gets an empty database, and `close()` releases
 * it afterwards. The tests check three things: how playlist tracks are filtered, sorted, drafted
 * and deleted; that a track Flow emits again on insert; and that group and ride rows come back
 * through their type converters unchanged.
 */
package com.weldetro.smartset.data.datasource.database

import android.app.Application
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.weldetro.bluetooth.packet.messeges.services.GroupRole
import com.weldetro.smartset.data.datasource.database.models.intercom.IntercomGroupMemberModel
import com.weldetro.smartset.data.datasource.database.models.intercom.IntercomGroupModel
import com.weldetro.smartset.data.datasource.database.models.music.AudioTrackModel
import com.weldetro.smartset.data.datasource.database.models.music.PlaylistModel
import com.weldetro.smartset.domain.models.intercom.GroupState
import com.weldetro.smartset.domain.models.music.param.AudioTrackSelectionParam
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GroupDatabaseTest {

    /**
     * `allowMainThreadQueries` lets the blocking DAO calls run directly on the JUnit thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(
        RuntimeEnvironment.getApplication(),
        GroupDatabase::class.java
    ).allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    /**
     * `fileUri` is built from the id, and the MIME type defaults to "audio/mpeg", so only track 3
     * below differs by type. `playlistId` is left at its default; `insertPlaylist` gives the
     * tracks the new playlist's id, which the assertion at 55 confirms.
     */
    private fun track(id: Long, title: String, mimeType: String = "audio/mpeg") = AudioTrackModel(
        id = id, title = title, fileUri = "content://media/$id", mimeType = mimeType
    )

    @Test
    fun playlistReadsBackSortedWithoutDraftsOrOtherMimeTypes() {
        val dao = db.playlistDao()
        val playlistId = dao.insertPlaylist(
            PlaylistModel(title = "Ride", syncable = true),
            listOf(track(1, "B"), track(2, "A"), track(3, "C", "audio/ogg"), track(4, "D"))
        )

        // The tracks were inserted as B, A, C (audio/ogg) and D. With the default selection param
        // the read drops the ogg track and sorts the rest by title, giving A, B, D.
        val (playlist, tracks) = dao.getPlaylistWithTracks(playlistId, AudioTrackSelectionParam())
        assertEquals("Ride", playlist?.title)
        assertEquals(listOf("A", "B", "D"), tracks.map { it.title })
        assertEquals(setOf(playlistId), tracks.map { it.playlistId }.toSet())

        // After track 4 is marked as a draft, the track read leaves it out. The id list still
        // counts all four rows, including the ogg track and the draft.
        dao.markTrackAsDraft(playlistId, 4)
        assertEquals(listOf("A", "B"), dao.getPlaylistAudioTracks(playlistId).map { it.title })
        assertEquals(4, dao.getTrackIdsForPlaylist(playlistId).size)

        // Deleting the playlist does not remove its remaining tracks: ids 3 and 4 still carry the
        // playlist's id after it is gone.
        dao.deleteAudioTracks(listOf(1L, 2L))
        dao.deletePlaylistById(playlistId)
        assertEquals(0, dao.getPlaylistsCount())
        assertEquals(listOf(3L, 4L), dao.getTrackIdsForPlaylist(playlistId).sorted())
    }

    @Test
    fun trackFlowEmitsAgainWhenTracksChange() = runBlocking {
        val dao = db.playlistDao()
        val playlistId = dao.insertPlaylist(PlaylistModel(syncable = false), listOf(track(1, "A")))
        val emissions = Channel<List<String>>(Channel.UNLIMITED)
        val collector = launch(Dispatchers.Default) {
            dao.getAudioTracks(playlistId).collect { list -> emissions.send(list.map { it.title }) }
        }

        // The first receive is the Flow's initial query. The second one only arrives because the
        // insert makes Room re-run the query.
        withTimeout(5_000) {
            assertEquals(listOf("A"), emissions.receive())
            // `track()` leaves `playlistId` unset, so the copy attaches the new row to the
            // playlist being watched.
            dao.insertAudioTracks(listOf(track(2, "B").copy(playlistId = playlistId)))
            assertEquals(listOf("A", "B"), emissions.receive())
        }
        // `runBlocking` waits for its child coroutines, so without this cancel the endless
        // `collect` would keep the test from finishing.
        collector.cancel()
    }

    @Test
    fun intercomGroupRoundTripsThroughItsConverters() {
        val dao = db.groupDao()
        // This model fills lists, a `Date`, two enums and a nested member list, so equality after
        // the read covers each converter.
        val group = IntercomGroupModel(
            groupId = "g1", memberId = 2, groupName = "Riders", numberOfUnits = 2, maxNumberOfUnits = 15,
            ridersIDs = listOf(1, 2), unicastIDs = listOf(7), maskLSB = 0x34, maskMSB = 0x12,
            dmcChannel = 3, dmcVersion = 1, groupRole = GroupRole.CREATOR, groupState = GroupState.ACTIVE,
            lastActive = Date(1_700_000_000_000),
            membersList = listOf(IntercomGroupMemberModel(1, null, "Ann", 1, 2, 3, true))
        )
        dao.upsertGroup(group)
        // The second upsert uses the same `groupId`: the row is replaced, which keeps the count at
        // 1 and the name "Renamed".
        dao.upsertGroup(group.copy(groupName = "Renamed"))

        assertEquals(group.copy(groupName = "Renamed"), dao.queryGroupById("g1"))
        assertEquals(1, dao.getGroupsCount())
    }

    @Test
    fun rideStoredWithoutTimeAndVolumeRecordsReadsBack() {
        // As stored for a unit that sends two packages per ride: the missing records are written as "null".
        val records = List(11) { "'{}'" } + List(2) { "'null'" }
        // This is raw SQL in column order: three leading values, then 13 record columns. Eleven
        // hold the text '{}' and the last two hold the text 'null', joined with ", ". The reads
        // below show that the stored text "null" becomes a null field.
        db.openHelper.writableDatabase.execSQL("INSERT INTO ride_data VALUES (1, 1, 's1', ${records.joinToString()})")

        val ride = db.ridingDataDao().getRidesBySessionId("s1").single()
        assertNull(ride.timeRecordsModel)
        assertNull(ride.volumeRecords)
    }
}
