/*
 * Concrete Room database that builds its SQLite open helper around a RoomOpenHelper, which hands
 * schema work to OpenHelperDelegate. Each DAO is created lazily on first request and then reused.
 * Changes to the "color picker" and DraftEntity tables are tracked. The callbacks, supportDb and
 * init members expose RoomDatabase's protected state, and init passes a database to the
 * invalidation tracker.
 */
package com.norribex.jaltanor.data.database

import android.annotation.SuppressLint
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import db.ColorPickerDao
import db.DraftDao
import app.data.schema.OpenHelperDelegate

@SuppressLint("RestrictedApi")
class JaltaNorDatabase_Impl : JaltaNorDatabase() {
    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls share one DAO instance
     * per database.
     */
    private val _draftDao: Lazy<DraftDao> = lazy {
        DraftDao(this)
    }
    private val _colorPickerDao: Lazy<ColorPickerDao> = lazy {
        ColorPickerDao(this)
    }

    // RoomDatabase's protected state, read and set by OpenHelperDelegate.
    val callbacks: List<Callback>? get() = mCallbacks
    var supportDb: SupportSQLiteDatabase?
        get() = mDatabase
        set(value) { mDatabase = value }
    fun init(db: SupportSQLiteDatabase) = internalInitInvalidationTracker(db)

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // RoomOpenHelper checks the two schema hash strings when the database opens.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(
            config,
            OpenHelperDelegate(this),
            "4cee8d9e2d289c075adb2cc4fbd4d5b9",
            "0fcaf64b6b35b5c5b10a2fee972303a4"
        )
        val _sqliteConfig =
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
                .callback(_openCallback).build()
        // The factory comes from the configuration, so the builder decides which SQLite
        // implementation creates the helper.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    /**
     * Returns an empty list, so there are no auto-migrations to run.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = buildList {
        }

    /**
     * The table names must match the SQL names exactly, including the space in "color picker". The
     * shadow-table and view maps are empty.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, mapOf(), mapOf(), "color picker","DraftEntity")

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = buildSet {
        }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> =
        mapOf(
            DraftDao::class.java
                        to        emptyList<Class<*>>(),
        ColorPickerDao::class.java
                        to        emptyList<Class<*>>()
                )

    /**
     * Both DELETEs run in one transaction, so the tables clear together. endTransaction in finally
     * rolls back if a DELETE throws before setTransactionSuccessful.
     */
    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            db.execSQL("DELETE FROM `color picker`")
            db.execSQL("DELETE FROM `DraftEntity`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    override fun draftDao(): DraftDao = _draftDao.value
    override fun colorPickerDao(): ColorPickerDao = _colorPickerDao.value
}
