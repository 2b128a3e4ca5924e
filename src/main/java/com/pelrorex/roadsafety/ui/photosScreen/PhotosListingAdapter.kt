/*
 * Binds each ItemsModel in the given list to a PhotosListingHolder built from photos_listing_item,
 * and reports row taps by position to a listener set through setListener.
 */
package com.pelrorex.roadsafety.ui.photosScreen

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.repository.models.listingApiModel.ItemsModel

class PhotosListingAdapter(
    var context: Context, private var arrayListOfPhotosListing: ArrayList<ItemsModel>
) :
    RecyclerView.Adapter<PhotosListingHolder>() {
    private var photoItemClickedListenerListener: PhotoListItemClickedListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotosListingHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.photos_listing_item, parent, false);
        return PhotosListingHolder(view);
    }

    override fun getItemCount(): Int {
        // The count follows the list it was given, so appending to that list and notifying the
        // adapter shows the new rows.
        return arrayListOfPhotosListing.size;
    }

    override fun onBindViewHolder(holder: PhotosListingHolder, position: Int) {
        holder.loadPhotosData(arrayListOfPhotosListing[position])
        holder.itemView.setOnClickListener {

            // The position is captured when the row is bound. Taps are ignored until setListener
            // has been called.
            photoItemClickedListenerListener?.onPhotoListItemClicked(position)
        }
    }


    fun setListener(listener: PhotoListItemClickedListener) {
        this.photoItemClickedListenerListener = listener
    }


    interface PhotoListItemClickedListener {
        fun onPhotoListItemClicked(position: Int)
    }

}
