/*
 * Binds one photo into a horizontal scroll row by filling the thumbnail template from remote
 * config with the photo's path and file name, then loading the resulting URL with Glide behind a
 * placeholder.
 */
package com.pelrorex.roadsafety.ui.photoDetailsHorizontalScrolling

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.repository.models.photoDetailsModel.PhotoDetailsItemModel
import com.pelrorex.roadsafety.repository.networkConfig.remoteConfig.RemoteConfigManager

class PhotoDetailsHorizontalHolder (itemView: View) : RecyclerView.ViewHolder(itemView){
    fun loadPhotoDetailsOnHorizontalScrolling(photoDetails : PhotoDetailsItemModel){
        // Each "/0/" segment in imagePath is reduced to "/", so "gallery/0/x" becomes "gallery/x",
        // before the {{image_path}} substitution.
        val photoDetailsImages = RemoteConfigManager.getThumbnailImagePathValue()
                .replace("{{image_path}}",photoDetails.imagePath.toString().replace("/0/","/"))
                .replace("{{file_name}}",photoDetails.imageFileName.toString())

        if(itemView.context != null) {
            Glide.with(itemView.context)
                    .load(photoDetailsImages)
                    .placeholder(R.drawable.empty_state_loading_placeholder_rect)
                    .into(itemView.findViewById<ImageView>(R.id.iv_single_photo_detail))
        }

    }
}
