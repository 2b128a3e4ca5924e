/*
 * Backs the main home listing grid. Each position is its own view type, and the layout comes from
 * that number modulo 5: one full-width video card, two home news-style cards, then two compact
 * video cards, repeating. Binding picks the matching load method from the holder's class. Every
 * bound row reports clicks by position to an optional HomeListingItemClickedListener that the host
 * registers. The item list is read live, so items appended to it show after a notify call.
 */
package com.pelrorex.roadsafety.ui.homeScreen

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.repository.models.listingApiModel.ItemsModel
import com.pelrorex.roadsafety.ui.videosScreen.VideosListingFullViewHolder
import com.pelrorex.roadsafety.ui.videosScreen.VideosListingHolder

import java.util.ArrayList

class HomeListingAdapter(
    var context: Context,
    private var arrayListOfLatestContentListing: ArrayList<ItemsModel>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the position itself (see getItemViewType), so position 0 or 5 gives a
        // full-view video card, 6 and 7 give home listing cards, and 8 and 9 give compact video
        // cards.
        when (viewType % 5) {
            0 -> {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.videos_full_view_listing_item,
                    parent, false
                )
                return VideosListingFullViewHolder(view)
            }
            1 -> {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.home_listing_item, parent, false)
                return HomeListingHolder(view)
            }
            2 -> {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.home_listing_item, parent, false)
                return HomeListingHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.videos_listing_item,
                    parent, false
                )
                return VideosListingHolder(view)
            }
        }
    }

    override fun getItemId(position: Int): Long {
        // Items without an assetId all report the same id, 0.
        return arrayListOfLatestContentListing[position].assetId ?: 0L
    }

    override fun getItemCount(): Int {
        return arrayListOfLatestContentListing.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each holder class has one load method, and this chain covers the three classes
        // onCreateViewHolder can return.
        if (holder is VideosListingFullViewHolder) {
            val itemObject = arrayListOfLatestContentListing[position]
            holder.loadFullViewVideosData(itemObject)
        } else if (holder is HomeListingHolder) {
            val itemObject = arrayListOfLatestContentListing[position]
            holder.loadLatestHomeData(itemObject)
        } else if (holder is VideosListingHolder) {
            val itemObject = arrayListOfLatestContentListing[position]
            holder.loadVideosData(itemObject)
        }
        // The click listener is set again on every bind and captures the position passed to that
        // bind. With no listener registered, a click does nothing.
        holder.itemView.setOnClickListener {
            homeListItemClickedListener?.onHomeListingItemClicked(position)
        }
    }


    private var homeListItemClickedListener: HomeListingItemClickedListener? =
        null

    /**
     * Until this is called, row clicks are ignored.
     */
    fun setHomeListingClickedListener(newsListItemClickedListener: HomeListingItemClickedListener) {
        this.homeListItemClickedListener = newsListItemClickedListener
    }

    interface HomeListingItemClickedListener {
        fun onHomeListingItemClicked(itemPosition: Int)
    }


    /**
     * Returning the position gives every row its own view type. RecyclerView therefore only reuses
     * a holder for the same position, and onCreateViewHolder receives the position as viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

}
