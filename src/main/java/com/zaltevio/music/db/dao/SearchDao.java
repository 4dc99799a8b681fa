/*
 * Declares the Room operations on the SearchInfo table of search history: insert or replace one
 * entry, update it, list all entries by id or by Date, find one by term, and clear every row.
 */
package com.zaltevio.music.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zaltevio.music.info.SearchInfo;

import java.util.List;

/**
 * The term lookup returns a single SearchInfo, or null when no row has that exact term.
 */
@Dao
public interface SearchDao {

    //添加搜索记录
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertOneSearch(SearchInfo model);

    //修改搜索记录
    @Update(onConflict = OnConflictStrategy.REPLACE)
    int updateSearchInfo(SearchInfo model);

    //获取所有搜索记录
    @Query("SELECT * FROM SearchInfo ORDER BY ID Desc ")
    List<SearchInfo> queryAllSearch();

    //获取所有搜索记录
    @Query("SELECT * FROM SearchInfo order BY Date Desc")
    List<SearchInfo> queryAllSearchByDate();

    //获取所有搜索记录
    @Query("SELECT * FROM SearchInfo WHERE SearchTerm = :term")
    SearchInfo queryAllSearchBySearchTerm(String term);

    //删除搜索记录
    @Query("DELETE FROM SearchInfo WHERE 1=1")
    void deleteAllSearch();

}
