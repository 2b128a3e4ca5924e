/*
 * Binds a list of ItemsModel to a RecyclerView, giving position 0 a full-width layout and every
 * other position the regular grid layout. getItemViewType picks the type from the position alone,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder passes the item
 * at that position to the holder. Taps are reported by position to the one listener set through
 * setVideoClickedListener.
 */
package com.pelrorex.roadsafety.ui.videosScreen

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.repository.models.listingApiModel.ItemsModel
import com.pelrorex.roadsafety.utils.Constants

/**
 * The list passed in is read directly on each count and bind, so items the caller appends show up
 * after notifyDataSetChanged.
 */
class VideosListingAdapter(var context: Context,private var arrayListOfVideosListing : ArrayList<ItemsModel>):RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var videoItemClickedListener : VideoItemClickedListener?=null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when(viewType){
            Constants.FULL_VIEW -> {
                val view = LayoutInflater.from(context).inflate(R.layout.videos_full_view_listing_item,parent,false)
                return VideosListingFullViewHolder(view)
            }
            Constants.SPAN_VIEW -> {
                val view = LayoutInflater.from(context).inflate(R.layout.videos_listing_item,parent,false)
                return VideosListingHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(context).inflate(R.layout.videos_listing_item,parent,false)
                return VideosListingHolder(view)
            }

        }

    }

    override fun getItemCount(): Int {
        return arrayListOfVideosListing.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItemViewType gives FULL_VIEW only to position 0, so every other position arrives with
        // a VideosListingHolder.
        if(position==0 && holder is VideosListingFullViewHolder){
            holder.loadFullViewVideosData(arrayListOfVideosListing[position])
        }else if(holder is VideosListingHolder){
            holder.loadVideosData(arrayListOfVideosListing[position])
        }

        // The listener is looked up when the tap happens, so one set after binding still receives
        // taps; with none set, taps are ignored.
        holder.itemView.setOnClickListener {
            videoItemClickedListener?.onVideoItemClickedListener(position)
        }

    }

    fun setVideoClickedListener( listener : VideoItemClickedListener){
        this.videoItemClickedListener = listener
    }

    override fun getItemViewType(position: Int): Int {
       return when(position){
            0 -> Constants.FULL_VIEW
            else -> Constants.SPAN_VIEW
        }
    }

    interface VideoItemClickedListener{
        fun onVideoItemClickedListener(position: Int)
    }
}
