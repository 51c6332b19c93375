/*
 * Holds one PlayGroundInfo summary record; latitude, longitude, price and comment_avg are Strings,
 * so callers must parse them before doing arithmetic or numeric sorting.
 */
package com.template.common.data.net

data class PlayGroundInfo(
    var category_name: String,
    var category_id: String,
    var business_id: String,
    var address: String,
    var name: String,
    var latitude: String,
    var longitude: String,
    var price: String,
    var icon_url_pc: String,
    var first_chart: String,
    var comment_avg: String
)
