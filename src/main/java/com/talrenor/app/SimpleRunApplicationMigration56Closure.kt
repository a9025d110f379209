package com.talrenor.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration script of Room DB version from 5 to 6
 */
class SimpleRunApplicationMigration56Closure : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        createVersion7Tables(database)
    }
}
