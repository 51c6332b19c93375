package com.template.common.manager

import android.content.Context
import android.database.sqlite.SQLiteDatabase

/** Opens the database that MyApplication copied from assets/data.sqlite3. */
object DatabaseManager {

    const val DB_NAME = "data.sqlite3"

    /** The application context, kept for the managers that read assets and settings. */
    lateinit var context: Context
        private set

    lateinit var db: SQLiteDatabase
        private set

    fun init(context: Context) {
        this.context = context.applicationContext
        if (::db.isInitialized) db.close()
        db = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).path, null, SQLiteDatabase.OPEN_READWRITE)
    }
}
