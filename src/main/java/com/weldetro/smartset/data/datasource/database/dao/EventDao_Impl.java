/*
 * Stores EventLocal rows in the EventLocal table through a RoomDatabase. A serial number and an
 * event type pick out the rows. EventPayloadConverter turns payloads into strings on write and
 * back into PayloadLocal on read. Insert and delete each run inside their own transaction. Reads
 * acquire a pooled query, map each cursor row by looking up the column indices by name, and close
 * the cursor and release the query in finally blocks.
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

import com.weldetro.smartset.data.datasource.database.converters.EventPayloadConverter;
import com.weldetro.smartset.data.datasource.database.models.subscription.EventLocal;
import com.weldetro.smartset.data.datasource.database.models.subscription.PayloadLocal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDao_Impl implements EventDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EventLocal> __insertionAdapterOfEventLocal;

  // A single converter instance, used both when binding inserts and when mapping rows that are
  // read.
  private final EventPayloadConverter __eventPayloadConverter = new EventPayloadConverter();

  // One delete statement is reused across calls. Each use acquires it and releases it when done.
  private final SharedSQLiteStatement __preparedStmtOfDeleteEvent;

  public EventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventLocal = new EntityInsertionAdapter<EventLocal>(__db) {
      @Override
      protected String createQuery() {
        // nullif binds an id of 0 as NULL, so the table's key rule chooses the id. A row that
        // clashes with an existing unique key is replaced, not rejected.
        return "INSERT OR REPLACE INTO `EventLocal` (`id`,`serialNumber`,`eventType`,`payload`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, EventLocal value) {
        stmt.bindLong(1, value.getId());
        if (value.getSerialNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSerialNumber());
        }
        if (value.getEventType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEventType());
        }
        // The payload is stored as the converter's string. A null result is bound as SQL NULL.
        final String _tmp = __eventPayloadConverter.fromPayloadEvent(value.getPayload());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteEvent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM EventLocal WHERE serialNumber == ? AND eventType == ?";
        return _query;
      }
    };
  }

  @Override
  public void insertEvent(final EventLocal event) {
    // Room throws here if this blocking call is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventLocal.insert(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEvent(final String sn, final String eventType) {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from the shared slot before binding. The outer finally releases it
    // even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEvent.acquire();
    int _argIndex = 1;
    // A null argument is bound as NULL. With == in SQL, NULL matches no row, so a null serial
    // number or event type deletes nothing.
    if (sn == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sn);
    }
    _argIndex = 2;
    if (eventType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, eventType);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteEvent.release(_stmt);
    }
  }

  @Override
  public List<EventLocal> getEvents(final String eventType) {
    final String _sql = "SELECT * FROM  EventLocal WHERE eventType == ?";
    // A pooled query with a single argument slot. It goes back to the pool in the finally block
    // after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null event type binds NULL, which matches no row, so the list comes back empty.
    if (eventType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up once per query, and a missing column throws before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
      // The list is sized by the cursor's row count, and it is empty when nothing matches.
      final List<EventLocal> _result = new ArrayList<EventLocal>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventLocal _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpSerialNumber;
        if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
          _tmpSerialNumber = null;
        } else {
          _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        }
        final String _tmpEventType;
        if (_cursor.isNull(_cursorIndexOfEventType)) {
          _tmpEventType = null;
        } else {
          _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPayload)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPayload);
        }
        // The converter receives the stored string, or null when the column is NULL.
        final PayloadLocal _tmpPayload = __eventPayloadConverter.toPayloadEvent(_tmp);
        _item = new EventLocal(_tmpId,_tmpSerialNumber,_tmpEventType,_tmpPayload);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EventLocal getEventBySerialNumber(final String sn, final String eventType) {
    final String _sql = "SELECT * FROM  EventLocal WHERE serialNumber == ? AND eventType == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (sn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sn);
    }
    _argIndex = 2;
    if (eventType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
      final EventLocal _result;
      // Only the first matching row is mapped. When there are no matching rows, the method returns
      // null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpSerialNumber;
        if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
          _tmpSerialNumber = null;
        } else {
          _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        }
        final String _tmpEventType;
        if (_cursor.isNull(_cursorIndexOfEventType)) {
          _tmpEventType = null;
        } else {
          _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPayload)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPayload);
        }
        final PayloadLocal _tmpPayload = __eventPayloadConverter.toPayloadEvent(_tmp);
        _result = new EventLocal(_tmpId,_tmpSerialNumber,_tmpEventType,_tmpPayload);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // An empty list: this class creates the payload converter itself as a field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
