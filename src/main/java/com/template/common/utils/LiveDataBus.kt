/*
 * Hands out one shared MutableLiveData per string key from a single instance, creating it on first
 * request, so code that posts and code that observes meet by key alone.
 */
package com.template.common.utils

import androidx.lifecycle.MutableLiveData

/** Events between screens: one MutableLiveData a key. */
class LiveDataBus private constructor() {

    private val bus = HashMap<String, MutableLiveData<Any?>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> with(key: String, type: Class<T>): MutableLiveData<T> =
        bus.getOrPut(key) { MutableLiveData() } as MutableLiveData<T>

    companion object {
        private val instance = LiveDataBus()

        fun get() = instance
    }
}
