/*
 * Binds news items to rows for a RecyclerView, using a full-width layout for position 0 and a
 * regular row layout for the rest. getItemViewType picks the type by position, and
 * onCreateViewHolder inflates the matching holder. onBindViewHolder fills the holder from the
 * list. Taps are forwarded by position to the registered NewsListingItemClickedListener.
 */
package com.pelrorex.roadsafety.ui.newsScreen

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.repository.models.listingApiModel.ItemsModel
import com.pelrorex.roadsafety.utils.Constants

/**
 * The list is the caller's own instance, so items the caller appends appear after a notify call.
 */
class NewsListingAdapter(var context: Context, private var arrayListOfNewsListing: ArrayList<ItemsModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var newsListingListener: NewsListingItemClickedListener? = null

    interface NewsListingItemClickedListener {
        fun onNewsListItemClicked(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            Constants.FULL_VIEW -> viewHolder = NewsListingFullViewHolder(LayoutInflater.from(context).inflate(R.layout.news_full_view_listing_item, parent, false))
            Constants.SPAN_VIEW -> viewHolder = NewsListingHolder(LayoutInflater.from(context).inflate(R.layout.news_listing_item, parent, false))
            else -> viewHolder = NewsListingHolder(LayoutInflater.from(context).inflate(R.layout.news_listing_item, parent, false))
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        return arrayListOfNewsListing.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Position 0 is bound only when its holder is the full-view type. Any other
        // NewsListingHolder uses the regular binding.
        if (position == 0 && holder is NewsListingFullViewHolder) {
            (holder).loadFullViewNewsData(arrayListOfNewsListing[position])
        } else if (holder is NewsListingHolder) {
            (holder).loadNewsData(arrayListOfNewsListing[position])
        }

        // The click listener is replaced on each bind with the position of this bind. Nothing is
        // reported until a listener is set.
        holder.itemView.setOnClickListener {
            newsListingListener?.onNewsListItemClicked(position)
        }

    }

    fun setNewsListingListener(listener: NewsListingItemClickedListener) {
        this.newsListingListener = listener
    }

    override fun getItemViewType(position: Int): Int {
        // Only the first item gets FULL_VIEW. With three items, the types are FULL_VIEW, SPAN_VIEW
        // and SPAN_VIEW.
        if(position == 0) {
            return Constants.FULL_VIEW
        } else {
            return Constants.SPAN_VIEW
        }
    }
}
