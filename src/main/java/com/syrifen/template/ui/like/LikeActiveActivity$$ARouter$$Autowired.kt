/*
 * Copies the "type" string extra from a LikeActiveActivity's launching intent into its type field
 * when ARouter injects autowired fields.
 */
package com.syrifen.template.ui.like

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `LikeActiveActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as LikeActiveActivity
        // A missing extra leaves type null, which makes loadData in the activity return without
        // loading anything.
        substitute.type = substitute.intent.getStringExtra("type")
    }
}
