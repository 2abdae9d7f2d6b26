/*
 * Shows filter items as rows of text in a RecyclerView and reports a tapped row to the listener
 * with its position and item. Selected items get a fixed light-blue text colour and all others
 * white. The adapter keeps the caller's list rather than a copy, so clear and addAll change that
 * list and then redraw every row.
 */
package com.telratix.loopdandroid.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.model.AppPage

class PartnersFilteringDialogAdapter(val context: Context, val itemList: MutableList<AppPage.FilterItem>, val listener: PartnersFilteringDialogAdapter.OnItemSelectListener) : RecyclerView.Adapter<PartnersFilteringDialogAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: PartnersFilteringDialogAdapter.ViewHolder, position: Int) {
        holder.initWithData(itemList[position])

        holder.view.setOnClickListener {
            // The position and item are the ones captured when this row was last bound. A row gets
            // a fresh listener on each rebind.
            listener.onItemSelect(position, holder.item)
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartnersFilteringDialogAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.partner_filtering_dialog_list_item, parent, false)

        return ViewHolder(view)
    }

    fun clear() {
        itemList.clear()
        notifyDataSetChanged()
    }

    fun addAll(itemList: List<AppPage.FilterItem>) {
        this.itemList.addAll(itemList)
        notifyDataSetChanged()
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Set by initWithData, which onBindViewHolder calls before it installs the click listener.
         * A click can therefore never read it uninitialized.
         */
        lateinit var item: AppPage.FilterItem

        fun initWithData(item: AppPage.FilterItem) {
            this.item = item
            view.findViewById<TextView>(R.id.text).setText(item.name)

            // Both branches set a colour, so a recycled row never keeps the highlight from the
            // item it showed before.
            if (item.selected) {
                view.findViewById<TextView>(R.id.text).setTextColor(0xFF4ABBEE.toInt())
            }
            else {
                view.findViewById<TextView>(R.id.text).setTextColor(Color.WHITE)
            }
        }
    }

    interface OnItemSelectListener {
        fun onItemSelect(position: Int, item: AppPage.FilterItem)
    }
}
