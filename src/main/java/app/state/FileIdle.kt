/*
 * Singleton idle FileResult whose toString always returns the text IDLE.
 */
package app.state

import com.norribex.jaltanor.data.reponse.FileResult

data object FileIdle:FileResult() {
    override fun toString() = "IDLE"
}
