package com.talrenor.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration script of Room DB version from 6 to 7
 */
class SimpleRunApplicationMigration67Closure : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        createVersion7Tables(database)
    }
}

/**
 * The schemas of versions 1 to 6 are not described anywhere; what is known is the set of tables version 7 holds
 * (the ones no later migration creates, with running_training_metric still without after_stop and location_speed,
 * which 7 -> 8 adds). Each step up to 7 makes sure these tables exist.
 */
internal fun createVersion7Tables(database: SupportSQLiteDatabase) {
    database.execSQL("CREATE TABLE IF NOT EXISTS metronome_bpm (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, bpm INTEGER NOT NULL)")
    database.execSQL("CREATE TABLE IF NOT EXISTS timer_training (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "id_origin INTEGER," +
            "title TEXT NOT NULL," +
            "total_time INTEGER NOT NULL," +
            "intervals_count INTEGER NOT NULL," +
            "sort_order INTEGER NOT NULL)"
    )
    database.execSQL("CREATE TABLE IF NOT EXISTS timer_training_interval (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "id_origin INTEGER," +
            "title TEXT NOT NULL," +
            "time INTEGER NOT NULL," +
            "id_training INTEGER NOT NULL," +
            "sort_order INTEGER NOT NULL)"
    )
    database.execSQL("CREATE TABLE IF NOT EXISTS running_training (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "id_origin INTEGER," +
            "timestamp INTEGER NOT NULL," +
            "timestamp_finish INTEGER NOT NULL," +
            "title TEXT NOT NULL," +
            "time INTEGER NOT NULL)"
    )
    database.execSQL("CREATE TABLE IF NOT EXISTS running_training_metric (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "id_origin INTEGER," +
            "timestamp INTEGER NOT NULL," +
            "speed REAL NOT NULL," +
            "actual_speed REAL NOT NULL," +
            "distance REAL NOT NULL," +
            "tempo REAL NOT NULL," +
            "actual_tempo REAL NOT NULL," +
            "latitude REAL NOT NULL," +
            "longitude REAL NOT NULL," +
            "id_training INTEGER NOT NULL," +
            "altitude REAL NOT NULL," +
            "course REAL NOT NULL," +
            "horizontal_accuracy REAL NOT NULL)"
    )
    database.execSQL("CREATE TABLE IF NOT EXISTS distance_calc_result (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "distance REAL NOT NULL," +
            "pace INTEGER NOT NULL," +
            "time INTEGER NOT NULL)"
    )
}
