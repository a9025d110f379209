/*
 * Moves the Room schema from version 8 to 9 by creating tracker_training_type, whose id_training
 * column ties a training type row to a tracker_training id.
 */
package com.talrenor.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration script of Room DB version from 8 to 9
 */
class SimpleRunApplicationMigration89Closure : Migration(8, 9) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS tracker_training_type (id INTEGER PRIMARY KEY," +
                "id_training INTEGER," +
                "name TEXT," +
                "code TEXT," +
                "location TEXT," +
                "image TEXT)"
        )
    }
}
