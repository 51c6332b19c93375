package com.template.user.manager

import android.content.Context
import com.template.common.data.db.User
import com.template.common.manager.DBDataManager
import com.template.common.utils.SPUtils
import com.template.user.utils.SPKeys

object UserManager {

    /** The logged-in user, or null. */
    var mUser: User? = null

    /** Restores the user whose id the last login stored. */
    fun init(context: Context) {
        val id = SPUtils.getLong(context, SPKeys.getUserInfoKey(context))
        mUser = if (id == 0L) null else DBDataManager.getUserById(id)
    }
}
