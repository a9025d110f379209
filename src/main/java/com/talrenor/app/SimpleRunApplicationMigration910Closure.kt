package com.talrenor.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration script of Room DB version from 9 to 10
 */
class SimpleRunApplicationMigration910Closure : Migration(9, 10) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Nullable with a NULL default, so trainings that exist before version 10 have no planned
        // training.
        database.execSQL("ALTER TABLE tracker_training ADD COLUMN planned_training_id INTEGER DEFAULT NULL")
    }
}
