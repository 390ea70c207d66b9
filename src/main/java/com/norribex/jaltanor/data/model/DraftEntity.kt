/*
 * A mutable draft record holding a name, cover path, JSON data, type, selection flag and
 * timestamps.
 */
package com.norribex.jaltanor.data.model

import androidx.annotation.Keep

@Keep
class DraftEntity() {
    var id: Long = 0L
    var name: String = ""
    var coverPath: String = ""
    var jsonData: String = ""
    var createTime: String = ""
    var draftType: String = ""
    var isSelected: Boolean = false
    var modifyTime: Long = 0L
}
