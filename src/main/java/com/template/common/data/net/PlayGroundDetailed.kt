/*
 * Holds the detail fields of one playground record as mutable values: every text field is a
 * non-null String, and the images come as a list of strings.
 */
package com.template.common.data.net

/**
 * As a data class, equality and hashCode compare every field, including imgs, so changing any var
 * after storing an instance in a hash set breaks lookups.
 */
data class PlayGroundDetailed(
    var ground_id: Int,
    var telephone: String,
    var kindly_reminder: String,
    var bus_pass: String,
    var subway: String,
    var floor_board: String,
    var lamplight: String,
    var resting_area: String,
    var equipment_rental: String,
    var equipment_maintenance: String,
    var more_services: String,
    var venue_sale: String,
    var bath_facilities: String,
    var invoice: String,
    var park: String,
    var imgs: List<String>
)
