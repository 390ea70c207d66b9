/*
 * FileResult success pairing a name with a java.io.File; equality compares both fields.
 */
package app.state

import com.norribex.jaltanor.data.reponse.FileResult

import java.io.File

data class FileSuccess (val name:String, val file: File): FileResult() {
    override fun toString() = "Success(name=$name, file=$file)"
}
