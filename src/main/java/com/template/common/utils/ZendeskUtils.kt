package com.template.common.utils

import android.content.Context
import zendesk.core.Zendesk

/** The customer-service SDK. */
object ZendeskUtils {
    // The support desk's account; empty until one is set up
    private const val ZENDESK_URL = ""
    private const val APP_ID = ""
    private const val CLIENT_ID = ""

    fun init(context: Context) {
        Zendesk.INSTANCE.init(context.applicationContext, ZENDESK_URL, APP_ID, CLIENT_ID)
    }
}
