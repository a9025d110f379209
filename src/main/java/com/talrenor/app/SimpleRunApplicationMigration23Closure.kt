package com.talrenor.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration script of Room DB version from 2 to 3
 */
class SimpleRunApplicationMigration23Closure : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        createVersion7Tables(database)
    }
}
