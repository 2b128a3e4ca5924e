/*
 * Binds a list of more-menu entries to RecyclerView rows and passes row taps to a registered
 * listener. Each row is inflated from more_menu_row_item into a MoreMenuHolder, which fills itself
 * from the entry at its position. The tap handler set during binding reports that position and
 * entry to whatever listener setListener last stored.
 */
package com.pelrorex.roadsafety.ui.moreScreen

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.repository.models.moreMenuModel.MoreMenuItems

class MoreMenuAdapter(
    var context: Context, var arrayListOfMoreMenuItems: ArrayList<MoreMenuItems>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setListener is called, so taps before then do nothing.
     */
    var moreMenuItemClickedListener: MoreMenuItemClickedListener? = null


    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        return MoreMenuHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.more_menu_row_item, parent, false)
        )
    }

    /**
     * The count is read from the list reference held now, so callers that change the list must
     * notify the adapter.
     */
    override fun getItemCount(): Int {
        return arrayListOfMoreMenuItems.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MoreMenuHolder -> {
                holder.loadMoreMenuData(arrayListOfMoreMenuItems[position])
            }

        }

        // The handler captures the position given at bind time and reads the entry from the list
        // only when the row is tapped.
        holder.itemView.setOnClickListener {
            moreMenuItemClickedListener?.onMenuItemClicked(
                position, arrayListOfMoreMenuItems[position]
            )
        }
    }

    interface MoreMenuItemClickedListener {
        fun onMenuItemClicked(position: Int, menuItem: MoreMenuItems)
    }

    fun setListener(listener: MoreMenuItemClickedListener) {
        this.moreMenuItemClickedListener = listener
    }
}
