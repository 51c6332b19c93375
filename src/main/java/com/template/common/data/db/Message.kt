/*
 * One message row; id stays null until insertMessageData stores the row id.
 */
package com.template.common.data.db

data class Message(
    var id: Long?,
    var userId: Long?,
    var title: String,
    var subTitle: String,
    var content: String,
    var time: String,
    var type: Int,
    var isRead: Int
)
