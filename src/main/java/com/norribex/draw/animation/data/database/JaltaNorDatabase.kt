package com.norribex.draw.animation.data.database

import androidx.room.RoomDatabase
import db.DraftDao

/**
 * Room database for drafts; JaltaNorDatabase_Impl provides the concrete instance.
 */
abstract class JaltaNorDatabase : RoomDatabase() {
    abstract fun draftDao(): DraftDao
}
