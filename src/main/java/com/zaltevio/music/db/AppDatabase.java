/*
 * Declares the app's Room database: six entity tables in the file music.db at schema version 1.
 * create builds an instance that permits queries on the main thread. downloadDao and myDao are
 * abstract for Room to fill, while searchDao and likeDao build their implementations on first call
 * and return that same object afterwards, synchronized on the database instance.
 */
package com.zaltevio.music.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.zaltevio.music.db.dao.DownloadDao;
import com.zaltevio.music.db.dao.LikeDao;
import com.zaltevio.music.db.dao.LikeDao_Impl;
import com.zaltevio.music.db.dao.MyDao;
import com.zaltevio.music.db.dao.SearchDao;
import com.zaltevio.music.db.dao.SearchDao_Impl;
import com.zaltevio.music.info.DownloadInfo;
import com.zaltevio.music.info.LikeInfo;
import com.zaltevio.music.info.PlanCompleteInfo;
import com.zaltevio.music.info.PlanCompleteTimeInfo;
import com.zaltevio.music.info.PlanInfo;
import com.zaltevio.music.info.SearchInfo;

@Database(entities = {SearchInfo.class, LikeInfo.class, DownloadInfo.class, PlanInfo.class,
        PlanCompleteInfo.class, PlanCompleteTimeInfo.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // Null until the first searchDao() call; it is read and written only inside the synchronized
    // accessor.
    private SearchDao searchDao;
    private LikeDao likeDao;

    // Callers query on the main thread.
    public static AppDatabase create(Context context) {
        // Every call builds a new database object over the same file.
        return Room.databaseBuilder(context, AppDatabase.class, "music.db")
                .allowMainThreadQueries()
                .build();
    }

    public abstract DownloadDao downloadDao();

    public abstract MyDao myDao();

    // Concrete, so Room keeps the hand-written implementations.
    public synchronized SearchDao searchDao() {
        if (searchDao == null) {
            searchDao = new SearchDao_Impl(this);
        }
        return searchDao;
    }

    public synchronized LikeDao likeDao() {
        if (likeDao == null) {
            likeDao = new LikeDao_Impl(this);
        }
        return likeDao;
    }
}
