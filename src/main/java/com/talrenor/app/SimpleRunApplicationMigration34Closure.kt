package com.talrenor.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration script of Room DB version from 3 to 4
 */
class SimpleRunApplicationMigration34Closure : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        createVersion7Tables(database)
    }
}
