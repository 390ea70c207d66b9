package db

import android.annotation.SuppressLint
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.norribex.jaltanor.data.model.ColorPicker
import kotlinx.coroutines.flow.Flow

/**
 * DAO of the `color picker` table, written as Room generates it: an insertion adapter for saved
 * colours and a flow of the whole list that re-emits when the table changes.
 */
@SuppressLint("RestrictedApi")
class ColorPickerDao(val database: RoomDatabase) {
    val insertionAdapter = object : EntityInsertionAdapter<ColorPicker>(database) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `color picker` (`id`,`color`,`alpha`,`brightness`) VALUES (nullif(?, 0),?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: ColorPicker) {
            statement.bindLong(1, entity.id)
            statement.bindString(2, entity.color)
            statement.bindLong(3, entity.alpha.toLong())
            statement.bindLong(4, entity.brightness.toLong())
        }
    }

    fun getColorPickerList(): Flow<List<ColorPicker>> =
        CoroutinesRoom.createFlow(database, false, arrayOf("color picker")) {
            query(database, RoomSQLiteQuery.acquire("SELECT * FROM `color picker`", 0), false, null).use { cursor ->
                List(cursor.count) {
                    cursor.moveToNext()
                    ColorPicker(cursor.getLong(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3))
                }
            }
        }
}
