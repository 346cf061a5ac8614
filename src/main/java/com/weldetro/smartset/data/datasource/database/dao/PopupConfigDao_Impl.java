/*
 * Stores and reads per-popup display counters in the popup_config table of a Room database. Writes
 * go through an insert adapter, an update adapter and four single-row UPDATE statements keyed by
 * popup id, each run in its own transaction. Reads run a SELECT and map each cursor row into a
 * PopupConfigModel. Every method first asserts it is not inside a suspending transaction, so
 * callers must use these blocking methods from a blocking context. Pooled statements and queries
 * are acquired per call and handed back in finally blocks.
 */
package com.weldetro.smartset.data.datasource.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldetro.smartset.data.datasource.database.models.popup.PopupConfigModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PopupConfigDao_Impl implements PopupConfigDao {
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR IGNORE, so a row that breaks a table constraint is skipped instead of throwing,
   * and the insert methods then report -1 for it.
   */
  private final EntityInsertionAdapter<PopupConfigModel> __insertionAdapterOfPopupConfigModel;

  private final EntityDeletionOrUpdateAdapter<PopupConfigModel> __updateAdapterOfPopupConfigModel;

  /**
   * Each shared statement caches one compiled SQL statement; acquire hands it out and release
   * returns it for reuse by the next call.
   */
  private final SharedSQLiteStatement __preparedStmtOfIncrementLaunchCounter;

  private final SharedSQLiteStatement __preparedStmtOfIncrementShownTimes;

  private final SharedSQLiteStatement __preparedStmtOfResetLaunchCounter;

  private final SharedSQLiteStatement __preparedStmtOfResetShownTimes;

  public PopupConfigDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPopupConfigModel = new EntityInsertionAdapter<PopupConfigModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `popup_config` (`id`,`show_times`,`launch_counter`,`launch`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PopupConfigModel entity) {
        // A null id is bound as SQL NULL through bindNull, since bindString is not meant to take
        // null.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        // The int counters are widened to long by bindLong; the bind positions must follow the
        // column order in the query above.
        statement.bindLong(2, entity.getShownTimes());
        statement.bindLong(3, entity.getLaunchCounter());
        statement.bindLong(4, entity.getLaunch());
      }
    };
    this.__updateAdapterOfPopupConfigModel = new EntityDeletionOrUpdateAdapter<PopupConfigModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Parameter 1 rewrites id and parameter 5 matches it; both are bound from the same getId,
        // so the key never changes. OR IGNORE skips a row that would break a constraint, and that
        // row counts as zero.
        return "UPDATE OR IGNORE `popup_config` SET `id` = ?,`show_times` = ?,`launch_counter` = ?,`launch` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PopupConfigModel entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        statement.bindLong(2, entity.getShownTimes());
        statement.bindLong(3, entity.getLaunchCounter());
        statement.bindLong(4, entity.getLaunch());
        // With a null id the WHERE becomes id = NULL, which matches no row, so the update changes
        // nothing and returns 0.
        if (entity.getId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getId());
        }
      }
    };
    this.__preparedStmtOfIncrementLaunchCounter = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A popupId with no matching row, or a null one, makes this statement change nothing
        // without raising an error.
        return "UPDATE popup_config SET launch_counter = launch_counter + 1 WHERE id == ?";
      }
    };
    this.__preparedStmtOfIncrementShownTimes = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE popup_config SET show_times = show_times + 1 WHERE id == ?";
      }
    };
    this.__preparedStmtOfResetLaunchCounter = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The reset sets launch_counter to 1, not 0. For example, a reset followed by two
        // increments leaves it at 3.
        return "UPDATE popup_config SET launch_counter = 1 WHERE id == ?";
      }
    };
    this.__preparedStmtOfResetShownTimes = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Unlike the launch counter, show_times goes back to 0 on reset.
        return "UPDATE popup_config SET show_times = 0 WHERE id == ?";
      }
    };
  }

  @Override
  public long insertPopupConfig(@NonNull final PopupConfigModel config) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the transaction back.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfPopupConfigModel.insertAndReturnId(config);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertPopupConfigs(@NonNull final List<PopupConfigModel> config) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned ids follow the order of the input list, and each ignored row yields -1.
      final List<Long> _result = __insertionAdapterOfPopupConfigModel.insertAndReturnIdsList(config);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updatePopupConfig(@NonNull final PopupConfigModel config) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed: 1 when a row with this id exists, 0 when none
      // does or the update was ignored.
      final int _total = __updateAdapterOfPopupConfigModel.handle(config);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void incrementLaunchCounter(final String popupId) {
    __db.assertNotSuspendingTransaction();
    // The statement is released in the outer finally, so it goes back to the shared slot even when
    // the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfIncrementLaunchCounter.acquire();
    int _argIndex = 1;
    if (popupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, popupId);
    }
    try {
      __db.beginTransaction();
      try {
        // The affected-row count is discarded, so callers cannot tell whether the id existed.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfIncrementLaunchCounter.release(_stmt);
    }
  }

  @Override
  public void incrementShownTimes(final String popupId) {
    __db.assertNotSuspendingTransaction();
    // Follows the same acquire, bind, transaction and release order as incrementLaunchCounter,
    // with only the target column changed.
    final SupportSQLiteStatement _stmt = __preparedStmtOfIncrementShownTimes.acquire();
    int _argIndex = 1;
    if (popupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, popupId);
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
      __preparedStmtOfIncrementShownTimes.release(_stmt);
    }
  }

  @Override
  public void resetLaunchCounter(final String popupId) {
    __db.assertNotSuspendingTransaction();
    // Writes a fixed value instead of adding to it, so calling this twice has the same effect as
    // calling it once.
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetLaunchCounter.acquire();
    int _argIndex = 1;
    if (popupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, popupId);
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
      __preparedStmtOfResetLaunchCounter.release(_stmt);
    }
  }

  @Override
  public void resetShownTimes(final String popupId) {
    __db.assertNotSuspendingTransaction();
    // Shares the bind, transaction and release pattern of the other counter statements.
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetShownTimes.acquire();
    int _argIndex = 1;
    if (popupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, popupId);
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
      __preparedStmtOfResetShownTimes.release(_stmt);
    }
  }

  @Override
  public PopupConfigModel getPopupConfig(final String popupId) {
    final String _sql = "SELECT * FROM popup_config WHERE id == ?";
    // Takes a pooled query with room for one argument; release in the finally block returns it to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (popupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, popupId);
    }
    __db.assertNotSuspendingTransaction();
    // Passing false keeps the cursor as returned instead of copying it into memory, and null means
    // no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These lookups throw if a column is missing, so a schema mismatch fails before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfShownTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "show_times");
      final int _cursorIndexOfLaunchCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "launch_counter");
      final int _cursorIndexOfLaunch = CursorUtil.getColumnIndexOrThrow(_cursor, "launch");
      final PopupConfigModel _result;
      // Only the first matching row is read. When no row matches, the method returns null rather
      // than throwing.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final int _tmpShownTimes;
        _tmpShownTimes = _cursor.getInt(_cursorIndexOfShownTimes);
        final int _tmpLaunchCounter;
        _tmpLaunchCounter = _cursor.getInt(_cursorIndexOfLaunchCounter);
        final int _tmpLaunch;
        _tmpLaunch = _cursor.getInt(_cursorIndexOfLaunch);
        // The constructor arguments follow the order id, shown times, launch counter, launch.
        _result = new PopupConfigModel(_tmpId,_tmpShownTimes,_tmpLaunchCounter,_tmpLaunch);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PopupConfigModel> getPopupConfigs() {
    final String _sql = "SELECT * FROM popup_config";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfShownTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "show_times");
      final int _cursorIndexOfLaunchCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "launch_counter");
      final int _cursorIndexOfLaunch = CursorUtil.getColumnIndexOrThrow(_cursor, "launch");
      // The list is presized from the row count, so an empty table yields an empty list rather
      // than null.
      final List<PopupConfigModel> _result = new ArrayList<PopupConfigModel>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row once and stops
      // after the last.
      while (_cursor.moveToNext()) {
        final PopupConfigModel _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final int _tmpShownTimes;
        _tmpShownTimes = _cursor.getInt(_cursorIndexOfShownTimes);
        final int _tmpLaunchCounter;
        _tmpLaunchCounter = _cursor.getInt(_cursorIndexOfLaunchCounter);
        final int _tmpLaunch;
        _tmpLaunch = _cursor.getInt(_cursorIndexOfLaunch);
        _item = new PopupConfigModel(_tmpId,_tmpShownTimes,_tmpLaunchCounter,_tmpLaunch);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps directly to String or int, so no type
   * converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
