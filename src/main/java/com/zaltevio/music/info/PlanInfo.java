package com.zaltevio.music.info;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "AFTimePlan")
public class PlanInfo {

    @PrimaryKey(autoGenerate = true)
    private long id;

    @ColumnInfo(name = "dateID")
    private long dateId;

    @ColumnInfo(name = "Category")
    private String category;

    @ColumnInfo(name = "Class_id")
    private String classId;

    @ColumnInfo(name = "video_id")
    private String videoId;

    /**
     * Room stores the boolean as an integer, 1 for true and 0 for false.
     */
    @ColumnInfo(name = "is_checked")
    private boolean checked;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getDateId() {
        return dateId;
    }

    public void setDateId(long dateId) {
        this.dateId = dateId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
