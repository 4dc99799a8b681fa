/*
 * Persists search history as SearchInfo rows of id, SearchTerm and Date on the RoomDatabase given
 * to the constructor. Insert, update and the full delete each run in a transaction that commits
 * only when the statement returns without throwing, and the delete reuses one shared compiled
 * statement. The three reads differ only in order or filter: highest id first, latest Date first,
 * or one row by exact term. Each copies cursor columns into new SearchInfo objects and frees the
 * cursor and query in finally.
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

import com.zaltevio.music.info.SearchInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class SearchDao_Impl implements SearchDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SearchInfo> __insertionAdapterOfSearchInfo;

  private final EntityDeletionOrUpdateAdapter<SearchInfo> __updateAdapterOfSearchInfo;

  /**
   * Compiled once and shared; every acquire() in deleteAllSearch is paired with a release() in
   * finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSearch;

  public SearchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchInfo = new EntityInsertionAdapter<SearchInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif maps an id of 0 to NULL so an unsaved entry does not write 0 as its key; OR
        // REPLACE removes a row that clashes on a key or unique column before writing this one.
        return "INSERT OR REPLACE INTO `SearchInfo` (`id`,`SearchTerm`,`Date`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchInfo value) {
        stmt.bindLong(1, value.getId());
        if (value.getSearchTerm() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSearchTerm());
        }
        // Date is a primitive long and is always bound; only SearchTerm has a NULL branch.
        stmt.bindLong(3, value.getDate());
      }
    };
    this.__updateAdapterOfSearchInfo = new EntityDeletionOrUpdateAdapter<SearchInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `SearchInfo` SET `id` = ?,`SearchTerm` = ?,`Date` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchInfo value) {
        stmt.bindLong(1, value.getId());
        if (value.getSearchTerm() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSearchTerm());
        }
        stmt.bindLong(3, value.getDate());
        // The fourth placeholder repeats the id in WHERE, so the row is found and kept under the
        // same key while term and date change.
        stmt.bindLong(4, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllSearch = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // 1=1 matches every row, so the whole history is deleted.
        final String _query = "DELETE FROM SearchInfo WHERE 1=1";
        return _query;
      }
    };
  }

  @Override
  public long insertOneSearch(final SearchInfo model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Yields the row id of the inserted entry; if the insert throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back.
      final long _result = __insertionAdapterOfSearchInfo.insertAndReturnId(model);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateSearchInfo(final SearchInfo model) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Holds the number of rows changed, 0 when no row has the model's id.
      _total +=__updateAdapterOfSearchInfo.handle(model);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllSearch() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSearch.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, also on error, so the next call can acquire the statement.
      __preparedStmtOfDeleteAllSearch.release(_stmt);
    }
  }

  @Override
  public List<SearchInfo> queryAllSearch() {
    // Mixed case in SearchInfo and ID still matches the table and id column, as SQLite names are
    // not case sensitive.
    final String _sql = "SELECT * FROM SearchInfo ORDER BY ID Desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSearchTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "SearchTerm");
      // Indices are resolved by name once; a missing column throws rather than mapping the wrong
      // field.
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
      // Presized to the row count; no rows give an empty list, never null.
      final List<SearchInfo> _result = new ArrayList<SearchInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchInfo _item;
        _item = new SearchInfo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSearchTerm;
        _tmpSearchTerm = _cursor.getString(_cursorIndexOfSearchTerm);
        _item.setSearchTerm(_tmpSearchTerm);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SearchInfo> queryAllSearchByDate() {
    // Same mapping as queryAllSearch but sorted by the stored Date, so the largest date value
    // comes first; rows with equal Date have no fixed order.
    final String _sql = "SELECT * FROM SearchInfo order BY Date Desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSearchTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "SearchTerm");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
      final List<SearchInfo> _result = new ArrayList<SearchInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchInfo _item;
        _item = new SearchInfo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSearchTerm;
        _tmpSearchTerm = _cursor.getString(_cursorIndexOfSearchTerm);
        _item.setSearchTerm(_tmpSearchTerm);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SearchInfo queryAllSearchBySearchTerm(final String term) {
    final String _sql = "SELECT * FROM SearchInfo WHERE SearchTerm = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null term makes the WHERE compare against NULL, which matches no row, so null is returned.
    if (term == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, term);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSearchTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "SearchTerm");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
      final SearchInfo _result;
      // Only the first matching row is mapped; any duplicates of the same term are ignored.
      if(_cursor.moveToFirst()) {
        _result = new SearchInfo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpSearchTerm;
        _tmpSearchTerm = _cursor.getString(_cursorIndexOfSearchTerm);
        _result.setSearchTerm(_tmpSearchTerm);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        _result.setDate(_tmpDate);
      } else {
        // An absent term yields null rather than an empty SearchInfo.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
