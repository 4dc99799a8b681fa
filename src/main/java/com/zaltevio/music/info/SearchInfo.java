package com.zaltevio.music.info;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "SearchInfo")
public class SearchInfo {

    @PrimaryKey(autoGenerate = true)
    private long id;

    /**
     * Column names are capitalised. Queries use SearchTerm and Date, though SQLite ignores their
     * case.
     */
    @ColumnInfo(name = "SearchTerm")
    private String searchTerm;

    @ColumnInfo(name = "Date")
    private long date;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
