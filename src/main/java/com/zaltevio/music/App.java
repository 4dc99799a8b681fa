/*
 * Keeps a static reference to the running Application so other code can reach it and its Room
 * database. onCreate sets both, so they are null until it has run. getInstance and getApp return
 * the same object.
 */
package com.zaltevio.music;

import android.app.Application;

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
        database = AppDatabase.create(this);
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
