/*
 * Keeps its own copy of the rows and hands each row to the subclass's convert, along with the
 * holder's binding and the position; viewHolder builds the holders.
 */
package com.talnetor.base

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A list adapter whose rows are bindings: the subclass makes the holder and fills each row.
 */
abstract class BaseRVAdapter<T, VB : ViewBinding> : RecyclerView.Adapter<BaseViewHolder<VB>>() {
    private val items = ArrayList<T>()

    @SuppressLint("NotifyDataSetChanged")
    fun setupData(list: List<T>) {
        // The list is copied, so later changes to the caller's list show only after the next
        // setupData, which redraws every row.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    abstract fun convert(binding: VB, item: T, position: Int)

    abstract fun viewHolder(parent: ViewGroup): BaseViewHolder<VB>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = viewHolder(parent)

    override fun onBindViewHolder(holder: BaseViewHolder<VB>, position: Int) = convert(holder.binding, items[position], position)

    override fun getItemCount() = items.size
}
