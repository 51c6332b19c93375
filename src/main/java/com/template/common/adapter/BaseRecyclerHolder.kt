/*
 * Row holder whose getView looks the id up again on every call, with no caching, and casts the
 * result to the type the caller asks for.
 */
package com.template.common.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class BaseRecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun <T : View> getView(id: Int): T = itemView.findViewById(id)

    fun setText(id: Int, text: CharSequence?) {
        getView<TextView>(id).text = text
    }
}
