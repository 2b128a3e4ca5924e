/*
 * Renders a list of photo detail items in a RecyclerView, inflating one row per item and having
 * PhotoDetailsHolder load each row's image. A click on a row is passed to one optional listener,
 * together with the row index and the whole backing list, so the receiver can open the tapped item
 * within its list. The adapter keeps the list by reference and does not modify it.
 */
package com.pelrorex.roadsafety.ui.photoDetailsScreen

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.repository.models.photoDetailsModel.PhotoDetailsItemModel

import java.util.ArrayList

class PhotoDetailsAdapter(var context: Context, private val arrayListOfPhotoDetails: ArrayList<PhotoDetailsItemModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setPhotoDetailsSingleItemClickListener is called, so row clicks before then
     * do nothing.
     */
    private var photoDetailsItemClickListener: PhotoDetailsSingleItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val rowView = LayoutInflater.from(context).inflate(R.layout.photo_details_listing_item, parent, false)
        return PhotoDetailsHolder(rowView)
    }

    override fun getItemCount(): Int {
        return arrayListOfPhotoDetails.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is PhotoDetailsHolder)
            holder.loadPhotoDetailsData(arrayListOfPhotoDetails[position])

        holder.itemView.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    photoDetailsItemClickListener?.onPhotoDetailsSingleItemClicked(position, arrayListOfPhotoDetails)
                }

            }
        )
    }

    interface PhotoDetailsSingleItemClickListener {
        fun onPhotoDetailsSingleItemClicked(position: Int, arrayListOfPhotoDetails: ArrayList<PhotoDetailsItemModel>)
    }

    fun setPhotoDetailsSingleItemClickListener(listener: PhotoDetailsSingleItemClickListener){
        this.photoDetailsItemClickListener = listener
    }
}
