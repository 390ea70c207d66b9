package com.norribex.jaltanor.data.database

import androidx.room.RoomDatabase
import db.ColorPickerDao
import db.DraftDao

/**
 * Room database for drafts; JaltaNorDatabase_Impl provides the concrete instance.
 */
abstract class JaltaNorDatabase : RoomDatabase() {
    abstract fun draftDao(): DraftDao
    abstract fun colorPickerDao(): ColorPickerDao
}
