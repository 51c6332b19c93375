/*
 * Injects a PlayGroundDetailActivity's extras: inject casts the target to that activity and copies
 * the "businessId" string extra into its public businessId field, leaving null when the extra is
 * absent.
 */
package com.syrifen.template.ui.playground

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this class by name to inject the activity's extras
class `PlayGroundDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if any other object is passed in.
        val substitute = target as PlayGroundDetailActivity
        substitute.businessId = substitute.intent.getStringExtra("businessId")
    }
}
