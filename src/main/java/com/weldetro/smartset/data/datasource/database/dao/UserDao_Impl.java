/*
 * Stores and reads the single UserInfoLocal row through Room. Its subscription field is converted
 * to and from a string by PayPerFeatureConverters, and the free-trial flag is stored as an
 * integer. Both readers select the row with id 0: one through a Flow that reruns whenever Room
 * reports the UserInfoLocal table as changed, the other once on the calling thread. Each builds at
 * most one object from the first row and returns null when none matches.
 */
package com.weldetro.smartset.data.datasource.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldetro.smartset.data.datasource.database.converters.PayPerFeatureConverters;
import com.weldetro.smartset.data.datasource.database.models.subscription.SubscriptionLocal;
import com.weldetro.smartset.data.datasource.database.models.subscription.UserInfoLocal;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  // The same converter instance is used by the insert binding and by both readers.
  private final PayPerFeatureConverters __payPerFeatureConverters = new PayPerFeatureConverters();

  private final EntityInsertionAdapter<UserInfoLocal> __insertionAdapterOfUserInfoLocal;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserInfoLocal = new EntityInsertionAdapter<UserInfoLocal>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means a second insert that conflicts on a key replaces the stored row instead
        // of failing.
        return "INSERT OR REPLACE INTO `UserInfoLocal` (`id`,`activePPFSubscription`,`isFreeTrialUsed`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final UserInfoLocal entity) {
        // id is bound as a plain long with no null check, so every inserted row carries a numeric
        // id.
        statement.bindLong(1, entity.getId());
        final String _tmp = __payPerFeatureConverters.fromActiveSubscription(entity.getActivePPFSubscription());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        // The boolean is stored as an integer: true becomes 1 and false becomes 0.
        final int _tmp_1 = entity.isFreeTrialUsed() ? 1 : 0;
        statement.bindLong(3, _tmp_1);
      }
    };
  }

  @Override
  public void insertUserInfo(final UserInfoLocal user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserInfoLocal.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<UserInfoLocal> getUserInfoFlow() {
    // The row is picked by comparing id with LIKE against 0; with no bound arguments, the
    // statement is acquired with a count of zero.
    final String _sql = "SELECT * FROM UserInfoLocal WHERE id LIKE 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow emits once at the start and again after each invalidation of UserInfoLocal,
    // yielding null while no row has id 0.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"UserInfoLocal"}, new Callable<UserInfoLocal>() {
      @Override
      public UserInfoLocal call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfActivePPFSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "activePPFSubscription");
          final int _cursorIndexOfIsFreeTrialUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "isFreeTrialUsed");
          final UserInfoLocal _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            // getInt is read without an isNull check; a NULL id would come back as 0.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final SubscriptionLocal _tmpActivePPFSubscription;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfActivePPFSubscription)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfActivePPFSubscription);
            }
            _tmpActivePPFSubscription = __payPerFeatureConverters.toActiveSubscription(_tmp);
            final boolean _tmpIsFreeTrialUsed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsFreeTrialUsed);
            // Any nonzero value reads as true, so a stored 1 or 2 gives true and only 0 gives
            // false.
            _tmpIsFreeTrialUsed = _tmp_1 != 0;
            _result = new UserInfoLocal(_tmpId,_tmpActivePPFSubscription,_tmpIsFreeTrialUsed);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays alive for later reruns of the
          // flow.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released when this callable is finalized, since the flow may rerun it
        // until then.
        _statement.release();
      }
    });
  }

  @Override
  public UserInfoLocal getUserInfo() {
    final String _sql = "SELECT * FROM UserInfoLocal WHERE id LIKE 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's check that this blocking read is not made from within a suspending transaction; the
    // query then runs synchronously on the caller's thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfActivePPFSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "activePPFSubscription");
      final int _cursorIndexOfIsFreeTrialUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "isFreeTrialUsed");
      final UserInfoLocal _result;
      // Only the first row is read, and an empty result returns null.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final SubscriptionLocal _tmpActivePPFSubscription;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfActivePPFSubscription)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfActivePPFSubscription);
        }
        _tmpActivePPFSubscription = __payPerFeatureConverters.toActiveSubscription(_tmp);
        final boolean _tmpIsFreeTrialUsed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFreeTrialUsed);
        _tmpIsFreeTrialUsed = _tmp_1 != 0;
        _result = new UserInfoLocal(_tmpId,_tmpActivePPFSubscription,_tmpIsFreeTrialUsed);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the statement in finally frees both even when a
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list; the converter used here is constructed in this class's own field.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
