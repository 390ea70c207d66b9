/*
 * FileResult failure holding text in messing, printed as Error(messing=...).
 */
package app.state

import com.norribex.jaltanor.data.reponse.FileResult

data class FileError (val messing:String) :FileResult() {
    override fun toString() = "Error(messing=$messing)"
}
