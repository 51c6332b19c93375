/*
 * Formats the current moment, on each read, as yyyy-MM-dd HH:mm:ss in the China locale.
 */
package com.template.common.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    /** Now, as yyyy-MM-dd HH:mm:ss. */
    val currDate: String
        get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date())
}
