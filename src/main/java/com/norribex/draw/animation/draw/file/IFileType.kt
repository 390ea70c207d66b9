/*
 * Lists the file kinds TXT, LOG, JPG and PNG, plus a NONE entry.
 */
package com.norribex.draw.animation.draw.file

import androidx.annotation.Keep

@Keep
public enum class IFileType {
    TXT,
    LOG,
    JPG,
    PNG,
    NONE
}
