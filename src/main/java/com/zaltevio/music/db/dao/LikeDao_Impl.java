/*
 * Stores and reads LikeInfo rows, each an id plus an InfoId string, through the RoomDatabase
 * passed to the constructor. The constructor builds one insert adapter, one update adapter and two
 * reusable delete statements. Each write method runs its statement in a
 * begin/setTransactionSuccessful/end transaction, so an exception rolls the change back. The two
 * reads compile a query each time, copy cursor columns into new LikeInfo objects, and close the
 * cursor and release the query in finally.
 */
package com.zaltevio.music.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zaltevio.music.info.LikeInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class LikeDao_Impl implements LikeDao {
  /**
   * Shared by every adapter and statement below; each public method opens and ends its own
   * transaction on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LikeInfo> __insertionAdapterOfLikeInfo;

  private final EntityDeletionOrUpdateAdapter<LikeInfo> __updateAdapterOfLikeInfo;

  /**
   * Compiled once and reused; acquire() hands it out and release() must follow so the next
   * deleteById call can take it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllLike;

  public LikeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLikeInfo = new EntityInsertionAdapter<LikeInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a LikeInfo that was never given an id does not
        // write 0 as its key; OR REPLACE deletes any existing row that clashes on a key or unique
        // column and writes this one in its place.
        return "INSERT OR REPLACE INTO `LikeInfo` (`id`,`InfoId`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LikeInfo value) {
        stmt.bindLong(1, value.getId());
        // A null InfoId is bound explicitly as SQL NULL instead of going through bindString.
        if (value.getInfoId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getInfoId());
        }
      }
    };
    this.__updateAdapterOfLikeInfo = new EntityDeletionOrUpdateAdapter<LikeInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `LikeInfo` SET `id` = ?,`InfoId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LikeInfo value) {
        stmt.bindLong(1, value.getId());
        if (value.getInfoId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getInfoId());
        }
        // The id is bound twice, as the new value and in WHERE, so the row keeps its key and only
        // InfoId changes; an id with no row updates nothing.
        stmt.bindLong(3, value.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM likeInfo WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllLike = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // 1=1 holds for every row, so this empties the table.
        final String _query = "DELETE FROM likeInfo WHERE 1=1";
        return _query;
      }
    };
  }

  @Override
  public long insertOneLike(final LikeInfo model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the insert; setTransactionSuccessful is reached only
      // if the insert did not throw, otherwise endTransaction rolls back.
      final long _result = __insertionAdapterOfLikeInfo.insertAndReturnId(model);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateLikeInfo(final LikeInfo model) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns how many rows the UPDATE changed, e.g. 1 for an existing id and 0 for an id
      // not in the table.
      _total +=__updateAdapterOfLikeInfo.handle(model);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final Long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    // A null id is bound as NULL, and id=NULL is never true in SQL, so the delete then removes
    // nothing.
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even on error, so the shared statement is free for
      // the next call.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteAllLike() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllLike.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllLike.release(_stmt);
    }
  }

  @Override
  public List<LikeInfo> queryAll() {
    // likeInfo and ID still match LikeInfo and id because SQLite names are not case sensitive; the
    // highest ids come first.
    final String _sql = "SELECT * FROM likeInfo ORDER BY ID Desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name once, before the loop; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "InfoId");
      // Sized to the row count; an empty table gives an empty list, never null.
      final List<LikeInfo> _result = new ArrayList<LikeInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LikeInfo _item;
        _item = new LikeInfo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpInfoId;
        _tmpInfoId = _cursor.getString(_cursorIndexOfInfoId);
        _item.setInfoId(_tmpInfoId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LikeInfo queryByInfoId(final String infoId) {
    final String _sql = "SELECT * FROM likeInfo Where InfoId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With null the WHERE compares against NULL and matches no row, so the method returns null.
    if (infoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, infoId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "InfoId");
      final LikeInfo _result;
      // Only the first matching row is read; further rows with the same InfoId are ignored.
      if(_cursor.moveToFirst()) {
        _result = new LikeInfo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpInfoId;
        _tmpInfoId = _cursor.getString(_cursorIndexOfInfoId);
        _result.setInfoId(_tmpInfoId);
      } else {
        // No match yields null rather than an empty LikeInfo.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
