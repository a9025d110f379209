/*
 * Adds the planned_training table, with an autoincrement id and nullable columns for the training,
 * title and interval timer progress. IF NOT EXISTS makes the step do nothing where the table
 * already exists.
 */
package com.talrenor.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration script of Room DB version from 12 to 13
 */
class SimpleRunApplicationMigration1213Closure : Migration(12, 13) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS planned_training (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "training_id INTEGER," +
                "title TEXT," +
                "interval_timer_mobile_id INTEGER," +
                "timer_interval_id INTEGER," +
                "timer_interval_progress INTEGER," +
                "total_progress INTEGER)"
        )
    }
}
