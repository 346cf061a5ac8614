/*
 * Stores intercom group records in the IntercomGroupModel SQLite table through a RoomDatabase and
 * reads them back. Writes go through two statement adapters built once in the constructor. One
 * binds all fifteen columns for an insert-or-replace, and the other binds only group_id for a
 * delete. Each write runs in its own transaction. Reads map every cursor row back into an
 * IntercomGroupModel, using the converter classes to turn stored text and integers into lists,
 * enums and a Date. getAllGroups returns a Flow that re-runs its query whenever the table changes,
 * while queryGroupById and getGroupsCount are blocking calls that return a single result.
 */
package com.weldetro.smartset.data.datasource.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldetro.bluetooth.packet.messeges.services.GroupRole;
import com.weldetro.smartset.data.datasource.database.converters.DateTypeConverter;
import com.weldetro.smartset.data.datasource.database.converters.GroupMembersListTypeConverter;
import com.weldetro.smartset.data.datasource.database.converters.GroupRoleTypeConverter;
import com.weldetro.smartset.data.datasource.database.converters.GroupStateTypeConverter;
import com.weldetro.smartset.data.datasource.database.converters.IntListTypeConverter;
import com.weldetro.smartset.data.datasource.database.models.intercom.IntercomGroupMemberModel;
import com.weldetro.smartset.data.datasource.database.models.intercom.IntercomGroupModel;
import com.weldetro.smartset.domain.models.intercom.GroupState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class GroupDao_Impl implements GroupDao {
  /**
   * Every statement and transaction in this class runs against this one database.
   */
  private final RoomDatabase __db;

  /**
   * The insert statement is compiled once here and reused by every upsertGroup call.
   */
  private final EntityInsertionAdapter<IntercomGroupModel> __insertionAdapterOfIntercomGroupModel;

  /**
   * This adapter is keyed on group_id alone, so the other fields of the model passed to
   * deleteGroup play no part in which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<IntercomGroupModel> __deletionAdapterOfIntercomGroupModel;

  /**
   * Only the int-list converter needs an instance; the role, state, date and member-list
   * converters are called statically.
   */
  private final IntListTypeConverter __intListTypeConverter = new IntListTypeConverter();

  public GroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIntercomGroupModel = new EntityInsertionAdapter<IntercomGroupModel>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means a row that collides with an existing one on a unique or primary key
        // replaces it, so this one statement serves as both insert and update. The column order
        // here fixes every bind index in bind() below.
        return "INSERT OR REPLACE INTO `IntercomGroupModel` (`group_id`,`member_id`,`group_name`,`number_of_units`,`max_number_of_units`,`riders_ids`,`unicast_ids`,`mask_lsb`,`mask_msb`,`dmc_channel`,`dmc_version`,`user_group_role`,`groupState`,`modified_at`,`members_list`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, IntercomGroupModel value) {
        // Bind indices are 1-based and follow the column list above, so adding a column means
        // shifting every later index. Nullable strings become SQL NULL rather than being passed to
        // bindString.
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
        // Each ID list is flattened into one text column. Whatever the converter returns is bound,
        // and a null result is stored as NULL.
        final String _tmp = __intListTypeConverter.fromIntList(value.getRidersIDs());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        final String _tmp_1 = __intListTypeConverter.fromIntList(value.getUnicastIDs());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        stmt.bindLong(8, value.getMaskLSB());
        stmt.bindLong(9, value.getMaskMSB());
        stmt.bindLong(10, value.getDmcChannel());
        stmt.bindLong(11, value.getDmcVersion());
        // Role and state are stored as integers and decoded by toGroupRole and toGroupState on
        // read, so their numeric mapping must stay stable or saved rows will decode differently.
        stmt.bindLong(12, GroupRoleTypeConverter.fromGroupRole(value.getGroupRole()));
        stmt.bindLong(13, GroupStateTypeConverter.fromGroupState(value.getGroupState()));
        // lastActive is stored in modified_at as a long, and getAllGroups orders by that column,
        // so this value decides list order.
        stmt.bindLong(14, DateTypeConverter.fromDate(value.getLastActive()));
        // The whole member list is stored as a single text column, not as separate rows.
        final String _tmp_2 = GroupMembersListTypeConverter.fromMembersList(value.getMembersList());
        if (_tmp_2 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_2);
        }
      }
    };
    this.__deletionAdapterOfIntercomGroupModel = new EntityDeletionOrUpdateAdapter<IntercomGroupModel>(__db) {
      @Override
      protected String createQuery() {
        // When group_id is null, bind() binds NULL here, and `= NULL` matches no row in SQL, so
        // nothing is deleted.
        return "DELETE FROM `IntercomGroupModel` WHERE `group_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, IntercomGroupModel value) {
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
      }
    };
  }

  @Override
  public void upsertGroup(final IntercomGroupModel groupParams) {
    // This is a blocking call. The single insert is wrapped in a transaction:
    // setTransactionSuccessful commits it, and if insert throws, the endTransaction in finally
    // rolls it back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfIntercomGroupModel.insert(groupParams);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteGroup(final IntercomGroupModel groupParams) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the delete. A group_id that matches no row changes nothing and does not throw.
      __deletionAdapterOfIntercomGroupModel.handle(groupParams);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<IntercomGroupModel>> getAllGroups() {
    // Ordering by modified_at descending puts the most recently active group first.
    final String _sql = "SELECT * FROM IntercomGroupModel ORDER BY modified_at desc";
    // The statement is created once, outside the callable, and every re-run of call() reuses it.
    // That is why it is released in finalize rather than after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query does not run inside a transaction. The table-name array tells Room
    // which table's changes trigger a re-query, and each emission is a freshly built list.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"IntercomGroupModel"}, new Callable<List<IntercomGroupModel>>() {
      @Override
      public List<IntercomGroupModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name once per run, so the column order of SELECT *
          // does not matter. A missing column throws before any row is read.
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "member_id");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
          final int _cursorIndexOfNumberOfUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_units");
          final int _cursorIndexOfMaxNumberOfUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "max_number_of_units");
          final int _cursorIndexOfRidersIDs = CursorUtil.getColumnIndexOrThrow(_cursor, "riders_ids");
          final int _cursorIndexOfUnicastIDs = CursorUtil.getColumnIndexOrThrow(_cursor, "unicast_ids");
          final int _cursorIndexOfMaskLSB = CursorUtil.getColumnIndexOrThrow(_cursor, "mask_lsb");
          final int _cursorIndexOfMaskMSB = CursorUtil.getColumnIndexOrThrow(_cursor, "mask_msb");
          final int _cursorIndexOfDmcChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "dmc_channel");
          final int _cursorIndexOfDmcVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "dmc_version");
          final int _cursorIndexOfGroupRole = CursorUtil.getColumnIndexOrThrow(_cursor, "user_group_role");
          final int _cursorIndexOfGroupState = CursorUtil.getColumnIndexOrThrow(_cursor, "groupState");
          final int _cursorIndexOfLastActive = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_at");
          final int _cursorIndexOfMembersList = CursorUtil.getColumnIndexOrThrow(_cursor, "members_list");
          // Capacity is preset to the row count, so 3 rows give an ArrayList of capacity 3 with no
          // regrowth. An empty table emits an empty list, not null.
          final List<IntercomGroupModel> _result = new ArrayList<IntercomGroupModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final IntercomGroupModel _item;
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
            // The converter receives null when the column is NULL, and its result is passed to the
            // model unchanged.
            _tmpRidersIDs = __intListTypeConverter.toIntList(_tmp);
            final List<Integer> _tmpUnicastIDs;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUnicastIDs)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfUnicastIDs);
            }
            _tmpUnicastIDs = __intListTypeConverter.toIntList(_tmp_1);
            final int _tmpMaskLSB;
            _tmpMaskLSB = _cursor.getInt(_cursorIndexOfMaskLSB);
            final int _tmpMaskMSB;
            _tmpMaskMSB = _cursor.getInt(_cursorIndexOfMaskMSB);
            final int _tmpDmcChannel;
            _tmpDmcChannel = _cursor.getInt(_cursorIndexOfDmcChannel);
            final int _tmpDmcVersion;
            _tmpDmcVersion = _cursor.getInt(_cursorIndexOfDmcVersion);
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
            // modified_at is read as a long and turned back into a Date, reversing the fromDate
            // call made on insert.
            _tmp_4 = _cursor.getLong(_cursorIndexOfLastActive);
            _tmpLastActive = DateTypeConverter.toDate(_tmp_4);
            final List<IntercomGroupMemberModel> _tmpMembersList;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfMembersList)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfMembersList);
            }
            _tmpMembersList = GroupMembersListTypeConverter.toMembersList(_tmp_5);
            // Arguments follow the order of the model's constructor parameters, which differs in
            // name from the column names (modified_at becomes lastActive).
            _item = new IntercomGroupModel(_tmpGroupId,_tmpMemberId,_tmpGroupName,_tmpNumberOfUnits,_tmpMaxNumberOfUnits,_tmpRidersIDs,_tmpUnicastIDs,_tmpMaskLSB,_tmpMaskMSB,_tmpDmcChannel,_tmpDmcVersion,_tmpGroupRole,_tmpGroupState,_tmpLastActive,_tmpMembersList);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every run, even when a conversion throws. The statement stays
          // alive for the next run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement returns to Room's pool only when this callable is garbage-collected, which
        // ties its life to the Flow.
        _statement.release();
      }
    });
  }

  @Override
  public IntercomGroupModel queryGroupById(final String group_id) {
    // Because the match uses LIKE, any % or _ in group_id acts as a wildcard and ASCII letters
    // match regardless of case, so several rows can match. Only the first row the cursor returns
    // is used.
    final String _sql = "SELECT * FROM IntercomGroupModel WHERE group_id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and `LIKE NULL` matches nothing, so the method then returns null.
    if (group_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, group_id);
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
      final int _cursorIndexOfDmcChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "dmc_channel");
      final int _cursorIndexOfDmcVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "dmc_version");
      final int _cursorIndexOfGroupRole = CursorUtil.getColumnIndexOrThrow(_cursor, "user_group_role");
      final int _cursorIndexOfGroupState = CursorUtil.getColumnIndexOrThrow(_cursor, "groupState");
      final int _cursorIndexOfLastActive = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_at");
      final int _cursorIndexOfMembersList = CursorUtil.getColumnIndexOrThrow(_cursor, "members_list");
      final IntercomGroupModel _result;
      // When no row matches, the method returns null, so callers must handle a missing group.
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
        _tmpRidersIDs = __intListTypeConverter.toIntList(_tmp);
        final List<Integer> _tmpUnicastIDs;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUnicastIDs)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUnicastIDs);
        }
        _tmpUnicastIDs = __intListTypeConverter.toIntList(_tmp_1);
        final int _tmpMaskLSB;
        _tmpMaskLSB = _cursor.getInt(_cursorIndexOfMaskLSB);
        final int _tmpMaskMSB;
        _tmpMaskMSB = _cursor.getInt(_cursorIndexOfMaskMSB);
        final int _tmpDmcChannel;
        _tmpDmcChannel = _cursor.getInt(_cursorIndexOfDmcChannel);
        final int _tmpDmcVersion;
        _tmpDmcVersion = _cursor.getInt(_cursorIndexOfDmcVersion);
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
        final List<IntercomGroupMemberModel> _tmpMembersList;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfMembersList)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfMembersList);
        }
        _tmpMembersList = GroupMembersListTypeConverter.toMembersList(_tmp_5);
        _result = new IntercomGroupModel(_tmpGroupId,_tmpMemberId,_tmpGroupName,_tmpNumberOfUnits,_tmpMaxNumberOfUnits,_tmpRidersIDs,_tmpUnicastIDs,_tmpMaskLSB,_tmpMaskMSB,_tmpDmcChannel,_tmpDmcVersion,_tmpGroupRole,_tmpGroupState,_tmpLastActive,_tmpMembersList);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // This statement is used only once, so the cursor and the statement are both released here.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getGroupsCount() {
    // COUNT(group_id) counts only rows whose group_id is not NULL.
    final String _sql = "SELECT COUNT(group_id) FROM IntercomGroupModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // The result has a single column, so index 0 holds the count.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * An empty list means no converter has to be supplied to the database from outside; the
   * converters this class uses are either created here or called statically.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
