/*
 * Stores, deletes and observes SubscriptionRequestStateLocal rows, each holding a serial number
 * and a subscription id, through Room. Inserts go through an entity adapter and deletes through a
 * reusable compiled statement, and each runs inside its own transaction. Reads are only offered as
 * a Flow, which reruns its bound query whenever Room reports the SubscriptionRequestStateLocal
 * table as changed and emits null while no row matches.
 */
package com.weldetro.smartset.data.datasource.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldetro.smartset.data.datasource.database.models.subscription.SubscriptionRequestStateLocal;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SubscriptionRequestStateDao_Impl implements SubscriptionRequestStateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SubscriptionRequestStateLocal> __insertionAdapterOfSubscriptionRequestStateLocal;

  private final SharedSQLiteStatement __preparedStmtOfDeleteState;

  public SubscriptionRequestStateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubscriptionRequestStateLocal = new EntityInsertionAdapter<SubscriptionRequestStateLocal>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE overwrites a conflicting row instead of failing, so inserting again for the
        // same key updates the stored subscription id.
        return "INSERT OR REPLACE INTO `SubscriptionRequestStateLocal` (`serialNumber`,`subscriptionId`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final SubscriptionRequestStateLocal entity) {
        if (entity.getSerialNumber() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getSerialNumber());
        }
        if (entity.getSubscriptionId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSubscriptionId());
        }
      }
    };
    // A SharedSQLiteStatement compiles this delete once and hands it out again through acquire and
    // release, so each deleteState call reuses it.
    this.__preparedStmtOfDeleteState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SubscriptionRequestStateLocal WHERE serialNumber == ?";
        return _query;
      }
    };
  }

  @Override
  public void insertState(final SubscriptionRequestStateLocal state) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubscriptionRequestStateLocal.insert(state);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteState(final String serialNumber) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction opens; with a null serial, `== NULL` matches
    // no row, so nothing is deleted.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteState.acquire();
    int _argIndex = 1;
    if (serialNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serialNumber);
    }
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows that this returns is not used.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returning the statement in the outer finally lets later calls reuse it even when the
      // delete or the transaction throws.
      __preparedStmtOfDeleteState.release(_stmt);
    }
  }

  @Override
  public Flow<SubscriptionRequestStateLocal> getStateByDeviceSerial(final String serialNumber) {
    final String _sql = "SELECT * FROM SubscriptionRequestStateLocal WHERE serialNumber == ?";
    // Acquired and bound once here, then reused by every emission of the flow below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (serialNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serialNumber);
    }
    // The callable runs at the start and after each invalidation of the named table; if several
    // rows match, only the first is emitted.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"SubscriptionRequestStateLocal"}, new Callable<SubscriptionRequestStateLocal>() {
      @Override
      public SubscriptionRequestStateLocal call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the result lacks that column, before any row is read.
          final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
          final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionId");
          final SubscriptionRequestStateLocal _result;
          if (_cursor.moveToFirst()) {
            final String _tmpSerialNumber;
            if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
              _tmpSerialNumber = null;
            } else {
              _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
            }
            final String _tmpSubscriptionId;
            if (_cursor.isNull(_cursorIndexOfSubscriptionId)) {
              _tmpSubscriptionId = null;
            } else {
              _tmpSubscriptionId = _cursor.getString(_cursorIndexOfSubscriptionId);
            }
            _result = new SubscriptionRequestStateLocal(_tmpSerialNumber,_tmpSubscriptionId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement is kept for later reruns.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list, since this DAO converts no column types.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
