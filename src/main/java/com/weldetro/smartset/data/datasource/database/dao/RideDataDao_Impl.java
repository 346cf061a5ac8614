/*
 * Saves and reads riding sessions and per-ride data in a Room database, mapping the ride_session
 * and ride_data tables to model objects. Writes go through insertion adapters that bind each model
 * field to a numbered placeholder. Each records model is turned into text by the shared
 * RideDataConverters, and each session date into a long by DateTypeConverter; reads walk a cursor
 * and apply the matching reverse converters. Every insert and delete runs in its own transaction
 * that commits only if setTransactionSuccessful is reached, and pooled statements and queries are
 * released in finally blocks so they are returned even when the SQL throws.
 */
package com.weldetro.smartset.data.datasource.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldetro.smartset.data.datasource.database.converters.DateTypeConverter;
import com.weldetro.smartset.data.datasource.database.converters.RideDataConverters;
import com.weldetro.smartset.data.datasource.database.models.ride_data.DMCRecordsModel;
import com.weldetro.smartset.data.datasource.database.models.ride_data.FMRecordsModel;
import com.weldetro.smartset.data.datasource.database.models.ride_data.ICBridgeRecordsModel;
import com.weldetro.smartset.data.datasource.database.models.ride_data.ICRecordsModel;
import com.weldetro.smartset.data.datasource.database.models.ride_data.MicrophoneRecordsModel;
import com.weldetro.smartset.data.datasource.database.models.ride_data.MiscRecordsModel;
import com.weldetro.smartset.data.datasource.database.models.ride_data.MobileBridgeRecordsModel;
import com.weldetro.smartset.data.datasource.database.models.ride_data.MusicRecordsModel;
import com.weldetro.smartset.data.datasource.database.models.ride_data.MusicSharingRecordsModel;
import com.weldetro.smartset.data.datasource.database.models.ride_data.PhoneDialRecordsModel;
import com.weldetro.smartset.data.datasource.database.models.ride_data.RideDataModel;
import com.weldetro.smartset.data.datasource.database.models.ride_data.RidingSessionModel;
import com.weldetro.smartset.data.datasource.database.models.ride_data.TimeRecordsModel;
import com.weldetro.smartset.data.datasource.database.models.ride_data.VoiceAssistRecordsModel;
import com.weldetro.smartset.data.datasource.database.models.ride_data.VolumeRecordsModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Builds one reusable insert per table and one reusable delete per table once, in the constructor,
 * against the same database, so repeated calls reuse them instead of recompiling SQL.
 */
public final class RideDataDao_Impl implements RideDataDao {
  /**
   * Database that every adapter, shared statement and query here runs against, and whose
   * transactions each method opens and ends.
   */
  private final RoomDatabase __db;

  /**
   * Writes RidingSessionModel rows into ride_session, used only by insertSession.
   */
  private final EntityInsertionAdapter<RidingSessionModel> __insertionAdapterOfRidingSessionModel;

  /**
   * Writes RideDataModel rows into ride_data, used only by insertRideData.
   */
  private final EntityInsertionAdapter<RideDataModel> __insertionAdapterOfRideDataModel;

  /**
   * One converter instance serves both directions: the from* methods when binding inserts and the
   * to* methods when reading rows, so each column's text form is written and parsed by the same
   * pair.
   */
  private final RideDataConverters __rideDataConverters = new RideDataConverters();

  /**
   * Reusable statement that empties ride_session, acquired and released in deleteSessions.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSessions;

  /**
   * Reusable statement that empties ride_data, acquired and released in deleteRides.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRides;

  public RideDataDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRidingSessionModel = new EntityInsertionAdapter<RidingSessionModel>(__db) {
      @Override
      protected String createQuery() {
        // With OR REPLACE, a row that breaks a uniqueness constraint replaces the existing row
        // instead of making the insert fail. The four placeholders are filled by bind below in
        // this column order.
        return "INSERT OR REPLACE INTO `ride_session` (`session_id`,`session_date`,`device_serial`,`device_fw`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final RidingSessionModel entity) {
        // Placeholders are numbered from 1 in the column order of the query; a null session id is
        // bound as SQL NULL, because bindString is only given non-null values.
        if (entity.getSessionId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getSessionId());
        }
        // The date always goes through DateTypeConverter.fromDate and is stored as a long, with no
        // null branch unlike the three text columns.
        statement.bindLong(2, DateTypeConverter.fromDate(entity.getSessionDate()));
        if (entity.getDeviceSerial() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDeviceSerial());
        }
        if (entity.getDeviceFWVersion() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDeviceFWVersion());
        }
      }
    };
    this.__insertionAdapterOfRideDataModel = new EntityInsertionAdapter<RideDataModel>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL. For example, an entity with id 0 inserts
        // NULL into id, while id 7 inserts 7 and, with OR REPLACE, takes the place of any row that
        // conflicts on it.
        return "INSERT OR REPLACE INTO `ride_data` (`id`,`ride_number`,`session_id`,`ic_records`,`fm_records`,`music_records`,`dmc_records`,`ic_bridge_records`,`misc_records`,`mobile_bridge_records`,`music_sharing_records`,`phone_dail_records`,`voice_assist_records`,`microphone_records`,`time_records`,`volume_records`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final RideDataModel entity) {
        // The id is bound as is; the 0 case is handled by nullif in the SQL, not here.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getRideNumber());
        if (entity.getSessionID() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSessionID());
        }
        // Each records model is turned into a string by its converter and bound to its column;
        // when the converter returns null the column gets SQL NULL. The same pattern repeats for
        // placeholders 5 through 16.
        final String _tmp = __rideDataConverters.fromICRecords(entity.getIcRecordsModel());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        final String _tmp_1 = __rideDataConverters.fromFMRecords(entity.getFmRecordsModel());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        final String _tmp_2 = __rideDataConverters.fromMusicRecords(entity.getMusicRecordsModel());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_2);
        }
        final String _tmp_3 = __rideDataConverters.fromDMCRecords(entity.getDmcRecordsModel());
        if (_tmp_3 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_3);
        }
        final String _tmp_4 = __rideDataConverters.fromICBridgeRecords(entity.getIcBridgeRecordsModel());
        if (_tmp_4 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_4);
        }
        final String _tmp_5 = __rideDataConverters.fromMiscRecords(entity.getMiscRecordsModel());
        if (_tmp_5 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_5);
        }
        final String _tmp_6 = __rideDataConverters.fromMobileBridgeRecords(entity.getMobileBridgeRecordsModel());
        if (_tmp_6 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_6);
        }
        final String _tmp_7 = __rideDataConverters.fromMusicSharingRecords(entity.getMusicSharingRecordsModel());
        if (_tmp_7 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_7);
        }
        final String _tmp_8 = __rideDataConverters.fromPhoneDialRecords(entity.getPhoneDialRecordsModel());
        if (_tmp_8 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_8);
        }
        final String _tmp_9 = __rideDataConverters.fromVoiceAssistRecords(entity.getVoiceAssistRecordsModel());
        if (_tmp_9 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_9);
        }
        final String _tmp_10 = __rideDataConverters.fromMicrophoneRecords(entity.getMicrophoneRecordsModel());
        if (_tmp_10 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_10);
        }
        final String _tmp_11 = __rideDataConverters.fromTimeRecords(entity.getTimeRecordsModel());
        if (_tmp_11 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_11);
        }
        // Volume records fill placeholder 16, the last column in the insert list; reordering
        // either the query columns or these indexes would put data in the wrong column.
        final String _tmp_12 = __rideDataConverters.fromVolumeRecords(entity.getVolumeRecords());
        if (_tmp_12 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_12);
        }
      }
    };
    // Deletes every row of ride_session; the query has no placeholders, so nothing is bound before
    // running it.
    this.__preparedStmtOfDeleteSessions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ride_session";
        return _query;
      }
    };
    // Deletes every row of ride_data, with the same shape as the session delete above.
    this.__preparedStmtOfDeleteRides = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ride_data";
        return _query;
      }
    };
  }

  @Override
  public void insertSession(final RidingSessionModel session) {
    // Room throws here if the call is made inside a suspending transaction, before any work
    // starts.
    __db.assertNotSuspendingTransaction();
    // The single insert still gets an explicit transaction, so it commits only when
    // setTransactionSuccessful runs. If the adapter throws, endTransaction rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRidingSessionModel.insert(session);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertRideData(final RideDataModel rideData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern as insertSession, applied to one ride_data row.
      __insertionAdapterOfRideDataModel.insert(rideData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAllData() {
    // No assertNotSuspendingTransaction call here; the body is wrapped in one transaction so
    // everything the interface's default clearAllData does commits or rolls back together.
    __db.beginTransaction();
    try {
      // Delegates to the default body declared on RideDataDao, passing this DAO so its calls run
      // on the same database and join the open transaction.
      RideDataDao.DefaultImpls.clearAllData(RideDataDao_Impl.this);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSessions() {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement; it must be given back through release, which the
    // outer finally ensures even if the delete or the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSessions.acquire();
    try {
      __db.beginTransaction();
      try {
        // The number of deleted rows returned by executeUpdateDelete is discarded.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteSessions.release(_stmt);
    }
  }

  @Override
  public void deleteRides() {
    __db.assertNotSuspendingTransaction();
    // Same acquire, transaction and release order as deleteSessions, but for ride_data.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRides.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteRides.release(_stmt);
    }
  }

  @Override
  public List<RideDataModel> getRidesBySessionId(final String sessionId) {
    // The comparison uses ==. Under SQL rules a comparison with NULL is never true, so a null
    // sessionId, bound as NULL below, yields an empty list.
    final String _sql = "SELECT * FROM ride_data WHERE session_id == ?";
    // Takes a pooled query with room for one argument; it is returned to the pool by release in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query and returns a cursor over the matching ride_data rows; the cursor is closed
    // in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop, and each lookup throws if the result
      // set lacks that column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRideNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ride_number");
      final int _cursorIndexOfSessionID = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfIcRecordsModel = CursorUtil.getColumnIndexOrThrow(_cursor, "ic_records");
      final int _cursorIndexOfFmRecordsModel = CursorUtil.getColumnIndexOrThrow(_cursor, "fm_records");
      final int _cursorIndexOfMusicRecordsModel = CursorUtil.getColumnIndexOrThrow(_cursor, "music_records");
      final int _cursorIndexOfDmcRecordsModel = CursorUtil.getColumnIndexOrThrow(_cursor, "dmc_records");
      final int _cursorIndexOfIcBridgeRecordsModel = CursorUtil.getColumnIndexOrThrow(_cursor, "ic_bridge_records");
      final int _cursorIndexOfMiscRecordsModel = CursorUtil.getColumnIndexOrThrow(_cursor, "misc_records");
      final int _cursorIndexOfMobileBridgeRecordsModel = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile_bridge_records");
      final int _cursorIndexOfMusicSharingRecordsModel = CursorUtil.getColumnIndexOrThrow(_cursor, "music_sharing_records");
      final int _cursorIndexOfPhoneDialRecordsModel = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_dail_records");
      final int _cursorIndexOfVoiceAssistRecordsModel = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_assist_records");
      final int _cursorIndexOfMicrophoneRecordsModel = CursorUtil.getColumnIndexOrThrow(_cursor, "microphone_records");
      final int _cursorIndexOfTimeRecordsModel = CursorUtil.getColumnIndexOrThrow(_cursor, "time_records");
      final int _cursorIndexOfVolumeRecords = CursorUtil.getColumnIndexOrThrow(_cursor, "volume_records");
      // The list is sized by the row count, so an empty result gives an empty list, never null.
      final List<RideDataModel> _result = new ArrayList<RideDataModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RideDataModel _item;
        final int _tmpId;
        // The id and ride number are read with getInt, so they come back as ints even though the
        // insert binds them as longs.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpRideNumber;
        _tmpRideNumber = _cursor.getInt(_cursorIndexOfRideNumber);
        final String _tmpSessionID;
        if (_cursor.isNull(_cursorIndexOfSessionID)) {
          _tmpSessionID = null;
        } else {
          _tmpSessionID = _cursor.getString(_cursorIndexOfSessionID);
        }
        final ICRecordsModel _tmpIcRecordsModel;
        final String _tmp;
        // A NULL column is passed to the converter as null, so each to* converter decides what a
        // missing records column becomes in the model.
        if (_cursor.isNull(_cursorIndexOfIcRecordsModel)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfIcRecordsModel);
        }
        _tmpIcRecordsModel = __rideDataConverters.toICRecords(_tmp);
        final FMRecordsModel _tmpFmRecordsModel;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFmRecordsModel)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfFmRecordsModel);
        }
        _tmpFmRecordsModel = __rideDataConverters.toFMRecords(_tmp_1);
        final MusicRecordsModel _tmpMusicRecordsModel;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfMusicRecordsModel)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfMusicRecordsModel);
        }
        _tmpMusicRecordsModel = __rideDataConverters.toMusicRecords(_tmp_2);
        final DMCRecordsModel _tmpDmcRecordsModel;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDmcRecordsModel)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfDmcRecordsModel);
        }
        _tmpDmcRecordsModel = __rideDataConverters.toDMCRecords(_tmp_3);
        final ICBridgeRecordsModel _tmpIcBridgeRecordsModel;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIcBridgeRecordsModel)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfIcBridgeRecordsModel);
        }
        _tmpIcBridgeRecordsModel = __rideDataConverters.toICBridgeRecords(_tmp_4);
        final MiscRecordsModel _tmpMiscRecordsModel;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfMiscRecordsModel)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfMiscRecordsModel);
        }
        _tmpMiscRecordsModel = __rideDataConverters.toMiscRecords(_tmp_5);
        final MobileBridgeRecordsModel _tmpMobileBridgeRecordsModel;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfMobileBridgeRecordsModel)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfMobileBridgeRecordsModel);
        }
        _tmpMobileBridgeRecordsModel = __rideDataConverters.toMobileBridgeRecords(_tmp_6);
        final MusicSharingRecordsModel _tmpMusicSharingRecordsModel;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfMusicSharingRecordsModel)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfMusicSharingRecordsModel);
        }
        _tmpMusicSharingRecordsModel = __rideDataConverters.toMusicSharingRecords(_tmp_7);
        final PhoneDialRecordsModel _tmpPhoneDialRecordsModel;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfPhoneDialRecordsModel)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfPhoneDialRecordsModel);
        }
        _tmpPhoneDialRecordsModel = __rideDataConverters.toPhoneDialRecords(_tmp_8);
        final VoiceAssistRecordsModel _tmpVoiceAssistRecordsModel;
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfVoiceAssistRecordsModel)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfVoiceAssistRecordsModel);
        }
        _tmpVoiceAssistRecordsModel = __rideDataConverters.toVoiceAssistRecords(_tmp_9);
        final MicrophoneRecordsModel _tmpMicrophoneRecordsModel;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfMicrophoneRecordsModel)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfMicrophoneRecordsModel);
        }
        _tmpMicrophoneRecordsModel = __rideDataConverters.toMicrophoneRecords(_tmp_10);
        final TimeRecordsModel _tmpTimeRecordsModel;
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfTimeRecordsModel)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfTimeRecordsModel);
        }
        _tmpTimeRecordsModel = __rideDataConverters.toTimeRecords(_tmp_11);
        final VolumeRecordsModel _tmpVolumeRecords;
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfVolumeRecords)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfVolumeRecords);
        }
        _tmpVolumeRecords = __rideDataConverters.toVolumeRecords(_tmp_12);
        // Builds each model through its 16-argument constructor in table column order; the values
        // come from the per-column lookups above, so the argument order must match that
        // constructor.
        _item = new RideDataModel(_tmpId,_tmpRideNumber,_tmpSessionID,_tmpIcRecordsModel,_tmpFmRecordsModel,_tmpMusicRecordsModel,_tmpDmcRecordsModel,_tmpIcBridgeRecordsModel,_tmpMiscRecordsModel,_tmpMobileBridgeRecordsModel,_tmpMusicSharingRecordsModel,_tmpPhoneDialRecordsModel,_tmpVoiceAssistRecordsModel,_tmpMicrophoneRecordsModel,_tmpTimeRecordsModel,_tmpVolumeRecords);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, whether the loop finished or threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RidingSessionModel> getAllSessions() {
    // Reads every session with no filter or ordering clause, so the row order is whatever SQLite
    // returns.
    final String _sql = "SELECT * FROM ride_session";
    // Zero arguments are requested because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfSessionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "session_date");
      final int _cursorIndexOfDeviceSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "device_serial");
      final int _cursorIndexOfDeviceFWVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "device_fw");
      final List<RidingSessionModel> _result = new ArrayList<RidingSessionModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RidingSessionModel _item;
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final Date _tmpSessionDate;
        final long _tmp;
        // The date is read as a long with no isNull check, matching the insert, which always binds
        // a long, and is turned back into a Date by DateTypeConverter.toDate.
        _tmp = _cursor.getLong(_cursorIndexOfSessionDate);
        _tmpSessionDate = DateTypeConverter.toDate(_tmp);
        final String _tmpDeviceSerial;
        if (_cursor.isNull(_cursorIndexOfDeviceSerial)) {
          _tmpDeviceSerial = null;
        } else {
          _tmpDeviceSerial = _cursor.getString(_cursorIndexOfDeviceSerial);
        }
        final String _tmpDeviceFWVersion;
        if (_cursor.isNull(_cursorIndexOfDeviceFWVersion)) {
          _tmpDeviceFWVersion = null;
        } else {
          _tmpDeviceFWVersion = _cursor.getString(_cursorIndexOfDeviceFWVersion);
        }
        // Arguments follow the ride_session column order: id, date, serial, firmware version.
        _item = new RidingSessionModel(_tmpSessionId,_tmpSessionDate,_tmpDeviceSerial,_tmpDeviceFWVersion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list; the only converter object is created directly in the
   * __rideDataConverters field, and DateTypeConverter is used through static calls.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
