/*
 * Feeds a horizontally scrolling RecyclerView with photo details, inflating
 * photo_details_horizontal_scroll_item for each row and delegating binding to
 * PhotoDetailsHorizontalHolder. The item count follows the size of the backing list, so the caller
 * must notify the adapter after changing arrayListOfPhotoDetails. A share-icon listener can be
 * registered through the setter.
 */
package com.pelrorex.roadsafety.ui.photoDetailsHorizontalScrolling

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.repository.models.photoDetailsModel.PhotoDetailsItemModel

import java.util.ArrayList

class PhotoDetailsHorizontalAdapter constructor(var context: Context,var arrayListOfPhotoDetails : ArrayList<PhotoDetailsItemModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var photoDetailsHorizontalListener : OnPhotoDetailsHorizontalListener? = null

    /**
     * viewType is ignored, so every row uses the same layout and holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view : View = LayoutInflater.from(context).inflate(R.layout.photo_details_horizontal_scroll_item,parent,false)
        return PhotoDetailsHorizontalHolder(view)
    }
    override fun getItemCount(): Int {
        return arrayListOfPhotoDetails.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Holders of any other type are left unbound; onCreateViewHolder only produces
            // PhotoDetailsHorizontalHolder.
            when(holder){
                is PhotoDetailsHorizontalHolder -> {
                    val photoDetails = arrayListOfPhotoDetails[position]
                    holder.loadPhotoDetailsOnHorizontalScrolling(photoDetails)
                }
            }
    }

    fun setPhotoDetailsHorizontalListener(listener: OnPhotoDetailsHorizontalListener){
        this.photoDetailsHorizontalListener = listener
    }

    interface OnPhotoDetailsHorizontalListener{
        fun onPhotoDetailsShareIconClicked()
    }
}
