package com.zaltevio.music.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zaltevio.music.info.DownloadInfo;

import java.util.List;

/**
 * Room DAO for the downloaded songs stored in the DownloadInfo table.
 */
@Dao
public interface DownloadDao {

    //添加下载记录
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertOneDownload(DownloadInfo model);

    //修改下载记录
    @Update(onConflict = OnConflictStrategy.REPLACE)
    int updateDownloadInfo(DownloadInfo model);

    //根据歌曲json查询
    @Query("SELECT * FROM DownloadInfo WHERE bean = :bean LIMIT 1")
    DownloadInfo queryByBean(String bean);

    //按下载时间倒序
    @Query("SELECT * FROM DownloadInfo ORDER BY date DESC")
    List<DownloadInfo> queryByDate();

    //删除下载记录
    @Query("DELETE FROM DownloadInfo WHERE id = :id")
    void deleteById(long id);
}
