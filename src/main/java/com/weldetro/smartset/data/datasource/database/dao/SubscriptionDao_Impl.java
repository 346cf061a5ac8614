/*
 * Stores and reads DeviceInfoLocal rows through Room. On the way in, both subscription fields are
 * turned into strings by PayPerFeatureConverters, and on the way out they are turned back. Each
 * write runs its adapter inside its own transaction. The one-shot lookup queries on the calling
 * thread and frees its cursor and statement before it returns. The Flow lookup keeps its bound
 * statement and reruns it whenever Room reports the DeviceInfoLocal table as changed, and both
 * lookups build at most one object, from the first row.
 */
package com.weldetro.smartset.data.datasource.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldetro.smartset.data.datasource.database.converters.PayPerFeatureConverters;
import com.weldetro.smartset.data.datasource.database.models.subscription.DeviceInfoLocal;
import com.weldetro.smartset.data.datasource.database.models.subscription.SubscriptionLocal;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SubscriptionDao_Impl implements SubscriptionDao {
  private final RoomDatabase __db;

  // One converter instance serves the insert binding and both readers, and the same from/to pair
  // is applied to the active and the pending column alike.
  private final PayPerFeatureConverters __payPerFeatureConverters = new PayPerFeatureConverters();

  private final EntityInsertionAdapter<DeviceInfoLocal> __insertionAdapterOfDeviceInfoLocal;

  private final EntityDeletionOrUpdateAdapter<DeviceInfoLocal> __deletionAdapterOfDeviceInfoLocal;

  public SubscriptionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceInfoLocal = new EntityInsertionAdapter<DeviceInfoLocal>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, a row that conflicts on a key or unique constraint is replaced instead
        // of making the insert fail, so inserting the same device again overwrites it.
        return "INSERT OR REPLACE INTO `DeviceInfoLocal` (`serialNumber`,`activePPFSubscription`,`pendingPPFSubscription`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final DeviceInfoLocal entity) {
        if (entity.getSerialNumber() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getSerialNumber());
        }
        final String _tmp = __payPerFeatureConverters.fromActiveSubscription(entity.getActivePPFSubscription());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1 = __payPerFeatureConverters.fromActiveSubscription(entity.getPendingPPFSubscription());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfDeviceInfoLocal = new EntityDeletionOrUpdateAdapter<DeviceInfoLocal>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Matches on serialNumber alone, so the other fields of the passed entity play no part. A
        // null serial binds NULL, and because `= NULL` is never true in SQL, no row is deleted.
        return "DELETE FROM `DeviceInfoLocal` WHERE `serialNumber` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final DeviceInfoLocal entity) {
        if (entity.getSerialNumber() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getSerialNumber());
        }
      }
    };
  }

  @Override
  public void insertSubscription(final DeviceInfoLocal subscription) {
    // Room's check that this blocking call is not being made from within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeviceInfoLocal.insert(subscription);
      // Only reached if the insert did not throw; otherwise endTransaction in the finally block
      // ends the transaction without committing it.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSubscription(final DeviceInfoLocal subscription) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which this method discards.
      __deletionAdapterOfDeviceInfoLocal.handle(subscription);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DeviceInfoLocal getSubscriptionByDeviceSerial(final String serialNumber) {
    // A null serialNumber is bound as NULL, and `== NULL` matches nothing, so the method then
    // returns null.
    final String _sql = "SELECT * FROM DeviceInfoLocal WHERE serialNumber == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (serialNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serialNumber);
    }
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the caller's thread, with no cancellation signal and without wrapping
    // the query in a transaction.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the result set lacks that column, so a table without these columns
      // fails here before any row is read.
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
      final int _cursorIndexOfActivePPFSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "activePPFSubscription");
      final int _cursorIndexOfPendingPPFSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingPPFSubscription");
      final DeviceInfoLocal _result;
      // Only the first row is used; any further rows are ignored, and an empty result yields null.
      if (_cursor.moveToFirst()) {
        final String _tmpSerialNumber;
        if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
          _tmpSerialNumber = null;
        } else {
          _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        }
        final SubscriptionLocal _tmpActivePPFSubscription;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfActivePPFSubscription)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfActivePPFSubscription);
        }
        _tmpActivePPFSubscription = __payPerFeatureConverters.toActiveSubscription(_tmp);
        final SubscriptionLocal _tmpPendingPPFSubscription;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPendingPPFSubscription)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPendingPPFSubscription);
        }
        _tmpPendingPPFSubscription = __payPerFeatureConverters.toActiveSubscription(_tmp_1);
        _result = new DeviceInfoLocal(_tmpSerialNumber,_tmpActivePPFSubscription,_tmpPendingPPFSubscription);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both steps sit in finally, so the cursor is closed and the statement handed back to Room
      // even if reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<DeviceInfoLocal> getSubscriptionByDeviceSerialFlow(final String serialNumber) {
    final String _sql = "SELECT * FROM DeviceInfoLocal WHERE serialNumber == ?";
    // The statement is acquired and bound once here, and then reused by every rerun of the
    // callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (serialNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serialNumber);
    }
    // createFlow runs the callable once at the start and again each time the DeviceInfoLocal table
    // is invalidated, emitting null while no row matches.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"DeviceInfoLocal"}, new Callable<DeviceInfoLocal>() {
      @Override
      public DeviceInfoLocal call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
          final int _cursorIndexOfActivePPFSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "activePPFSubscription");
          final int _cursorIndexOfPendingPPFSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingPPFSubscription");
          final DeviceInfoLocal _result;
          if (_cursor.moveToFirst()) {
            final String _tmpSerialNumber;
            if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
              _tmpSerialNumber = null;
            } else {
              _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
            }
            final SubscriptionLocal _tmpActivePPFSubscription;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfActivePPFSubscription)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfActivePPFSubscription);
            }
            _tmpActivePPFSubscription = __payPerFeatureConverters.toActiveSubscription(_tmp);
            final SubscriptionLocal _tmpPendingPPFSubscription;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPendingPPFSubscription)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfPendingPPFSubscription);
            }
            _tmpPendingPPFSubscription = __payPerFeatureConverters.toActiveSubscription(_tmp_1);
            _result = new DeviceInfoLocal(_tmpSerialNumber,_tmpActivePPFSubscription,_tmpPendingPPFSubscription);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement must stay usable for the next
          // invalidation.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list; the one converter this DAO uses is constructed directly in its own
  // field.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
