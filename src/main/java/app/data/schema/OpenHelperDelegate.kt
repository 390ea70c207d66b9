/*
 * Supplies Room's open helper with the create, drop, open, pre-migrate and validate steps for two
 * database schemas, picked by the variant number that the constructor fixes. Variant 0 is the
 * WorkDatabase_Impl schema at version 12, and variant 1 is the other database at version 3. Every
 * override branches on variant and then does one of three things: runs raw SQL, walks the
 * database's registered callbacks, or builds expected TableInfo values. For variant 0, private
 * reflection helpers read RoomDatabase's callback list, write its support-database field and call
 * its invalidation-tracker setup. The expected tables built in onValidateSchema have to describe
 * exactly what createAllTables creates, or validation reports a mismatch.
 */
package app.data.schema

import android.annotation.SuppressLint
import androidx.room.RoomDatabase
import androidx.room.RoomDatabase.Callback as SchemaCallback
import androidx.room.RoomOpenHelper
import androidx.room.RoomOpenHelper.ValidationResult
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.ForeignKey
import androidx.room.util.TableInfo.Index
import androidx.sqlite.db.SupportSQLiteDatabase as SupportDatabase
import androidx.work.impl.WorkDatabase_Impl
import com.norribex.jaltanor.data.database.JaltaNorDatabase_Impl
import java.util.Arrays

// Room's TableInfo entries, in the argument order this file writes them.
@SuppressLint("RestrictedApi")
private fun Column(primaryKeyPosition: Int, name: String, type: String, defaultValue: String?, notNull: Boolean, createdFrom: Int) =
    Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom)
/**
 * Builds a non-unique index description with one "ASC" order per column; for example,
 * listOf("period_start_time") gives orders ["ASC"]. TableInfo equality also takes indices into
 * account, so the name, uniqueness and columns here must agree with the CREATE INDEX statements.
 */
@SuppressLint("RestrictedApi")
private fun Index(name: String, columns: List<String>) = TableInfo.Index(name, false, columns, columns.map { "ASC" })

// WorkDatabase_Impl is the library's own class, whose RoomDatabase state is protected: variant 0
// reaches it by reflection.
private fun roomField(name: String) = RoomDatabase::class.java.getDeclaredField(name).apply { isAccessible = true }
/**
 * Looks the field up again on every use and casts its value to a callback list without a check, so
 * null comes back when no list is set. If the field does not exist, getDeclaredField throws
 * NoSuchFieldException. The supportDb property below reads and writes the protected database field
 * in the same way.
 */
@Suppress("UNCHECKED_CAST")
private val WorkDatabase_Impl.callbacks get() = roomField("mCallbacks").get(this) as List<SchemaCallback>?
private var WorkDatabase_Impl.supportDb: SupportDatabase?
    get() = roomField("mDatabase").get(this) as SupportDatabase?
    set(value) = roomField("mDatabase").set(this, value)
/**
 * Invokes RoomDatabase's internalInitInvalidationTracker through reflection with the opened
 * database. onOpen calls it only after assigning supportDb.
 */
private fun WorkDatabase_Impl.init(db: SupportDatabase) = RoomDatabase::class.java
    .getDeclaredMethod("internalInitInvalidationTracker", SupportDatabase::class.java).apply { isAccessible = true }.invoke(this, db)

/**
 * Schema delegate shared by the WorkManager database (variant 0) and the
 * JaltaNor database (variant 1).
 */
@SuppressLint("RestrictedApi")
class OpenHelperDelegate private constructor(
    val database: RoomDatabase,
    val variant: Int,
    version: Int
) : RoomOpenHelper.Delegate(version) {

    // The primary constructor is private, so these two constructors are the only way to build a
    // delegate. This keeps variant and database type in step for the casts every override makes.
    // This constructor pairs variant 0 with schema version 12.
    constructor(impl: WorkDatabase_Impl) : this(impl, 0, 12)
    // Pairs variant 1 with schema version 3. Every branch tests only for 0, so this variant always
    // takes the else branches.
    constructor(impl: JaltaNorDatabase_Impl) : this(impl, 1, 3)

    // Runs before a migration.
    override fun onPreMigrate(db: SupportDatabase) {
        // Both branches make the same call, which removes Room's FTS sync triggers before
        // migrations run.
        when (variant) {
            0 -> dropFtsSyncTriggers(db)
            else -> dropFtsSyncTriggers(db)
        }
    }

    // Creates all tables and stores the identity hash.
    override fun createAllTables(db: SupportDatabase) {
        // Each branch ends in its own return, so one call creates only one schema.
        when (variant) {
            0 -> {
                // SQLite checks foreign key targets only when rows change, so Dependency can name
                // WorkSpec before WorkSpec exists. IF NOT EXISTS lets every statement here run
                // again on a database that already has the tables.
                db.execSQL("""CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )""")
                // Each foreign-key column gets its own single-column index. These names must match
                // the Index entries that onValidateSchema expects.
                db.execSQL("""CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)""")
                db.execSQL("""CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)""")
                // Holds 25 columns. Only input_merger_class_name, required_network_type and
                // content_uri_triggers lack NOT NULL, which matches the notNull false entries in
                // the validation map.
                db.execSQL("""CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))""")
                // The two WorkSpec indices must also be listed, with these exact names, in
                // workSpecIndices during validation.
                db.execSQL("""CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)""")
                db.execSQL("""CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)""")
                // The composite key lets one tag attach to many work specs and one spec carry many
                // tags, but the same pair appears only once.
                db.execSQL("""CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )""")
                db.execSQL("""CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)""")
                // The key is work_spec_id alone, so each work spec has at most one SystemIdInfo
                // row.
                db.execSQL("""CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )""")
                db.execSQL("""CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )""")
                db.execSQL("""CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)""")
                // Like SystemIdInfo, this table allows one progress row per work spec, and the row
                // is removed with its spec through the cascade.
                db.execSQL("""CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )""")
                // Preference references no other table, and long_value may be null.
                db.execSQL("""CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))""")
                // The master table comes last. INSERT OR REPLACE on the fixed id 42 keeps a single
                // row, and each run overwrites its identity_hash.
                db.execSQL("""CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)""")
                db.execSQL("""INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')""")
                return
            }

            else -> {
                // The table name contains a space, so SQL needs the backquotes, and TableInfo.read
                // must get the name exactly as "color picker".
                db.execSQL("""CREATE TABLE IF NOT EXISTS `color picker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `color` TEXT NOT NULL, `alpha` INTEGER NOT NULL, `brightness` INTEGER NOT NULL)""")
                // All eight columns are NOT NULL. createTime is TEXT while modifyTime is INTEGER,
                // and the validation map repeats both types.
                db.execSQL("""CREATE TABLE IF NOT EXISTS `DraftEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `coverPath` TEXT NOT NULL, `jsonData` TEXT NOT NULL, `createTime` TEXT NOT NULL, `modifyTime` INTEGER NOT NULL, `draftType` TEXT NOT NULL, `isSelected` INTEGER NOT NULL)""")
                db.execSQL("""CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)""")
                // Variant 1 writes its own identity hash into the same row id 42 of its own
                // room_master_table.
                db.execSQL("""INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4cee8d9e2d289c075adb2cc4fbd4d5b9')""")
                return
            }
        }
    }

    // Drops all tables and walks the registered callbacks.
    override fun dropAllTables(db: SupportDatabase) {
        // Read once so that every branch casts the same reference.
        val roomDatabase = this.database
        when (this.variant) {
            0 -> {
                // Drops the seven tables in the order createAllTables creates them. IF EXISTS lets
                // a table that is already gone pass. room_master_table is left in place.
                db.execSQL("DROP TABLE IF EXISTS `Dependency`")
                db.execSQL("DROP TABLE IF EXISTS `WorkSpec`")
                db.execSQL("DROP TABLE IF EXISTS `WorkTag`")
                db.execSQL("DROP TABLE IF EXISTS `SystemIdInfo`")
                db.execSQL("DROP TABLE IF EXISTS `WorkName`")
                db.execSQL("DROP TABLE IF EXISTS `WorkProgress`")
                db.execSQL("DROP TABLE IF EXISTS `Preference`")
                // The cast holds because only the WorkDatabase_Impl constructor sets variant 0.
                val workDatabase = roomDatabase as WorkDatabase_Impl
                val callbacks = workDatabase.callbacks
                // A null list means no callbacks are set. The tables are already dropped by this
                // point, but no callback is told.
                if (callbacks == null) {
                    return
                }
                // The count is taken once, and then each pass reads the list through reflection
                // again and indexes into it. onDestructiveMigration reaches every callback in list
                // order.
                val size = callbacks.size
                var index = 0
                while (index < size) {
                    workDatabase.callbacks!![index].onDestructiveMigration(db)
                    ++index
                }
                return
            }

            else -> {
                // Variant 1 drops its two tables and leaves its master table as well.
                db.execSQL("DROP TABLE IF EXISTS `color picker`")
                db.execSQL("DROP TABLE IF EXISTS `DraftEntity`")
                val callbacks = (roomDatabase as JaltaNorDatabase_Impl).callbacks
                if (callbacks == null) {
                    return
                }
                // Walks the same callbacks with an iterator instead of by index, calling
                // onDestructiveMigration on each in order.
                val iterator = callbacks.iterator()
                while (iterator.hasNext()) {
                    iterator.next().onDestructiveMigration(db)
                }
                return
            }
        }
    }

    // Walks the registered callbacks after the database is created.
    override fun onCreate(db: SupportDatabase) {
        // Runs no SQL of its own. It only hands db to each registered callback's onCreate, in list
        // order.
        val roomDatabase = this.database
        when (this.variant) {
            0 -> {
                val workDatabase = roomDatabase as WorkDatabase_Impl
                val callbacks = workDatabase.callbacks
                // Without a callback list the method returns and nothing is notified.
                if (callbacks == null) {
                    return
                }
                // Indexes into the list as dropAllTables does, taking the size once and reading
                // the list again on each pass.
                val size = callbacks.size
                var index = 0
                while (index < size) {
                    workDatabase.callbacks!![index].onCreate(db)
                    ++index
                }
                return
            }

            else -> {
                // Variant 1 notifies its callbacks through an iterator. A null list is handled the
                // same way as in variant 0.
                val callbacks = (roomDatabase as JaltaNorDatabase_Impl).callbacks
                if (callbacks == null) {
                    return
                }
                val iterator = callbacks.iterator()
                while (iterator.hasNext()) {
                    iterator.next().onCreate(db)
                }
                return
            }
        }
    }

    // Attaches the opened database and notifies the callbacks.
    override fun onOpen(db: SupportDatabase) {
        // The order within each branch matters. The database is attached first, then the tracker
        // is set up, and callbacks run last, so each callback sees a fully prepared db.
        when (this.variant) {
            0 -> {
                val workDatabase = this.database as WorkDatabase_Impl
                workDatabase.supportDb = db
                db.execSQL("PRAGMA foreign_keys = ON")
                this.database.init(db)
                val callbacks = this.database.callbacks
                if (callbacks == null) {
                    return
                }
                // Same indexed walk as in onCreate: the size is read once and the list is fetched
                // again through reflection each time round.
                val size = callbacks.size
                var index = 0
                while (index < size) {
                    val callback = this.database.callbacks!![index]
                    callback.onOpen(db)
                    ++index
                }
                return
            }

            else -> {
                (this.database as JaltaNorDatabase_Impl).supportDb = db
                this.database.init(db)
                val callbacks = this.database.callbacks
                if (callbacks == null) {
                    return
                }
                // Each callback's onOpen receives the same db that was just attached.
                val iterator = callbacks.iterator()
                while (iterator.hasNext()) {
                    val callback = iterator.next()
                    callback.onOpen(db)
                }
                return
            }
        }
    }

    // Compares the expected schema with the one found in the database.
    override fun onValidateSchema(db: SupportDatabase): ValidationResult {
        // Checks tables one at a time. An expected TableInfo is built, TableInfo.read fetches what
        // the database actually holds, and the two are compared. The first mismatch returns false
        // with a message naming the table, its model class and both descriptions, and later tables
        // are never read. The result is true only when every table matches.
        when (this.variant) {
            0 -> {
                // Each capacity hint equals the number of entries the map or set receives, for
                // example 2 columns here and 25 for WorkSpec.
                val dependencyColumns = HashMap<String, Column>(2)
                // Key positions 1 and 2 follow PRIMARY KEY(work_spec_id, prerequisite_id). A
                // position of 0 marks a column outside the key.
                dependencyColumns.put(
                    "work_spec_id",
                    Column(1, "work_spec_id", "TEXT", null, true, 1)
                )
                dependencyColumns.put(
                    "prerequisite_id",
                    Column(2, "prerequisite_id", "TEXT", null, true, 1)
                )
                // The two foreign keys point at the same table and column but start from different
                // local columns, so the set keeps both.
                val dependencyForeignKeys = HashSet<ForeignKey>(2)
                dependencyForeignKeys.add(
                    ForeignKey(
                        "WorkSpec",
                        "CASCADE",
                        "CASCADE",
                        Arrays.asList("work_spec_id"),
                        Arrays.asList("id"),
                    )
                )
                dependencyForeignKeys.add(
                    ForeignKey(
                        "WorkSpec",
                        "CASCADE",
                        "CASCADE",
                        Arrays.asList("prerequisite_id"),
                        Arrays.asList("id"),
                    )
                )
                val dependencyIndices = HashSet<Index>(2)
                dependencyIndices.add(
                    Index(
                        "index_Dependency_work_spec_id",
                        Arrays.asList("work_spec_id"),
                    )
                )
                dependencyIndices.add(
                    Index(
                        "index_Dependency_prerequisite_id",
                        Arrays.asList("prerequisite_id"),
                    )
                )
                // TableInfo.read describes the table SQLite actually holds. A table that does not
                // exist reads back with no columns and so fails this comparison.
                val dependencyExpected = TableInfo("Dependency", dependencyColumns, dependencyForeignKeys, dependencyIndices)
                val dependencyFound = TableInfo.read(db, "Dependency")
                // Because of the nesting, each later table is read only after every earlier one
                // has matched.
                if (dependencyExpected == dependencyFound) {
                    // Example trace: if the database lacked out_of_quota_policy, workSpecFound
                    // would hold 24 columns and workSpecExpected 25. The comparison would fail,
                    // and the WorkSpec message would be returned without WorkTag or any later
                    // table being read.
                    val workSpecColumns = HashMap<String, Column>(25)
                    workSpecColumns.put(
                        "id",
                        Column(1, "id", "TEXT", null, true, 1)
                    )
                    // Every column after id has key position 0, since WorkSpec's key is id alone.
                    workSpecColumns.put(
                        "state",
                        Column(0, "state", "INTEGER", null, true, 1)
                    )
                    workSpecColumns.put(
                        "worker_class_name",
                        Column(0, "worker_class_name", "TEXT", null, true, 1)
                    )
                    // Nullable in the CREATE statement, so notNull is false here.
                    // required_network_type and content_uri_triggers follow the same pattern.
                    workSpecColumns.put(
                        "input_merger_class_name",
                        Column(0, "input_merger_class_name", "TEXT", null, false, 1)
                    )
                    workSpecColumns.put(
                        "input",
                        Column(0, "input", "BLOB", null, true, 1)
                    )
                    workSpecColumns.put(
                        "output",
                        Column(0, "output", "BLOB", null, true, 1)
                    )
                    workSpecColumns.put(
                        "initial_delay",
                        Column(0, "initial_delay", "INTEGER", null, true, 1)
                    )
                    workSpecColumns.put(
                        "interval_duration",
                        Column(
                            0,
                            "interval_duration",
                            "INTEGER",
                            null,
                            true,
                            1,
                        )
                    )
                    workSpecColumns.put(
                        "flex_duration",
                        Column(0, "flex_duration", "INTEGER", null, true, 1)
                    )
                    workSpecColumns.put(
                        "run_attempt_count",
                        Column(
                            0,
                            "run_attempt_count",
                            "INTEGER",
                            null,
                            true,
                            1,
                        )
                    )
                    workSpecColumns.put(
                        "backoff_policy",
                        Column(0, "backoff_policy", "INTEGER", null, true, 1)
                    )
                    workSpecColumns.put(
                        "backoff_delay_duration",
                        Column(
                            0,
                            "backoff_delay_duration",
                            "INTEGER",
                            null,
                            true,
                            1,
                        )
                    )
                    workSpecColumns.put(
                        "period_start_time",
                        Column(0, "period_start_time", "INTEGER", null, true, 1)
                    )
                    workSpecColumns.put(
                        "minimum_retention_duration",
                        Column(
                            0,
                            "minimum_retention_duration",
                            "INTEGER",
                            null,
                            true,
                            1,
                        )
                    )
                    workSpecColumns.put(
                        "schedule_requested_at",
                        Column(
                            0,
                            "schedule_requested_at",
                            "INTEGER",
                            null,
                            true,
                            1,
                        )
                    )
                    workSpecColumns.put(
                        "run_in_foreground",
                        Column(0, "run_in_foreground", "INTEGER", null, true, 1)
                    )
                    workSpecColumns.put(
                        "out_of_quota_policy",
                        Column(0, "out_of_quota_policy", "INTEGER", null, true, 1)
                    )
                    workSpecColumns.put(
                        "required_network_type",
                        Column(0, "required_network_type", "INTEGER", null, false, 1)
                    )
                    workSpecColumns.put(
                        "requires_charging",
                        Column(0, "requires_charging", "INTEGER", null, true, 1)
                    )
                    workSpecColumns.put(
                        "requires_device_idle",
                        Column(0, "requires_device_idle", "INTEGER", null, true, 1)
                    )
                    workSpecColumns.put(
                        "requires_battery_not_low",
                        Column(
                            0,
                            "requires_battery_not_low",
                            "INTEGER",
                            null,
                            true,
                            1,
                        )
                    )
                    workSpecColumns.put(
                        "requires_storage_not_low",
                        Column(
                            0,
                            "requires_storage_not_low",
                            "INTEGER",
                            null,
                            true,
                            1,
                        )
                    )
                    workSpecColumns.put(
                        "trigger_content_update_delay",
                        Column(
                            0,
                            "trigger_content_update_delay",
                            "INTEGER",
                            null,
                            true,
                            1,
                        )
                    )
                    workSpecColumns.put(
                        "trigger_max_content_delay",
                        Column(
                            0,
                            "trigger_max_content_delay",
                            "INTEGER",
                            null,
                            true,
                            1,
                        )
                    )
                    workSpecColumns.put(
                        "content_uri_triggers",
                        Column(
                            0,
                            "content_uri_triggers",
                            "BLOB",
                            null,
                            false,
                            1,
                        )
                    )
                    // WorkSpec references no other table, so its expected foreign-key set is
                    // empty. The tables that point at it carry those keys.
                    val workSpecForeignKeys = HashSet<ForeignKey>(0)
                    val workSpecIndices = HashSet<Index>(2)
                    // These index names must match the CREATE INDEX names in createAllTables
                    // exactly.
                    workSpecIndices.add(
                        Index(
                            "index_WorkSpec_schedule_requested_at",
                            Arrays.asList("schedule_requested_at"),
                        )
                    )
                    workSpecIndices.add(
                        Index(
                            "index_WorkSpec_period_start_time",
                            Arrays.asList("period_start_time"),
                        )
                    )
                    val workSpecExpected = TableInfo("WorkSpec", workSpecColumns, workSpecForeignKeys, workSpecIndices)
                    val workSpecFound = TableInfo.read(db, "WorkSpec")
                    if (workSpecExpected == workSpecFound) {
                        // Key positions 1 and 2 follow PRIMARY KEY(tag, work_spec_id).
                        val workTagColumns = HashMap<String, Column>(2)
                        workTagColumns.put(
                            "tag",
                            Column(1, "tag", "TEXT", null, true, 1)
                        )
                        workTagColumns.put(
                            "work_spec_id",
                            Column(2, "work_spec_id", "TEXT", null, true, 1)
                        )
                        val workTagForeignKeys = HashSet<ForeignKey>(1)
                        workTagForeignKeys.add(
                            ForeignKey(
                                "WorkSpec",
                                "CASCADE",
                                "CASCADE",
                                Arrays.asList("work_spec_id"),
                                Arrays.asList("id"),
                            )
                        )
                        val workTagIndices = HashSet<Index>(1)
                        workTagIndices.add(
                            Index(
                                "index_WorkTag_work_spec_id",
                                Arrays.asList("work_spec_id"),
                            )
                        )
                        val workTagExpected = TableInfo("WorkTag", workTagColumns, workTagForeignKeys, workTagIndices)
                        val workTagFound = TableInfo.read(db, "WorkTag")
                        if (workTagExpected == workTagFound) {
                            // work_spec_id alone is the key here, so it has position 1 and
                            // system_id has 0.
                            val systemIdColumns = HashMap<String, Column>(2)
                            systemIdColumns.put(
                                "work_spec_id",
                                Column(1, "work_spec_id", "TEXT", null, true, 1)
                            )
                            systemIdColumns.put(
                                "system_id",
                                Column(0, "system_id", "INTEGER", null, true, 1)
                            )
                            val systemIdForeignKeys = HashSet<ForeignKey>(1)
                            systemIdForeignKeys.add(
                                ForeignKey(
                                    "WorkSpec",
                                    "CASCADE",
                                    "CASCADE",
                                    Arrays.asList("work_spec_id"),
                                    Arrays.asList("id"),
                                )
                            )
                            // createAllTables creates no index on SystemIdInfo, so an empty set is
                            // expected.
                            val systemIdIndices = HashSet<Index>(0)
                            val systemIdExpected = TableInfo("SystemIdInfo", systemIdColumns, systemIdForeignKeys, systemIdIndices)
                            val systemIdFound = TableInfo.read(db, "SystemIdInfo")
                            if (systemIdExpected == systemIdFound) {
                                // Same layout as WorkTag, with name in place of tag at key
                                // position 1.
                                val workNameColumns = HashMap<String, Column>(2)
                                workNameColumns.put(
                                    "name",
                                    Column(1, "name", "TEXT", null, true, 1)
                                )
                                workNameColumns.put(
                                    "work_spec_id",
                                    Column(2, "work_spec_id", "TEXT", null, true, 1)
                                )
                                val workNameForeignKeys = HashSet<ForeignKey>(1)
                                workNameForeignKeys.add(
                                    ForeignKey(
                                        "WorkSpec",
                                        "CASCADE",
                                        "CASCADE",
                                        Arrays.asList("work_spec_id"),
                                        Arrays.asList("id"),
                                    )
                                )
                                val workNameIndices = HashSet<Index>(1)
                                workNameIndices.add(
                                    Index(
                                        "index_WorkName_work_spec_id",
                                        Arrays.asList("work_spec_id"),
                                    )
                                )
                                val workNameExpected = TableInfo("WorkName", workNameColumns, workNameForeignKeys, workNameIndices)
                                val workNameFound = TableInfo.read(db, "WorkName")
                                if (workNameExpected == workNameFound) {
                                    // WorkProgress is keyed by work_spec_id alone, and progress is
                                    // a non-null BLOB.
                                    val progressColumns = HashMap<String, Column>(2)
                                    progressColumns.put(
                                        "work_spec_id",
                                        Column(1, "work_spec_id", "TEXT", null, true, 1)
                                    )
                                    progressColumns.put(
                                        "progress",
                                        Column(0, "progress", "BLOB", null, true, 1)
                                    )
                                    val progressForeignKeys = HashSet<ForeignKey>(1)
                                    progressForeignKeys.add(
                                        ForeignKey(
                                            "WorkSpec",
                                            "CASCADE",
                                            "CASCADE",
                                            Arrays.asList("work_spec_id"),
                                            Arrays.asList("id"),
                                        )
                                    )
                                    // As with SystemIdInfo, no index is created for WorkProgress,
                                    // so none is expected.
                                    val progressIndices = HashSet<Index>(0)
                                    val progressExpected = TableInfo("WorkProgress", progressColumns, progressForeignKeys, progressIndices)
                                    val progressFound = TableInfo.read(db, "WorkProgress")
                                    if (progressExpected == progressFound) {
                                        // Preference is the last table checked for variant 0,
                                        // keyed by key, with a nullable long_value.
                                        val preferenceColumns = HashMap<String, Column>(2)
                                        preferenceColumns.put(
                                            "key",
                                            Column(1, "key", "TEXT", null, true, 1)
                                        )
                                        preferenceColumns.put(
                                            "long_value",
                                            Column(
                                                0,
                                                "long_value",
                                                "INTEGER",
                                                null,
                                                false,
                                                1,
                                            )
                                        )
                                        // Preference has no foreign keys or indices in its CREATE
                                        // statement, so both sets are empty.
                                        val preferenceForeignKeys = HashSet<ForeignKey>(0)
                                        val preferenceIndices = HashSet<Index>(0)
                                        val preferenceExpected = TableInfo("Preference", preferenceColumns, preferenceForeignKeys, preferenceIndices)
                                        val preferenceFound = TableInfo.read(db, "Preference")
                                        if (preferenceExpected == preferenceFound) {
                                            // Reached only after all seven tables have matched.
                                            return ValidationResult(true, null)
                                        }
                                        // Each failure message follows this layout: table name,
                                        // model class in parentheses, then " Expected:" and "
                                        // Found:", each followed by a description string that
                                        // TableInfo produces.
                                        return ValidationResult(
                                            false,
                                            "Preference(androidx.work.impl.model.Preference).\n Expected:\n"
                                                    + preferenceExpected + "\n" + " Found:\n" + preferenceFound,
                                        )
                                    }
                                    return ValidationResult(
                                        false,
                                        "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n"
                                                + progressExpected + "\n" + " Found:\n" + progressFound,
                                    )
                                }
                                return ValidationResult(
                                    false,
                                    "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n"
                                            + workNameExpected + "\n" + " Found:\n" + workNameFound,
                                )
                            }
                            return ValidationResult(
                                false,
                                "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n"
                                        + systemIdExpected + "\n" + " Found:\n" + systemIdFound,
                            )
                        }
                        return ValidationResult(
                            false,
                            "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n"
                                    + workTagExpected + "\n" + " Found:\n" + workTagFound,
                        )
                    }
                    return ValidationResult(
                        false,
                        "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n"
                                + workSpecExpected + "\n" + " Found:\n" + workSpecFound,
                    )
                }
                // Reached when the first table, Dependency, differs, so no other table has been
                // read.
                return ValidationResult(
                    false,
                    "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n"
                            + dependencyExpected + "\n" + " Found:\n" + dependencyFound,
                )
            }

            else -> {
                // Variant 1 checks two tables, color picker first and then DraftEntity.
                val colorPickerColumns = HashMap<String, Column>(4)
                // id is the AUTOINCREMENT key at position 1. color, alpha and brightness are
                // non-key NOT NULL columns.
                colorPickerColumns.put(
                    "id",
                    Column(1, "id", "INTEGER", null, true, 1)
                )
                colorPickerColumns.put(
                    "color",
                    Column(0, "color", "TEXT", null, true, 1)
                )
                colorPickerColumns.put(
                    "alpha",
                    Column(0, "alpha", "INTEGER", null, true, 1)
                )
                colorPickerColumns.put(
                    "brightness",
                    Column(0, "brightness", "INTEGER", null, true, 1)
                )
                // The table declares no foreign keys or indices, so both expected sets stay empty.
                val colorPickerForeignKeys = HashSet<ForeignKey>(0)
                val colorPickerIndices = HashSet<Index>(0)
                // The name is passed with its space, exactly as createAllTables creates it.
                val colorPickerExpected = TableInfo("color picker", colorPickerColumns, colorPickerForeignKeys, colorPickerIndices)
                val colorPickerFound = TableInfo.read(db, "color picker")
                if (colorPickerExpected == colorPickerFound) {
                    // Lists all eight DraftEntity columns. Only id is part of the key, and every
                    // column is NOT NULL.
                    val draftColumns = HashMap<String, Column>(8)
                    draftColumns.put(
                        "id",
                        Column(1, "id", "INTEGER", null, true, 1)
                    )
                    draftColumns.put(
                        "name",
                        Column(0, "name", "TEXT", null, true, 1)
                    )
                    draftColumns.put(
                        "coverPath",
                        Column(0, "coverPath", "TEXT", null, true, 1)
                    )
                    draftColumns.put(
                        "jsonData",
                        Column(0, "jsonData", "TEXT", null, true, 1)
                    )
                    // createTime is expected as TEXT while modifyTime is INTEGER. A different type
                    // on disk makes the comparison fail.
                    draftColumns.put(
                        "createTime",
                        Column(0, "createTime", "TEXT", null, true, 1)
                    )
                    draftColumns.put(
                        "modifyTime",
                        Column(0, "modifyTime", "INTEGER", null, true, 1)
                    )
                    draftColumns.put(
                        "draftType",
                        Column(0, "draftType", "TEXT", null, true, 1)
                    )
                    draftColumns.put(
                        "isSelected",
                        Column(0, "isSelected", "INTEGER", null, true, 1)
                    )
                    val draftForeignKeys = HashSet<ForeignKey>(0)
                    // As for color picker, DraftEntity declares no foreign keys or indices, so
                    // both sets are empty.
                    val draftIndices = HashSet<Index>(0)
                    val draftExpected = TableInfo("DraftEntity", draftColumns, draftForeignKeys, draftIndices)
                    val draftFound = TableInfo.read(db, "DraftEntity")
                    // Returns true only after both tables have matched.
                    if (draftExpected == draftFound) {
                        return ValidationResult(true, null)
                    }
                    return ValidationResult(
                        false,
                        "DraftEntity(com.norribex.jaltanor.data.model.DraftEntity).\n Expected:\n"
                                + draftExpected + "\n" + " Found:\n" + draftFound,
                    )
                }
                // Reached when color picker differs, so DraftEntity is never read.
                return ValidationResult(
                    false,
                    "color picker(com.norribex.jaltanor.data.model.ColorPicker).\n Expected:\n"
                            + colorPickerExpected + "\n" + " Found:\n" + colorPickerFound,
                )
            }
        }
    }
}
