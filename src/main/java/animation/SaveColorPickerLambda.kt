/*
 * Inserts one colour through the DAO's insertion adapter inside a database transaction.
 */
package animation

import com.norribex.jaltanor.data.model.ColorPicker

class SaveColorPickerLambda(
    private val viewModel: CanvasViewModel,
    private val colorPicker: ColorPicker
) {
    suspend fun run() {

        val colorPickerDao = viewModel.repository.database.colorPickerDao()
        val database = colorPickerDao.database
        // This check runs before beginTransaction is called.
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            colorPickerDao.insertionAdapter.insert(colorPicker)
            // If insert throws, this line is skipped, so endTransaction in finally rolls the
            // insert back.
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}
