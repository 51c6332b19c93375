package com.template.user.utils

import android.content.Context

object SPKeys {
    /** The key of the logged-in user's id. */
    fun getUserInfoKey(context: Context) = "${context.packageName}.user_id"
}
