package com.template.common.data.db

/** likeId holds the liked item serialized as JSON; type tells which kind of item it is. */
data class Like(var id: Long?, var userId: Long, var likeId: String, var type: String, var time: Long)
