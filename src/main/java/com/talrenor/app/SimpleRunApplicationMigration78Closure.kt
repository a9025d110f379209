/*
 * Moves the Room schema from version 7 to 8. It adds two columns to running_training_metric and
 * creates the tracker_training, track_segment and track_point tables, which hold a recorded
 * training, its segments and their points. The statements run in order inside migrate. Room then
 * compares the resulting schema with its entities, so these column definitions have to match them.
 */
package com.talrenor.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration script of Room DB version from 7 to 8
 */
class SimpleRunApplicationMigration78Closure : Migration(7, 8) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // SQLite only allows NOT NULL in ADD COLUMN when a non-null default is given, so existing
        // rows receive 0 here.
        database.execSQL("ALTER TABLE running_training_metric ADD COLUMN after_stop INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE running_training_metric ADD COLUMN location_speed REAL NOT NULL DEFAULT 0")

        database.execSQL("CREATE TABLE IF NOT EXISTS tracker_training (id INTEGER PRIMARY KEY," +
                "title TEXT," +
                "description TEXT," +
                "started_at TEXT," +
                "finished_at TEXT," +
                "timestamp INTEGER NOT NULL," +
                "timestamp_finish INTEGER NOT NULL," +
                "duration INTEGER," +
                "distance REAL," +
                "pace REAL," +
                "in_public_feed INTEGER," +
                "in_statistics INTEGER)"
        )

        // id_training holds a tracker_training id by value only, since no foreign key constraint
        // is declared.
        database.execSQL("CREATE TABLE IF NOT EXISTS track_segment (id INTEGER PRIMARY KEY," +
                "id_training INTEGER," +
                "timestamp INTEGER," +
                "timestamp_finish INTEGER)"
        )

        database.execSQL("CREATE TABLE IF NOT EXISTS track_point (id INTEGER PRIMARY KEY," +
                "id_segment INTEGER," +
                "time TEXT NOT NULL," +
                "lat REAL NOT NULL," +
                "lon REAL NOT NULL," +
                "ele REAL," +
                "magvar REAL," +
                "timestamp INTEGER," +
                "speed REAL," +
                "actual_speed REAL," +
                "distance REAL," +
                "pace REAL," +
                "actual_pace REAL," +
                "horizontal_accuracy REAL," +
                "location_speed REAL," +
                "user_speed REAL)"
        )
    }
}
