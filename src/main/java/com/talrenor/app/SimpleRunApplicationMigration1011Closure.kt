package com.talrenor.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration script of Room DB version from 10 to 11
 */
class SimpleRunApplicationMigration1011Closure : Migration(10, 11) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE tracker_training ADD COLUMN error TEXT DEFAULT NULL")
    }
}
