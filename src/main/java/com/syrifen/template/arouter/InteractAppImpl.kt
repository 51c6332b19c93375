/*
 * Implements InteractApp with fixed values: init does nothing, and the config address and version
 * name are constant strings.
 */
package com.syrifen.template.arouter

import android.content.Context

import com.template.user.arouter.InteractApp

class InteractAppImpl : InteractApp {
    override fun init(context: Context?) {
    }

    override fun getAppConfigUrl(): String? {
        return "http://mock-api.com/YOUR_MOCK_ID.mock/appconfig"
    }

    override fun getVersionName(): String? {
        return "V1.0.0"

    }
}
