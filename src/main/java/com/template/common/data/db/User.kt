/*
 * One user row; queryUser reads its fields by column position.
 */
package com.template.common.data.db

data class User(
    var id: Long?,
    var phoneNumber: String,
    var password: String,
    var nickname: String,
    var avatar: String,
    var gender: Int,
    var signature: String
)
