/*
 * Declares the Room queries over three tables: AFTimePlan holds plan entries keyed by dateID,
 * AFPlanComplete records a video_id finished at a planCompleteTime string, and AFPlanCompleteTime
 * lists those completion times. Callers insert with REPLACE, look plans up by date, class id or
 * video, and delete by ID, by completion time or, for AFTimePlan, every row at once.
 */
package com.zaltevio.music.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zaltevio.music.info.PlanCompleteInfo;
import com.zaltevio.music.info.PlanCompleteTimeInfo;
import com.zaltevio.music.info.PlanInfo;

import java.util.List;

/**
 * Each insert returns the new row id and replaces a row that clashes on a key; query groups by
 * Category, giving one PlanInfo per category for that date, while queryByTime returns every row;
 * the single-result queries give null when nothing matches.
 */
@Dao
public interface MyDao {

    //添加表
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(PlanInfo planInfos);

    //添加完成视频
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertPlanCompleteInfo(PlanCompleteInfo planInfos);

    //添加完成时间
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertPlanCompleteTimeInfo(PlanCompleteTimeInfo planInfos);

    //修改表
    @Update
    int updateInfo(PlanInfo model);

    //根据时间  查询类别
    @Query("select * From AFTimePlan where dateID=:time group by Category")
    List<PlanInfo> query(Long time);

    //根据时间  查询此类别信息
    @Query("select * From AFTimePlan where dateID=:time")
    List<PlanInfo> queryByTime(Long time);

    //根据时间  查询此类别信息
    @Query("select * From AFTimePlan where dateID=:time and video_id=:vid")
    PlanInfo queryByTimeByVideoID(Long time, String vid);

    //维定完成某条视频
    @Query("select * From AFPlanComplete where video_id=:vid and planCompleteTime=:time")
    PlanCompleteInfo queryComplete(String vid, String time);

    //查询今天计划
    @Query("select * From AFTimePlan where dateID=:time and Class_id=:cid and is_checked = 1")
    List<PlanInfo> queryByPlanInfo(Long time, String cid);

    //查询所有数据库
    @Query("SELECT  * FROM AFTimePlan ORDER BY ID Desc ")
    List<PlanInfo> queryAll();

    //查询完成时间
    @Query("SELECT * FROM AFPlanComplete  WHERE planCompleteTime=:date")
    List<PlanCompleteInfo> queryCompleteByCompleteTime(String date);
    //查询所有完成时间
    @Query("SELECT * FROM AFPlanCompleteTime  WHERE 1=1")
    List<PlanCompleteTimeInfo> queryPlanCompleteTimeInfoAll();

    //查询完成时间
    @Query("SELECT * FROM AFPlanCompleteTime  WHERE planCompleteTime=:date")
    PlanCompleteTimeInfo queryPlanCompleteTimeInfoByTime(String date);

    //删除某条记录
    @Query("DELETE FROM AFTimePlan WHERE ID=:id")
    void deleteById(long id);

    //删除完成视频
    @Query("DELETE FROM AFPlanComplete WHERE ID=:id")
    void deletePlanCompleteInfo(long id);

    //删除完成某个时间才的记录
    @Query("DELETE FROM AFPlanComplete WHERE  planCompleteTime=:date")
    void deleteByCompleteTime(String date);

    //删除全部
    @Query("DELETE FROM AFTimePlan WHERE 1=1")
    void deleteAll();
}
