package db

import androidx.room.RoomDatabase

/**
 * DAO of the DraftEntity table; no query of it is used by the app.
 */
class DraftDao(val database: RoomDatabase)
