/*
 * Persists IntercomGroupModel rows in a Room SQLite table and reads them back. The constructor
 * builds statement adapters for insert, delete and update, each binding model fields to positional
 * SQL parameters through static type converters. The write methods wrap one adapter call in a
 * database transaction. For reads, getAllGroups returns LiveData that re-runs its query whenever
 * the table changes, while queryGroupById runs once on the calling thread. Both read paths map
 * each cursor row back into a model through the same converters, so the column lists in the write
 * SQL and the per-field conversions must stay in step with the read code.
 */
package com.weldetro.smartset.mvp.intercom.dmc.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldetro.bluetooth.packet.messeges.services.GroupRole;
import com.weldetro.smartset.data.datasource.database.converters.DateTypeConverter;
import com.weldetro.smartset.mvp.intercom.dmc.database.type_converteres.GroupMembersListTypeConverter;
import com.weldetro.smartset.data.datasource.database.converters.GroupRoleTypeConverter;
import com.weldetro.smartset.mvp.intercom.dmc.database.type_converteres.GroupStateTypeConverter;
import com.weldetro.smartset.mvp.intercom.dmc.database.type_converteres.IntListTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoAccess_Impl implements DaoAccess {
  // Shared by every adapter and query in this class; all reads and writes go through this one
  // database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<IntercomGroupModel> __insertionAdapterOfIntercomGroupModel;

  private final EntityDeletionOrUpdateAdapter<IntercomGroupModel> __deletionAdapterOfIntercomGroupModel;

  private final EntityDeletionOrUpdateAdapter<IntercomGroupModel> __updateAdapterOfIntercomGroupModel;

  public DaoAccess_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Parameter positions 1 to 13 follow the column list in createQuery, so adding or reordering a
    // column means changing both places.
    this.__insertionAdapterOfIntercomGroupModel = new EntityInsertionAdapter<IntercomGroupModel>(__db) {
      @Override
      public String createQuery() {
        // OR FAIL makes a constraint violation abort this insert with an exception, leaving
        // existing rows untouched.
        return "INSERT OR FAIL INTO `IntercomGroupModel` (`group_id`,`member_id`,`group_name`,`number_of_units`,`max_number_of_units`,`riders_ids`,`unicast_ids`,`mask_lsb`,`mask_msb`,`user_group_role`,`groupState`,`modified_at`,`members_list`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IntercomGroupModel value) {
        // Nullable text fields bind SQL NULL explicitly, since bindString does not accept null.
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
        // memberId and the unit counts are primitives, bound as longs with no null case.
        stmt.bindLong(2, value.getMemberId());
        if (value.getGroupName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroupName());
        }
        stmt.bindLong(4, value.getNumberOfUnits());
        stmt.bindLong(5, value.getMaxNumberOfUnits());
        // List fields are stored as the converter's text; a null result is written as NULL, and
        // the read path hands that NULL back to toIntList.
        final String _tmp = IntListTypeConverter.fromIntList(value.getRidersIDs());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        final String _tmp_1 = IntListTypeConverter.fromIntList(value.getUnicastIDs());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        stmt.bindLong(8, value.getMaskLSB());
        stmt.bindLong(9, value.getMaskMSB());
        // Role, state and date go through converters to numbers that are bound directly, with no
        // null branch.
        stmt.bindLong(10, GroupRoleTypeConverter.fromGroupRole(value.getGroupRole()));
        stmt.bindLong(11, GroupStateTypeConverter.fromGroupState(value.getGroupState()));
        stmt.bindLong(12, DateTypeConverter.fromDate(value.getLastActive()));
        final String _tmp_2 = GroupMembersListTypeConverter.fromMembersList(value.getMembersList());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
      }
    };
    // Deletes match on group_id only; other fields of the passed model are ignored.
    this.__deletionAdapterOfIntercomGroupModel = new EntityDeletionOrUpdateAdapter<IntercomGroupModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `IntercomGroupModel` WHERE `group_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IntercomGroupModel value) {
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
      }
    };
    this.__updateAdapterOfIntercomGroupModel = new EntityDeletionOrUpdateAdapter<IntercomGroupModel>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten and the row is found by the model's own group_id, so parameter
        // 14 repeats parameter 1 and an update cannot move a row to another group_id.
        return "UPDATE OR FAIL `IntercomGroupModel` SET `group_id` = ?,`member_id` = ?,`group_name` = ?,`number_of_units` = ?,`max_number_of_units` = ?,`riders_ids` = ?,`unicast_ids` = ?,`mask_lsb` = ?,`mask_msb` = ?,`user_group_role` = ?,`groupState` = ?,`modified_at` = ?,`members_list` = ? WHERE `group_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IntercomGroupModel value) {
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
        stmt.bindLong(2, value.getMemberId());
        if (value.getGroupName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroupName());
        }
        stmt.bindLong(4, value.getNumberOfUnits());
        stmt.bindLong(5, value.getMaxNumberOfUnits());
        final String _tmp = IntListTypeConverter.fromIntList(value.getRidersIDs());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        final String _tmp_1 = IntListTypeConverter.fromIntList(value.getUnicastIDs());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        stmt.bindLong(8, value.getMaskLSB());
        stmt.bindLong(9, value.getMaskMSB());
        stmt.bindLong(10, GroupRoleTypeConverter.fromGroupRole(value.getGroupRole()));
        stmt.bindLong(11, GroupStateTypeConverter.fromGroupState(value.getGroupState()));
        stmt.bindLong(12, DateTypeConverter.fromDate(value.getLastActive()));
        final String _tmp_2 = GroupMembersListTypeConverter.fromMembersList(value.getMembersList());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getGroupId());
        }
      }
    };
  }

  @Override
  public void insertGroup(final IntercomGroupModel groupModel) {
    // Throws if called inside a suspending transaction; blocking transactions must not be nested
    // in one.
    __db.assertNotSuspendingTransaction();
    // Each write runs in its own transaction: endTransaction in finally commits only if
    // setTransactionSuccessful was reached, so an exception from the adapter rolls the change back
    // and then propagates.
    __db.beginTransaction();
    try {
      __insertionAdapterOfIntercomGroupModel.insert(groupModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteGroup(final IntercomGroupModel groupModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is dropped; a model whose group_id has no
      // row is a silent no-op.
      __deletionAdapterOfIntercomGroupModel.handle(groupModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateGroup(final IntercomGroupModel groupModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, a group_id with no row updates nothing and this is not reported; OR FAIL
      // makes a constraint violation throw.
      __updateAdapterOfIntercomGroupModel.handle(groupModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<IntercomGroupModel>> getAllGroups() {
    // Newest first by modified_at, the stored form of the model's last-active date.
    final String _sql = "SELECT * FROM IntercomGroupModel ORDER BY modified_at desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches the IntercomGroupModel table and runs this callable again after each
    // change to it, delivering a fresh list; the false argument means the query is not wrapped in
    // a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"IntercomGroupModel"}, false, new Callable<List<IntercomGroupModel>>() {
      @Override
      public List<IntercomGroupModel> call() throws Exception {
        // The same acquired statement is run on every refresh, which is why it is released in
        // finalize and not after each query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are resolved by column name, not position, so SELECT * column order does not
          // matter; a missing column throws here.
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "member_id");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
          final int _cursorIndexOfNumberOfUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_units");
          final int _cursorIndexOfMaxNumberOfUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "max_number_of_units");
          final int _cursorIndexOfRidersIDs = CursorUtil.getColumnIndexOrThrow(_cursor, "riders_ids");
          final int _cursorIndexOfUnicastIDs = CursorUtil.getColumnIndexOrThrow(_cursor, "unicast_ids");
          final int _cursorIndexOfMaskLSB = CursorUtil.getColumnIndexOrThrow(_cursor, "mask_lsb");
          final int _cursorIndexOfMaskMSB = CursorUtil.getColumnIndexOrThrow(_cursor, "mask_msb");
          final int _cursorIndexOfGroupRole = CursorUtil.getColumnIndexOrThrow(_cursor, "user_group_role");
          final int _cursorIndexOfGroupState = CursorUtil.getColumnIndexOrThrow(_cursor, "groupState");
          final int _cursorIndexOfLastActive = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_at");
          final int _cursorIndexOfMembersList = CursorUtil.getColumnIndexOrThrow(_cursor, "members_list");
          // Sized to the row count so the list does not grow while filling; an empty table yields
          // an empty list, not null.
          final List<IntercomGroupModel> _result = new ArrayList<IntercomGroupModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final IntercomGroupModel _item;
            final String _tmpGroupId;
            // Text columns check isNull first so a stored NULL comes back as null.
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            final int _tmpMemberId;
            _tmpMemberId = _cursor.getInt(_cursorIndexOfMemberId);
            final String _tmpGroupName;
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _tmpGroupName = null;
            } else {
              _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            final int _tmpNumberOfUnits;
            _tmpNumberOfUnits = _cursor.getInt(_cursorIndexOfNumberOfUnits);
            final int _tmpMaxNumberOfUnits;
            _tmpMaxNumberOfUnits = _cursor.getInt(_cursorIndexOfMaxNumberOfUnits);
            final List<Integer> _tmpRidersIDs;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfRidersIDs)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfRidersIDs);
            }
            // The converter receives null when the column is NULL; its result for null decides
            // what the model's list field holds.
            _tmpRidersIDs = IntListTypeConverter.toIntList(_tmp);
            final List<Integer> _tmpUnicastIDs;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUnicastIDs)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfUnicastIDs);
            }
            _tmpUnicastIDs = IntListTypeConverter.toIntList(_tmp_1);
            final int _tmpMaskLSB;
            _tmpMaskLSB = _cursor.getInt(_cursorIndexOfMaskLSB);
            final int _tmpMaskMSB;
            _tmpMaskMSB = _cursor.getInt(_cursorIndexOfMaskMSB);
            final GroupRole _tmpGroupRole;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfGroupRole);
            _tmpGroupRole = GroupRoleTypeConverter.toGroupRole(_tmp_2);
            final GroupState _tmpGroupState;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfGroupState);
            _tmpGroupState = GroupStateTypeConverter.toGroupState(_tmp_3);
            final Date _tmpLastActive;
            final long _tmp_4;
            _tmp_4 = _cursor.getLong(_cursorIndexOfLastActive);
            // modified_at is read as a long and turned into a Date, mirroring fromDate on the
            // write path.
            _tmpLastActive = DateTypeConverter.toDate(_tmp_4);
            final List<IntercomGroupMember> _tmpMembersList;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfMembersList)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfMembersList);
            }
            _tmpMembersList = GroupMembersListTypeConverter.toMembersList(_tmp_5);
            // Arguments follow the model constructor's parameter order, which must match the
            // fields read above.
            _item = new IntercomGroupModel(_tmpGroupId,_tmpMemberId,_tmpGroupName,_tmpNumberOfUnits,_tmpMaxNumberOfUnits,_tmpRidersIDs,_tmpUnicastIDs,_tmpMaskLSB,_tmpMaskMSB,_tmpGroupRole,_tmpGroupState,_tmpLastActive,_tmpMembersList);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a converter exception does not leak the cursor.
          _cursor.close();
        }
      }

      // Runs when the callable is garbage-collected, returning the statement to Room's pool only
      // once the LiveData no longer references it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public IntercomGroupModel queryGroupById(final String groupId) {
    // LIKE compares by pattern, not equality: % and _ in groupId act as wildcards and ASCII
    // letters match regardless of case, so more than one row can match.
    final String _sql = "SELECT * FROM IntercomGroupModel WHERE group_id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null groupId binds NULL, and NULL LIKE anything is never true, so the method then returns
    // null.
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "member_id");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfNumberOfUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_units");
      final int _cursorIndexOfMaxNumberOfUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "max_number_of_units");
      final int _cursorIndexOfRidersIDs = CursorUtil.getColumnIndexOrThrow(_cursor, "riders_ids");
      final int _cursorIndexOfUnicastIDs = CursorUtil.getColumnIndexOrThrow(_cursor, "unicast_ids");
      final int _cursorIndexOfMaskLSB = CursorUtil.getColumnIndexOrThrow(_cursor, "mask_lsb");
      final int _cursorIndexOfMaskMSB = CursorUtil.getColumnIndexOrThrow(_cursor, "mask_msb");
      final int _cursorIndexOfGroupRole = CursorUtil.getColumnIndexOrThrow(_cursor, "user_group_role");
      final int _cursorIndexOfGroupState = CursorUtil.getColumnIndexOrThrow(_cursor, "groupState");
      final int _cursorIndexOfLastActive = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_at");
      final int _cursorIndexOfMembersList = CursorUtil.getColumnIndexOrThrow(_cursor, "members_list");
      final IntercomGroupModel _result;
      // Only the first matching row is read; with no match the result is null, so callers must
      // handle null.
      if(_cursor.moveToFirst()) {
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        final int _tmpMemberId;
        _tmpMemberId = _cursor.getInt(_cursorIndexOfMemberId);
        final String _tmpGroupName;
        if (_cursor.isNull(_cursorIndexOfGroupName)) {
          _tmpGroupName = null;
        } else {
          _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        }
        final int _tmpNumberOfUnits;
        _tmpNumberOfUnits = _cursor.getInt(_cursorIndexOfNumberOfUnits);
        final int _tmpMaxNumberOfUnits;
        _tmpMaxNumberOfUnits = _cursor.getInt(_cursorIndexOfMaxNumberOfUnits);
        final List<Integer> _tmpRidersIDs;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfRidersIDs)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfRidersIDs);
        }
        _tmpRidersIDs = IntListTypeConverter.toIntList(_tmp);
        final List<Integer> _tmpUnicastIDs;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUnicastIDs)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUnicastIDs);
        }
        _tmpUnicastIDs = IntListTypeConverter.toIntList(_tmp_1);
        final int _tmpMaskLSB;
        _tmpMaskLSB = _cursor.getInt(_cursorIndexOfMaskLSB);
        final int _tmpMaskMSB;
        _tmpMaskMSB = _cursor.getInt(_cursorIndexOfMaskMSB);
        final GroupRole _tmpGroupRole;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfGroupRole);
        _tmpGroupRole = GroupRoleTypeConverter.toGroupRole(_tmp_2);
        final GroupState _tmpGroupState;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfGroupState);
        _tmpGroupState = GroupStateTypeConverter.toGroupState(_tmp_3);
        final Date _tmpLastActive;
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfLastActive);
        _tmpLastActive = DateTypeConverter.toDate(_tmp_4);
        final List<IntercomGroupMember> _tmpMembersList;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfMembersList)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfMembersList);
        }
        _tmpMembersList = GroupMembersListTypeConverter.toMembersList(_tmp_5);
        _result = new IntercomGroupModel(_tmpGroupId,_tmpMemberId,_tmpGroupName,_tmpNumberOfUnits,_tmpMaxNumberOfUnits,_tmpRidersIDs,_tmpUnicastIDs,_tmpMaskLSB,_tmpMaskMSB,_tmpGroupRole,_tmpGroupState,_tmpLastActive,_tmpMembersList);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Release follows close inside finally, so the pooled statement is returned even when
      // mapping throws.
      _statement.release();
    }
  }

  // Empty list: the converters are called statically, so none has to be supplied to the database
  // builder.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
