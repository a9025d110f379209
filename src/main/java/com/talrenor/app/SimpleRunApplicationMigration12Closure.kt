package com.talrenor.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration script of Room DB version from 1 to 2
 */
class SimpleRunApplicationMigration12Closure : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        createVersion7Tables(database)
    }
}
