package com.zaltevio.music.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zaltevio.music.info.LikeInfo;

import java.util.List;

/**
 * Room DAO for the liked songs stored in the LikeInfo table.
 */
@Dao
public interface LikeDao {

    //添加收藏
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertOneLike(LikeInfo model);

    //修改收藏
    @Update(onConflict = OnConflictStrategy.REPLACE)
    int updateLikeInfo(LikeInfo model);

    //删除某条收藏
    @Query("DELETE FROM likeInfo WHERE id=:id")
    void deleteById(Long id);

    //删除全部收藏
    @Query("DELETE FROM likeInfo WHERE 1=1")
    void deleteAllLike();

    //获取所有收藏
    @Query("SELECT * FROM likeInfo ORDER BY ID Desc ")
    List<LikeInfo> queryAll();

    //根据歌曲id查询收藏
    @Query("SELECT * FROM likeInfo Where InfoId=:InfoId")
    LikeInfo queryByInfoId(String infoId);
}
