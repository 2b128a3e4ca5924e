/*
 * Shows photo listing items in a RecyclerView, inflating one photos_listing_item row per entry and
 * letting PhotosListingHolder fill it. A click on a row reports only its index to the listener set
 * through setListener, so the receiver has to map that index back to its own list.
 */
package com.pelrorex.roadsafety.ui.photosScreen

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.repository.models.listingApiModel.ItemsModel

import java.util.ArrayList

class PhotoListingAdapter(var context: Context, private val arrayListOfPhotosListing: ArrayList<ItemsModel>) : RecyclerView.Adapter<PhotosListingHolder>() {

    /**
     * Null until setListener runs, so clicks before then are ignored; a later call replaces the
     * earlier listener.
     */
    private var photoItemClickedListenerListener: PhotoListItemClickedListener? = null;

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotosListingHolder {
        val rowView = LayoutInflater.from(context).inflate(R.layout.photos_listing_item, parent, false)
        return PhotosListingHolder(rowView)
    }

    override fun getItemCount(): Int {
        return arrayListOfPhotosListing.size
    }

    override fun onBindViewHolder(holder: PhotosListingHolder, position: Int) {
        holder.loadPhotosData(arrayListOfPhotosListing[position])

        // The listener field is read when the click happens, not at bind time, so a listener set
        // after binding still receives clicks.
        holder.itemView.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    photoItemClickedListenerListener?.onPhotoListItemClicked(position)
                }

            }
        )
    }

    interface PhotoListItemClickedListener {
        fun onPhotoListItemClicked(position: Int)
    }

    fun setListener(listener: PhotoListItemClickedListener){
        photoItemClickedListenerListener = listener
    }

}
