/*
 * One search_history row, filled in column order by getSearchHistoryByType.
 */
package com.template.common.data.db

data class SearchHistory(var id: Long?, var content: String, var type: Int, var time: String)
