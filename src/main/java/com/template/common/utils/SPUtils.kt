/*
 * Reads and writes Long values in the private "config" preferences file; a missing key reads as 0,
 * and writes are applied asynchronously.
 */
package com.template.common.utils

import android.content.Context

object SPUtils {
    private const val NAME = "config"

    fun getLong(context: Context, key: String): Long =
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getLong(key, 0L)

    fun putLong(context: Context, key: String, value: Long) =
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putLong(key, value).apply()
}
