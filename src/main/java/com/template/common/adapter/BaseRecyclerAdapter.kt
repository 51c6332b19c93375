/*
 * Base list adapter: subclasses supply an item layout and bind rows from mDatas. The adapter owns
 * the list, inflates one BaseRecyclerHolder per row view and sends row taps to a single listener.
 * updateData swaps in a new list and redraws every row.
 */
package com.template.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<T>(private val context: Context) : RecyclerView.Adapter<BaseRecyclerHolder>() {

    protected val mDatas = mutableListOf<T>()

    val datas: List<T> get() = mDatas

    private var onItemClickListener: OnItemClickListener? = null

    abstract fun getItemLayoutId(): Int

    abstract fun onBindView(holder: BaseRecyclerHolder, position: Int)

    fun updateData(list: List<T>) {
        mDatas.clear()
        // addAll copies the elements, so later changes to the caller's list are not seen until the
        // next updateData.
        mDatas.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun getItemCount() = mDatas.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerHolder {
        val holder = BaseRecyclerHolder(LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false))
        // The position is read at tap time, so it follows moves. It is RecyclerView.NO_POSITION
        // (-1) if the row is being removed.
        holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(it, holder.adapterPosition) }
        return holder
    }

    override fun onBindViewHolder(holder: BaseRecyclerHolder, position: Int) = onBindView(holder, position)

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
