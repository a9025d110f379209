package com.talrenor.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration script of Room DB version from 13 to 14
 */
class SimpleRunApplicationMigration1314Closure : Migration(13, 14) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Version 14 differs from 13 in nothing the tables show (the schema of SimpleRunDatabase_Impl is reached
        // by the steps 10 -> 13), so this step changes no table
    }
}
