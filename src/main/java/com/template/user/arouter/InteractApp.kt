package com.template.user.arouter

import com.alibaba.android.arouter.facade.template.IProvider

/** What the app tells the user module; ARouterUtil.newInteract() fetches it by its route. */
interface InteractApp : IProvider {
    fun getAppConfigUrl(): String?

    fun getVersionName(): String?
}
