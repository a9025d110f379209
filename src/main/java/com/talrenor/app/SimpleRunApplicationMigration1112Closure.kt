package com.talrenor.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration script of Room DB version from 11 to 12
 */
class SimpleRunApplicationMigration1112Closure : Migration(11, 12) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE tracker_training ADD COLUMN is_track_hidden INTEGER DEFAULT NULL")
    }
}
