package com.zaltevio.music.info;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * LikeDao writes likeInfo. SQLite table names ignore case, so that is this table.
 */
@Entity(tableName = "LikeInfo")
public class LikeInfo {

    @PrimaryKey(autoGenerate = true)
    private long id;

    // The liked song's id.
    @ColumnInfo(name = "InfoId")
    private String infoId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }
}
