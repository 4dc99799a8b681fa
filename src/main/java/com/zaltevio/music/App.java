package com.zaltevio.music;

import android.app.Application;

import androidx.room.Room;

import com.blankj.utilcode.util.Utils;
import com.zaltevio.music.db.AppDatabase;

/**
 * The application: starts utilcodex and holds the one Room database.
 */
public class App extends Application {

    private static App app;
    private AppDatabase database;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        Utils.init(this);
        // Callers query on the main thread.
        database = Room.databaseBuilder(this, AppDatabase.class, "music.db")
                .allowMainThreadQueries()
                .build();
    }

    public static App getInstance() {
        return app;
    }

    public static App getApp() {
        return app;
    }

    public AppDatabase getDatabase() {
        return database;
    }
}
