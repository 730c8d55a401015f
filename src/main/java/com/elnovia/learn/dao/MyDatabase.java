/*
 * Room database over the ElnoviaBean table, built lazily as one process-wide instance and reached
 * through getElnoviaDatabase.
 */
package com.elnovia.learn.dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {ElnoviaBean.class}, version = 1, exportSchema = false)
public abstract class MyDatabase extends RoomDatabase {

    // Declared volatile so the unlocked first check sees an instance that another thread has fully
    // built and published.
    private static volatile MyDatabase instance;

    public abstract ElnoviaBeanDao elnoviaBeanDao();

    /**
     * One shared instance; MainActivity queries on the main thread, so that is allowed.
     */
    public static MyDatabase getElnoviaDatabase(Context context) {
        if (instance == null) {
            synchronized (MyDatabase.class) {
                if (instance == null) {
                    // Builds with the application context so the singleton does not hold a
                    // caller's activity; once built, later calls ignore their context argument.
                    instance = Room.databaseBuilder(context.getApplicationContext(), MyDatabase.class, "elnovia.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
