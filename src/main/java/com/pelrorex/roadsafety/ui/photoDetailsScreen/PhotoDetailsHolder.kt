/*
 * Builds a thumbnail URL for one photo detail item from a remote-config template and loads it with
 * Glide into the row's image view, showing a placeholder until the image arrives.
 */
package com.pelrorex.roadsafety.ui.photoDetailsScreen

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.repository.models.photoDetailsModel.PhotoDetailsItemModel
import com.pelrorex.roadsafety.repository.networkConfig.remoteConfig.RemoteConfigManager

class PhotoDetailsHolder(itemView: View): RecyclerView.ViewHolder(itemView){
    /**
     * Puts the item's image path into {{image_path}}, after collapsing each "/0/" segment to "/"
     * (so "a/0/b" becomes "a/b"), and puts the file name into {{file_name}}.
     */
    fun loadPhotoDetailsData(itemModelObject: PhotoDetailsItemModel) {
        //Glide for loading images
        var thumbnailImagePathValue = RemoteConfigManager.getThumbnailImagePathFourByThreeRatioValue().replace("{{image_path}}", itemModelObject.imagePath.toString().replace("/0/", "/"))
            .replace("{{file_name}}", itemModelObject.imageFileName.toString())

        if (itemView.context != null) {
            var requestBuilderObject = Glide.with(itemView.context)
                .load(thumbnailImagePathValue).placeholder(R.drawable.empty_state_loading_placeholder_rect)
            requestBuilderObject.into(itemView.findViewById<ImageView>(R.id.iv_photo_details_image))
        }
    }
}
