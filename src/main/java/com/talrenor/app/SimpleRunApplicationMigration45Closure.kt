package com.talrenor.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration script of Room DB version from 4 to 5
 */
class SimpleRunApplicationMigration45Closure : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        createVersion7Tables(database)
    }
}
