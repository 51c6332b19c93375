/*
 * Maps rows of the user, message, like_data and search_history tables to data classes and back.
 * Reads go through readAll, which turns a cursor into a list and closes it. Inserts build
 * ContentValues and write the new row id back into the object. DatabaseManager.init must have run
 * before any call.
 */
package com.template.common.manager

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.template.common.data.db.Like
import com.template.common.data.db.Message
import com.template.common.data.db.SearchHistory
import com.template.common.data.db.User

/** Reads and writes the app's tables; every value goes in as a parameter. */
object DBDataManager {

    /**
     * This is a getter, not a stored value: each use reads DatabaseManager.db, so a handle
     * reopened by init is picked up.
     */
    private val db get() = DatabaseManager.db

    fun getUserDataByPhoneNumber(phoneNumber: String): User? = queryUser("phone_number = ?", phoneNumber)

    fun getUserById(id: Long): User? = queryUser("id = ?", id.toString())

    private fun queryUser(where: String, vararg args: String): User? =
        db.query("user", null, where, args, null, null, null).readAll {
            // No column list is given, so reading columns 0 to 6 depends on the table's column
            // order matching User's constructor.
            User(it.getLong(0), it.getString(1), it.getString(2), it.getString(3), it.getString(4), it.getInt(5), it.getString(6))
        }.firstOrNull()

    /** Inserts the user, or replaces the one with the same id. */
    fun updateUser(user: User) {
        val values = ContentValues().apply {
            put("id", user.id)
            put("phone_number", user.phoneNumber)
            put("password", user.password)
            put("nickname", user.nickname)
            put("avatar", user.avatar)
            put("gender", user.gender)
            put("signature", user.signature)
        }
        // Receives the row id, or -1 if the insert fails, and stores it in user.id.
        user.id = db.insertWithOnConflict("user", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun insertMessageData(message: Message) {
        val values = ContentValues().apply {
            put("user_id", message.userId)
            put("title", message.title)
            put("sub_title", message.subTitle)
            put("content", message.content)
            put("time", message.time)
            put("type", message.type)
            put("is_read", message.isRead)
        }
        // message.id becomes the new row id, or -1 on failure.
        message.id = db.insert("message", null, values)
    }

    /**
     * A null userId is bound as the text "null".
     */
    fun loadLikeByType(userId: Long?, type: String): List<Like> =
        queryLikes("user_id = ? AND type = ?", userId.toString(), type)

    private fun queryLikes(where: String, vararg args: String): List<Like> =
        db.query("like_data", arrayOf("id", "user_id", "like_id", "type", "time"), where, args, null, null, "id").readAll {
            Like(it.getLong(0), it.getLong(1), it.getString(2), it.getString(3), it.getLong(4))
        }

    /** The stored like, or null when the insert fails. */
    fun insertLike(userId: Long, likeId: String, type: String, time: Long): Like? {
        val values = ContentValues().apply {
            put("user_id", userId)
            put("like_id", likeId)
            put("type", type)
            put("time", time)
        }
        // insert signals failure by returning -1 rather than throwing.
        val id = db.insert("like_data", null, values)
        return if (id == -1L) null else Like(id, userId, likeId, type, time)
    }

    /**
     * Returns true when at least one row was deleted. A like with a null id binds "null" and
     * deletes nothing.
     */
    fun deleteLike(like: Like): Boolean = db.delete("like_data", "id = ?", arrayOf(like.id.toString())) > 0

    /** Newest first. */
    fun getSearchHistoryByType(type: Int): List<SearchHistory> =
        db.query("search_history", arrayOf("id", "content", "type", "time"), "type = ?", arrayOf(type.toString()),
            null, null, "id DESC").readAll {
            // Indices 0 to 3 follow the explicit column list, not the table layout.
            SearchHistory(it.getLong(0), it.getString(1), it.getInt(2), it.getString(3))
        }

    /** A term that is already stored moves to the front (the table replaces it). */
    fun insertSearchHistory(searchHistory: SearchHistory) {
        val values = ContentValues().apply {
            put("content", searchHistory.content)
            put("type", searchHistory.type)
            put("time", searchHistory.time)
        }
        searchHistory.id = db.insert("search_history", null, values)
    }

    /**
     * A null where clause deletes the rows of every type.
     */
    fun deleteSearchHistory() {
        db.delete("search_history", null, null)
    }

    /**
     * use closes the cursor even if row throws. moveToNext starts before the first row, so each
     * row is visited once, and an empty result gives an empty list.
     */
    private fun <T> Cursor.readAll(row: (Cursor) -> T): List<T> = use {
        val list = ArrayList<T>()
        while (moveToNext()) list.add(row(this))
        list
    }
}
