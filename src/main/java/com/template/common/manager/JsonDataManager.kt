package com.template.common.manager

import com.google.gson.Gson

/** Data that ships as JSON in src/main/assets. */
object JsonDataManager {

    /** The venue category titles, in tab order. */
    fun getPlayGroundTitles(): List<String> =
        DatabaseManager.context.assets.open("playground_titles.json").reader().use {
            Gson().fromJson(it, Array<String>::class.java).toList()
        }
}
