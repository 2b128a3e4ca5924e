/*
 * Binds one photo listing item to a recycled RecyclerView row. It builds a thumbnail URL from a
 * remote-config template, loads the URL with Glide, and fills the title, date and count views.
 * Each call sets visibility explicitly, so a reused row does not keep state from an earlier item.
 */
package com.pelrorex.roadsafety.ui.photosScreen

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.repository.models.listingApiModel.ItemsModel
import com.pelrorex.roadsafety.repository.networkConfig.remoteConfig.RemoteConfigManager
import com.pelrorex.roadsafety.utils.Constants
import com.pelrorex.roadsafety.utils.DateFormatUtility
import com.pelrorex.roadsafety.utils.Utility

class PhotosListingHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun loadPhotosData(itemModelObject: ItemsModel) {
        // Fills the {{image_path}} and {{file_name}} slots of the template, and "/0/" in the path
        // becomes "/", so "a/0/b" becomes "a/b". A null field turns into the text "null".
        val thumbnail_image_url_value =
            RemoteConfigManager.getThumbnailImagePathValue().replace(
                "{{image_path}}", itemModelObject.imagePath.toString().replace("/0/", "/")
            ).replace("{{file_name}}", itemModelObject.imageFileName.toString())
        (itemView.findViewById(R.id.iv_photo_icon) as ImageView).visibility = View.VISIBLE
        (itemView.findViewById(R.id.iv_photo_icon) as ImageView).setImageResource(
            R.drawable.bottom_menu_photos_icon
        )
        if (itemView.context != null) {
            Glide.with(itemView.context).load(thumbnail_image_url_value)
                .placeholder(R.drawable.empty_state_loading_placeholder_rect)
                .into(itemView.findViewById<ImageView>(R.id.iv_image_received)!!)
        }
        (itemView.findViewById(R.id.tv_title) as TextView).text =
            Utility.stripHtmlTagsFromGivenText(itemModelObject.assetTitle.toString())
        (itemView.findViewById(R.id.tv_date_stamp) as TextView).text =
            itemModelObject.publishedDate?.let {
                // A null publishedDate skips formatting and leaves the date view with no text.
                DateFormatUtility.dateFormat(
                    it, Constants.PHOTOS_SCREEN
                )
            }
        (itemView.findViewById(R.id.tv_photo_count) as TextView).visibility = View.VISIBLE
        (itemView.findViewById(R.id.tv_photo_count) as TextView).text =
            itemModelObject.totalAssets?.plus(1)?.toString()
    }
}
