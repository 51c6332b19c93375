/*
 * Holds one ground's detail record: its location ids, codes and names, its category, a list of
 * PlayGroundInfo entries and one PlayGroundDetailed object.
 */
package com.template.common.data.net

data class PlayGroundDetail(
        var ground_id: Int,
        var city_id: String,
        var city_code: String,
        var city_name: String,
        var region_id: String,
        var region_code: String,
        var region_name: String,
        var category_name: String,
        var cat_id: Int,
        var data: List<PlayGroundInfo>,
        var detailed:PlayGroundDetailed
)
