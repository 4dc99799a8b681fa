/*
 * Room entity for table AFPlanComplete linking a video id, stored in column video_id, to a
 * completion time. The time is held as a string rather than a number, so its format is whatever
 * the writer stores.
 */
package com.zaltevio.music.info;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "AFPlanComplete")
public class PlanCompleteInfo {

    @PrimaryKey(autoGenerate = true)
    private long id;

    @ColumnInfo(name = "video_id")
    private String videoId;

    private String planCompleteTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getPlanCompleteTime() {
        return planCompleteTime;
    }

    public void setPlanCompleteTime(String planCompleteTime) {
        this.planCompleteTime = planCompleteTime;
    }
}
