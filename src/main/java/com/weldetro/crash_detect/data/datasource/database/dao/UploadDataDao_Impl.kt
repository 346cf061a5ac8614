/*
 * Implements the upload-data DAO on Room by hand. An insertion adapter and three shared statements
 * are built once per instance. Writes run through CoroutinesRoom.execute inside a transaction.
 * Reads acquire a RoomSQLiteQuery, bind each argument as text, turn every cursor row into an
 * UploadDataModel, and release both the cursor and the query. The JSON columns param and location
 * pass through UploadDataConverters on the way in and on the way out.
 */
package com.weldetro.crash_detect.data.datasource.database.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.weldetro.crash_detect.data.datasource.database.converters.UploadDataConverters
import com.weldetro.crash_detect.data.datasource.database.models.UploadDataModel
import java.util.concurrent.Callable

/**
 * Room's implementation of [UploadDataDao] for the upload_data table.
 */
class UploadDataDao_Impl(private val __db: RoomDatabase) : UploadDataDao {
    private val __converters = UploadDataConverters()

    private val __insertionAdapterOfUploadDataModel = object : EntityInsertionAdapter<UploadDataModel>(__db) {
        // nullif turns an id of 0 into NULL, so a zero id is stored as no id. A row whose key
        // conflicts with an existing one is replaced.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `upload_data` (`localAccidentId`,`localRideId`,`accidentId`,`rideId`,`dataPath`,`param`,`location`,`timestamp`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))"

        // The bind indices follow the column order of the INSERT above, from 1 for localAccidentId
        // to 9 for id.
        override fun bind(statement: SupportSQLiteStatement, entity: UploadDataModel) {
            statement.bindStringOrNull(1, entity.localAccidentId)
            statement.bindStringOrNull(2, entity.localRideId)
            statement.bindStringOrNull(3, entity.accidentId)
            statement.bindStringOrNull(4, entity.rideId)
            statement.bindString(5, entity.dataPath)
            // param cannot be null and is always written as JSON. location may be null and then
            // stays SQL NULL.
            statement.bindString(6, __converters.fromSubmitData(entity.param))
            statement.bindStringOrNull(7, __converters.fromLocation(entity.location))
            statement.bindLong(8, entity.timestamp)
            statement.bindLong(9, entity.id.toLong())
        }
    }

    /**
     * Shared statements are handed out by acquire and returned by release, so each call reuses the
     * statement instead of building a new one.
     */
    private val __preparedStmtOfDeleteData = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM upload_data WHERE localAccidentId = ?"
    }

    private val __preparedStmtOfDeleteDataById = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM upload_data WHERE id = ?"
    }

    private val __preparedStmtOfUpdateRideId = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "UPDATE upload_data SET rideId = ? WHERE localRideId = ?"
    }

    override suspend fun saveUploadData(uploadDataModel: UploadDataModel) {
        CoroutinesRoom.execute(__db, true, Callable {
            // The single insert runs in its own transaction. If it throws before
            // setTransactionSuccessful, endTransaction in the finally block rolls it back.
            __db.beginTransaction()
            try {
                __insertionAdapterOfUploadDataModel.insert(uploadDataModel)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })
    }

    override suspend fun getAllUploadData(): List<UploadDataModel> =
        query("SELECT * FROM upload_data ORDER BY timestamp")

    override suspend fun getUploadDataById(localAccidentId: String): List<UploadDataModel> =
        query("SELECT * FROM upload_data WHERE localAccidentId = ?", localAccidentId)

    override suspend fun deleteData(localAccidentId: String) =
        update(__preparedStmtOfDeleteData, localAccidentId)

    /**
     * The id is bound as its decimal text, so 42 becomes "42", because update binds strings only.
     */
    override suspend fun deleteDataById(id: Int) =
        update(__preparedStmtOfDeleteDataById, id.toString())

    override suspend fun updateRideId(rideId: String, localRideId: String) =
        update(__preparedStmtOfUpdateRideId, rideId, localRideId)

    /**
     * Arguments are bound in order to placeholders 1 to n. Callers must pass them in placeholder
     * order, as updateRideId does with rideId first and then localRideId.
     */
    private suspend fun update(shared: SharedSQLiteStatement, vararg args: String) {
        CoroutinesRoom.execute(__db, true, Callable {
            val stmt = shared.acquire()
            args.forEachIndexed { index, arg -> stmt.bindString(index + 1, arg) }
            try {
                __db.beginTransaction()
                try {
                    stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            } finally {
                // The outer finally returns the statement to its SharedSQLiteStatement even when
                // the transaction throws.
                shared.release(stmt)
            }
        })
    }

    private suspend fun query(sql: String, vararg args: String): List<UploadDataModel> {
        // The query is acquired and bound on the calling thread, before the Callable runs.
        val statement = RoomSQLiteQuery.acquire(sql, args.size)
        args.forEachIndexed { index, arg -> statement.bindString(index + 1, arg) }
        return CoroutinesRoom.execute(__db, false, createCancellationSignal(), Callable {
            // This call resolves to Room's query helper, not to this method, because the argument
            // types differ.
            val cursor = query(__db, statement, false, null)
            try {
                // The list is pre-sized to the cursor's row count. No matching rows gives an empty
                // list.
                val result = ArrayList<UploadDataModel>(cursor.count)
                while (cursor.moveToNext()) result.add(cursor.toModel())
                result
            } finally {
                cursor.close()
                // The query is released inside the Callable, so it is freed only after the cursor
                // has been read and closed.
                statement.release()
            }
        })
    }

    /**
     * Columns are looked up by name, so their order in the table does not matter. A missing column
     * throws.
     */
    private fun Cursor.toModel() = UploadDataModel(
        localAccidentId = stringOrNull("localAccidentId"),
        localRideId = stringOrNull("localRideId"),
        accidentId = stringOrNull("accidentId"),
        rideId = stringOrNull("rideId"),
        dataPath = getString(getColumnIndexOrThrow(this, "dataPath")),
        param = __converters.toSubmitData(getString(getColumnIndexOrThrow(this, "param"))),
        location = __converters.toLocation(stringOrNull("location")),
        timestamp = getLong(getColumnIndexOrThrow(this, "timestamp")),
        id = getInt(getColumnIndexOrThrow(this, "id")),
    )

    /**
     * An SQL NULL in a nullable text column becomes Kotlin null instead of being read as a string.
     */
    private fun Cursor.stringOrNull(column: String): String? =
        getColumnIndexOrThrow(this, column).let { if (isNull(it)) null else getString(it) }

    private fun SupportSQLiteStatement.bindStringOrNull(index: Int, value: String?) {
        if (value == null) bindNull(index) else bindString(index, value)
    }

    /**
     * Reports no converter classes for Room to supply, because this class creates its own
     * UploadDataConverters.
     */
    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
