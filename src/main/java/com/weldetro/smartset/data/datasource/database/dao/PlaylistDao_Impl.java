/*
 * Implements the playlist DAO on a Room database. Writes go through adapters and shared statements
 * built once in the constructor. Reads go through fixed queries and a cursor mapper that tolerates
 * missing columns. Composite operations open one transaction here and hand this instance to the
 * interface's default bodies. Blocking methods first check with Room that they are not called from
 * inside a suspending transaction, while the one Flow method re-runs its query whenever
 * audio_track changes. Booleans are stored as 1 or 0 and dates as longs through DateTypeConverter.
 */
package com.weldetro.smartset.data.datasource.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldetro.smartset.data.datasource.database.converters.DateTypeConverter;
import com.weldetro.smartset.data.datasource.database.models.music.AudioTrackModel;
import com.weldetro.smartset.data.datasource.database.models.music.PlaylistModel;
import com.weldetro.smartset.domain.models.music.param.AudioTrackSelectionParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Pair;
import kotlinx.coroutines.flow.Flow;

/**
 * Room access to the playlist and audio_track tables. The selection queries are built by the
 * interface and run here as raw queries; audio_track rows are read by column name, so a raw
 * projection may leave columns out.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PlaylistDao_Impl implements PlaylistDao {
  // Every adapter, statement and query below is bound to this database, which also opens, marks
  // and ends each transaction.
  private final RoomDatabase __db;

  // Writes full audio_track rows. Each call hands it a list, and it reuses one compiled statement
  // for every entity in that list.
  private final EntityInsertionAdapter<AudioTrackModel> __insertionAdapterOfAudioTrackModel;

  private final EntityInsertionAdapter<PlaylistModel> __insertionAdapterOfPlaylistModel;

  // Matches on the primary key alone; every other field of the model passed in is ignored.
  private final EntityDeletionOrUpdateAdapter<AudioTrackModel> __deletionAdapterOfAudioTrackModel;

  // A shared statement is compiled once and reused. The acquire and release calls around each use
  // keep the bindings of two concurrent calls from mixing.
  private final SharedSQLiteStatement __preparedStmtOfMarkTrackAsDraft;

  private final SharedSQLiteStatement __preparedStmtOfDeletePlaylistById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAudioTracksForPlaylist;

  public PlaylistDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // bind must fill positions 1 to 20 in exactly the order of the column list in the INSERT, so
    // adding or moving a column means changing both together.
    this.__insertionAdapterOfAudioTrackModel = new EntityInsertionAdapter<AudioTrackModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR IGNORE skips a track whose id or file_uri is already stored.
        return "INSERT OR IGNORE INTO `audio_track` (`id`,`playlist_id`,`title`,`artist`,`album`,`album_id`,`file_uri`,`duration`,`size`,`artwork_uri`,`year`,`favorite`,`mime_type`,`num_tracks`,`deleted`,`date_added`,`date_modified`,`_data`,`relative_path`,`display_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AudioTrackModel entity) {
        // Unlike the playlist insert, the id is bound as given, so an id of 0 is stored as 0 and
        // no new id is generated.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getPlaylistId());
        // Nullable text columns get bindNull. Numeric columns are bound directly.
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        if (entity.getArtist() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getArtist());
        }
        if (entity.getAlbum() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAlbum());
        }
        statement.bindLong(6, entity.getAlbumId());
        if (entity.getFileUri() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFileUri());
        }
        statement.bindLong(8, entity.getDuration());
        statement.bindLong(9, entity.getSize());
        if (entity.getArtworkUri() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getArtworkUri());
        }
        statement.bindLong(11, entity.getYear());
        // Booleans are stored as 1 or 0. The cursor mappers read any non-zero value back as true.
        final int _tmpFavorite = entity.getFavorite() ? 1 : 0;
        statement.bindLong(12, _tmpFavorite);
        if (entity.getMimeType() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getMimeType());
        }
        statement.bindLong(14, entity.getNumTracks());
        final int _tmpDeleted = entity.getDeleted() ? 1 : 0;
        statement.bindLong(15, _tmpDeleted);
        // Dates are stored as longs through DateTypeConverter.fromDate, and the mappers read them
        // back with toDate.
        statement.bindLong(16, DateTypeConverter.fromDate(entity.getDateAdded()));
        statement.bindLong(17, DateTypeConverter.fromDate(entity.getDateModified()));
        if (entity.getData() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getData());
        }
        if (entity.getRelativePath() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getRelativePath());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getDisplayName());
        }
      }
    };
    // insertEmptyPlaylist relies on this adapter to report the row id SQLite assigns.
    this.__insertionAdapterOfPlaylistModel = new EntityInsertionAdapter<PlaylistModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // An id of 0 becomes NULL, so SQLite assigns the next AUTOINCREMENT id.
        return "INSERT OR IGNORE INTO `playlist` (`id`,`title`,`artwork`,`syncable`,`date_added`,`date_modified`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PlaylistModel entity) {
        // The id goes through the nullif in the SQL. A model with id 7 is inserted as row 7, or
        // skipped by OR IGNORE if row 7 already exists.
        statement.bindLong(1, entity.getId());
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        if (entity.getArtwork() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getArtwork());
        }
        final int _tmpSyncable = entity.getSyncable() ? 1 : 0;
        statement.bindLong(4, _tmpSyncable);
        statement.bindLong(5, DateTypeConverter.fromDate(entity.getDateAdded()));
        statement.bindLong(6, DateTypeConverter.fromDate(entity.getDateModified()));
      }
    };
    // Used by deleteAudioTrack. It deletes one row per model passed in.
    this.__deletionAdapterOfAudioTrackModel = new EntityDeletionOrUpdateAdapter<AudioTrackModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `audio_track` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AudioTrackModel entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    // Sets the deleted flag instead of removing the row. Both playlist_id and id must match, so a
    // track id paired with another playlist changes no row.
    this.__preparedStmtOfMarkTrackAsDraft = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE audio_track SET deleted = 1 WHERE playlist_id = ? AND id = ?";
      }
    };
    // Touches only the playlist table; deleteAudioTracksForPlaylist is the statement for
    // audio_track rows.
    this.__preparedStmtOfDeletePlaylistById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM playlist WHERE id = ?";
      }
    };
    // No filter on deleted, so rows marked as drafts are removed too.
    this.__preparedStmtOfDeleteAudioTracksForPlaylist = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM audio_track WHERE playlist_id = ?";
      }
    };
  }

  // The whole list goes in one transaction. If an insert throws, setTransactionSuccessful is
  // skipped and endTransaction rolls back the rows already written. Duplicates are skipped by OR
  // IGNORE and do not throw.
  @Override
  public void insertAudioTracks(final List<AudioTrackModel> audioTrack) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAudioTrackModel.insert(audioTrack);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the row id of the new playlist. When OR IGNORE skips the row, as with an id that
  // already exists, the insert reports -1.
  @Override
  public long insertEmptyPlaylist(final PlaylistModel playlist) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfPlaylistModel.insertAndReturnId(playlist);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // A model whose id has no stored row deletes nothing and raises no error.
  @Override
  public void deleteAudioTrack(final AudioTrackModel audioTrack) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which this method does not return.
      __deletionAdapterOfAudioTrackModel.handle(audioTrack);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Pair<PlaylistModel, List<AudioTrackModel>> getPlaylistWithTracks(final long playlistId,
      final AudioTrackSelectionParam selection) {
    // The interface's default body runs inside one outer transaction, so the playlist and its
    // tracks are read from the same state.
    __db.beginTransaction();
    try {
      // The default body receives this instance, so its reads run on this DAO inside the
      // transaction opened above.
      final Pair<PlaylistModel, List<AudioTrackModel>> _result = PlaylistDao.DefaultImpls.getPlaylistWithTracks(PlaylistDao_Impl.this, playlistId, selection);
      // Marked successful only after the body returns. If the body throws, endTransaction rolls
      // back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Any writes the default body makes for the playlist and its tracks are committed or rolled back
  // together. A failure on a track therefore also removes the new playlist row.
  @Override
  public long insertPlaylist(final PlaylistModel playlist, final List<AudioTrackModel> audioTracks) {
    __db.beginTransaction();
    try {
      final long _result = PlaylistDao.DefaultImpls.insertPlaylist(PlaylistDao_Impl.this, playlist, audioTracks);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Delegates without opening a transaction, unlike the two composite methods above.
  @Override
  public Flow<List<AudioTrackModel>> getAudioTracks(final long playlistId,
      final AudioTrackSelectionParam selection, final boolean includeDrafts) {
    return PlaylistDao.DefaultImpls.getAudioTracks(PlaylistDao_Impl.this, playlistId, selection, includeDrafts);
  }

  @Override
  public List<AudioTrackModel> getPlaylistAudioTracks(final long playlistId,
      final AudioTrackSelectionParam selection, final boolean includeDrafts) {
    return PlaylistDao.DefaultImpls.getPlaylistAudioTracks(PlaylistDao_Impl.this, playlistId, selection, includeDrafts);
  }

  @Override
  public void markTrackAsDraft(final long playlistId, final long trackId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkTrackAsDraft.acquire();
    int _argIndex = 1;
    // Arguments bind in the order of the SQL: playlist_id first, then the track id.
    _stmt.bindLong(_argIndex, playlistId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, trackId);
    // The outer finally returns the statement for reuse even when the update or the transaction
    // throws.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkTrackAsDraft.release(_stmt);
    }
  }

  // An id with no playlist row changes nothing and raises no error.
  @Override
  public void deletePlaylistById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePlaylistById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeletePlaylistById.release(_stmt);
    }
  }

  @Override
  public void deleteAudioTracksForPlaylist(final long playlistId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAudioTracksForPlaylist.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, playlistId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAudioTracksForPlaylist.release(_stmt);
    }
  }

  // Compiled fresh on each call, because the SQL text depends on the list size. For example, three
  // ids give IN (?,?,?), and an empty list gives IN (), which SQLite accepts and which matches no
  // row.
  @Override
  public void deleteAudioTracks(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    // One placeholder per id in the IN list.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM audio_track WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element binds NULL. id IN (NULL) is never true, so a null deletes no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Each collection runs the raw query on Room's query executor and emits a new list after every
  // change Room reports for audio_track, even if the selected rows are the same. Only audio_track
  // is observed, so changes to other tables do not re-run the query.
  @Override
  public Flow<List<AudioTrackModel>> getAudioTracks(final SupportSQLiteQuery query) {
    final SupportSQLiteQuery _internalQuery = query;
    // The raw query reads audio_track, so the flow re-runs it whenever that table changes.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"audio_track"}, new Callable<List<AudioTrackModel>>() {
      @Override
      @NonNull
      public List<AudioTrackModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          // getCount sizes the list up front. A query with no rows gives an empty list, never
          // null.
          final List<AudioTrackModel> _result = new ArrayList<AudioTrackModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AudioTrackModel _item;
            _item = __entityCursorConverter_comWeldetroSmartsetDataDatasourceDatabaseModelsMusicAudioTrackModel(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // The blocking counterpart of the Flow method above. It runs the query once on the calling
  // thread and maps rows the same way.
  @Override
  public List<AudioTrackModel> getPlaylistAudioTracks(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteQuery _internalQuery = query;
    final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
    try {
      final List<AudioTrackModel> _result = new ArrayList<AudioTrackModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AudioTrackModel _item;
        _item = __entityCursorConverter_comWeldetroSmartsetDataDatasourceDatabaseModelsMusicAudioTrackModel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Returns null when no playlist has this id. Only the first row of the cursor is read.
  @Override
  public PlaylistModel getPlaylistById(final long playlistId) {
    final String _sql = "SELECT * FROM playlist WHERE id = ?";
    // RoomSQLiteQuery.acquire takes a query object from Room's shared pool. The release in finally
    // returns it, so the statement must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, playlistId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if a column is missing, unlike the track mapper. SELECT * on playlist projects
      // every one of these columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfArtwork = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork");
      final int _cursorIndexOfSyncable = CursorUtil.getColumnIndexOrThrow(_cursor, "syncable");
      final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
      final PlaylistModel _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpArtwork;
        if (_cursor.isNull(_cursorIndexOfArtwork)) {
          _tmpArtwork = null;
        } else {
          _tmpArtwork = _cursor.getString(_cursorIndexOfArtwork);
        }
        final boolean _tmpSyncable;
        final int _tmpSyncableInt;
        _tmpSyncableInt = _cursor.getInt(_cursorIndexOfSyncable);
        // Any non-zero stored value reads as true.
        _tmpSyncable = _tmpSyncableInt != 0;
        final Date _tmpDateAdded;
        final long _tmpDateAddedLong;
        _tmpDateAddedLong = _cursor.getLong(_cursorIndexOfDateAdded);
        // The stored long is turned back into a Date by DateTypeConverter.toDate.
        _tmpDateAdded = DateTypeConverter.toDate(_tmpDateAddedLong);
        final Date _tmpDateModified;
        final long _tmpDateModifiedLong;
        _tmpDateModifiedLong = _cursor.getLong(_cursorIndexOfDateModified);
        _tmpDateModified = DateTypeConverter.toDate(_tmpDateModifiedLong);
        _result = new PlaylistModel(_tmpId,_tmpTitle,_tmpArtwork,_tmpSyncable,_tmpDateAdded,_tmpDateModified);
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
  public List<Long> getTrackIdsForPlaylist(final long playlistId) {
    // With a single bound value, IN (?) matches like playlist_id = ?. Nothing filters on deleted,
    // so ids of draft tracks are included.
    final String _sql = "SELECT id FROM audio_track WHERE playlist_id IN (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, playlistId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _item;
        // A NULL id is passed on as a null element rather than skipped.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getPlaylistsCount() {
    // COUNT(*) always returns exactly one row. The 0 branch covers only a cursor that yields no
    // row at all.
    final String _sql = "SELECT COUNT(*) FROM playlist";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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
   * DateTypeConverter is called statically, so no converter has to be supplied from outside.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // A raw query may project only some columns: a column that is absent reads as its type's
  // default.
  private AudioTrackModel __entityCursorConverter_comWeldetroSmartsetDataDatasourceDatabaseModelsMusicAudioTrackModel(
      @NonNull final Cursor cursor) {
    final AudioTrackModel _entity;
    final Cursor _cursor = cursor;
    // Indexes are looked up by name for each row, so the column order of the raw query does not
    // matter. A value of -1 marks a column the query did not select.
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndex(cursor, "playlist_id");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(cursor, "title");
    final int _cursorIndexOfArtist = CursorUtil.getColumnIndex(cursor, "artist");
    final int _cursorIndexOfAlbum = CursorUtil.getColumnIndex(cursor, "album");
    final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndex(cursor, "album_id");
    final int _cursorIndexOfFileUri = CursorUtil.getColumnIndex(cursor, "file_uri");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndex(cursor, "duration");
    final int _cursorIndexOfSize = CursorUtil.getColumnIndex(cursor, "size");
    final int _cursorIndexOfArtworkUri = CursorUtil.getColumnIndex(cursor, "artwork_uri");
    final int _cursorIndexOfYear = CursorUtil.getColumnIndex(cursor, "year");
    final int _cursorIndexOfFavorite = CursorUtil.getColumnIndex(cursor, "favorite");
    final int _cursorIndexOfMimeType = CursorUtil.getColumnIndex(cursor, "mime_type");
    final int _cursorIndexOfNumTracks = CursorUtil.getColumnIndex(cursor, "num_tracks");
    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndex(cursor, "deleted");
    final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndex(cursor, "date_added");
    final int _cursorIndexOfDateModified = CursorUtil.getColumnIndex(cursor, "date_modified");
    final int _cursorIndexOfData = CursorUtil.getColumnIndex(cursor, "_data");
    final int _cursorIndexOfRelativePath = CursorUtil.getColumnIndex(cursor, "relative_path");
    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndex(cursor, "display_name");
    // For example, a query that selects only id and title yields a track with playlist_id 0,
    // duration 0, favorite false and null dates.
    final long _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = _cursor.getLong(_cursorIndexOfId);
    }
    final long _tmpPlaylistId;
    if (_cursorIndexOfPlaylistId == -1) {
      _tmpPlaylistId = 0;
    } else {
      _tmpPlaylistId = _cursor.getLong(_cursorIndexOfPlaylistId);
    }
    final String _tmpTitle;
    if (_cursorIndexOfTitle == -1) {
      _tmpTitle = null;
    } else {
      // A text column that is absent and one that holds SQL NULL both become null.
      if (_cursor.isNull(_cursorIndexOfTitle)) {
        _tmpTitle = null;
      } else {
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
      }
    }
    final String _tmpArtist;
    if (_cursorIndexOfArtist == -1) {
      _tmpArtist = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfArtist)) {
        _tmpArtist = null;
      } else {
        _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
      }
    }
    final String _tmpAlbum;
    if (_cursorIndexOfAlbum == -1) {
      _tmpAlbum = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfAlbum)) {
        _tmpAlbum = null;
      } else {
        _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
      }
    }
    final long _tmpAlbumId;
    if (_cursorIndexOfAlbumId == -1) {
      _tmpAlbumId = 0;
    } else {
      _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
    }
    final String _tmpFileUri;
    if (_cursorIndexOfFileUri == -1) {
      _tmpFileUri = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfFileUri)) {
        _tmpFileUri = null;
      } else {
        _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
      }
    }
    final long _tmpDuration;
    if (_cursorIndexOfDuration == -1) {
      _tmpDuration = 0;
    } else {
      // Numeric columns are read without a NULL check. With Android's SQLite cursor, a NULL reads
      // as 0.
      _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
    }
    final long _tmpSize;
    if (_cursorIndexOfSize == -1) {
      _tmpSize = 0;
    } else {
      _tmpSize = _cursor.getLong(_cursorIndexOfSize);
    }
    final String _tmpArtworkUri;
    if (_cursorIndexOfArtworkUri == -1) {
      _tmpArtworkUri = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfArtworkUri)) {
        _tmpArtworkUri = null;
      } else {
        _tmpArtworkUri = _cursor.getString(_cursorIndexOfArtworkUri);
      }
    }
    final int _tmpYear;
    if (_cursorIndexOfYear == -1) {
      _tmpYear = 0;
    } else {
      _tmpYear = _cursor.getInt(_cursorIndexOfYear);
    }
    final boolean _tmpFavorite;
    if (_cursorIndexOfFavorite == -1) {
      _tmpFavorite = false;
    } else {
      final int _tmpFavoriteInt;
      _tmpFavoriteInt = _cursor.getInt(_cursorIndexOfFavorite);
      // Any non-zero value reads as true.
      _tmpFavorite = _tmpFavoriteInt != 0;
    }
    final String _tmpMimeType;
    if (_cursorIndexOfMimeType == -1) {
      _tmpMimeType = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfMimeType)) {
        _tmpMimeType = null;
      } else {
        _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
      }
    }
    final int _tmpNumTracks;
    if (_cursorIndexOfNumTracks == -1) {
      _tmpNumTracks = 0;
    } else {
      _tmpNumTracks = _cursor.getInt(_cursorIndexOfNumTracks);
    }
    final boolean _tmpDeleted;
    if (_cursorIndexOfDeleted == -1) {
      _tmpDeleted = false;
    } else {
      final int _tmpDeletedInt;
      _tmpDeletedInt = _cursor.getInt(_cursorIndexOfDeleted);
      _tmpDeleted = _tmpDeletedInt != 0;
    }
    final Date _tmpDateAdded;
    // An absent date column stays null and does not pass through DateTypeConverter.
    if (_cursorIndexOfDateAdded == -1) {
      _tmpDateAdded = null;
    } else {
      final long _tmpDateAddedLong;
      _tmpDateAddedLong = _cursor.getLong(_cursorIndexOfDateAdded);
      _tmpDateAdded = DateTypeConverter.toDate(_tmpDateAddedLong);
    }
    final Date _tmpDateModified;
    if (_cursorIndexOfDateModified == -1) {
      _tmpDateModified = null;
    } else {
      final long _tmpDateModifiedLong;
      _tmpDateModifiedLong = _cursor.getLong(_cursorIndexOfDateModified);
      _tmpDateModified = DateTypeConverter.toDate(_tmpDateModifiedLong);
    }
    final String _tmpData;
    if (_cursorIndexOfData == -1) {
      _tmpData = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfData)) {
        _tmpData = null;
      } else {
        _tmpData = _cursor.getString(_cursorIndexOfData);
      }
    }
    final String _tmpRelativePath;
    if (_cursorIndexOfRelativePath == -1) {
      _tmpRelativePath = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfRelativePath)) {
        _tmpRelativePath = null;
      } else {
        _tmpRelativePath = _cursor.getString(_cursorIndexOfRelativePath);
      }
    }
    final String _tmpDisplayName;
    if (_cursorIndexOfDisplayName == -1) {
      _tmpDisplayName = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfDisplayName)) {
        _tmpDisplayName = null;
      } else {
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
      }
    }
    // The arguments follow the model's constructor order, which is also the column order of the
    // insert adapter above.
    _entity = new AudioTrackModel(_tmpId,_tmpPlaylistId,_tmpTitle,_tmpArtist,_tmpAlbum,_tmpAlbumId,_tmpFileUri,_tmpDuration,_tmpSize,_tmpArtworkUri,_tmpYear,_tmpFavorite,_tmpMimeType,_tmpNumTracks,_tmpDeleted,_tmpDateAdded,_tmpDateModified,_tmpData,_tmpRelativePath,_tmpDisplayName);
    return _entity;
  }
}
