package com.zaltevio.music.info;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "DownloadInfo")
public class DownloadInfo {

    /**
     * Left at zero before insert, so Room generates the key.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;

    // The downloaded song as JSON.
    private String bean;

    private long date;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBean() {
        return bean;
    }

    public void setBean(String bean) {
        this.bean = bean;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
