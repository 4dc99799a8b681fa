package com.zaltevio.music.info;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "AFPlanCompleteTime")
public class PlanCompleteTimeInfo {

    @PrimaryKey(autoGenerate = true)
    private long id;

    /**
     * Time kept as text. The column takes the field's name, planCompleteTime.
     */
    private String planCompleteTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPlanCompleteTime() {
        return planCompleteTime;
    }

    public void setPlanCompleteTime(String planCompleteTime) {
        this.planCompleteTime = planCompleteTime;
    }
}
