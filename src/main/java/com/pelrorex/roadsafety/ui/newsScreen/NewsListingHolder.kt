/*
 * Binds one news item into the standard list row, and differs from the full-view holder only in
 * using the 4:3 thumbnail template from remote config. The image URL is built and loaded through
 * Glide, with a placeholder shown until it arrives. The title is stripped of HTML tags, and the
 * date is formatted for the news screen.
 */
package com.pelrorex.roadsafety.ui.newsScreen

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

class NewsListingHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun loadNewsData(itemModelObject : ItemsModel){

        // Same substitution as the full view: each "/0/" in imagePath becomes "/" before it fills
        // {{image_path}}.
        val newsImages = RemoteConfigManager.getThumbnailImagePathFourByThreeRatioValue()
                .replace("{{image_path}}", itemModelObject.imagePath.toString().replace("/0/","/"))
                .replace("{{file_name}}",itemModelObject.imageFileName.toString())
        if(itemView.context != null) {
           Glide.with(itemView.context)
                   .load(newsImages)
                   .placeholder(R.drawable.empty_state_loading_placeholder_rect)
                   .into(itemView.findViewById<ImageView>(R.id.iv_image_received))
        }
        itemView.findViewById<TextView>(R.id.tv_title).text = Utility.stripHtmlTagsFromGivenText(itemModelObject.assetTitle.toString())
        itemView.findViewById<TextView>(R.id.tv_date_stamp).text = itemModelObject.publishedDate?.let {
            DateFormatUtility.dateFormat(it,Constants.NEWS_SCREEN)
        }
    }
}
