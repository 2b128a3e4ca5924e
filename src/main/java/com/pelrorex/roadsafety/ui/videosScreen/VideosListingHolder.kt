/*
 * Fills one standard listing row from an ItemsModel, in the same way as the full-width holder but
 * with the 4:3 thumbnail template and the iv_video_listing_icon badge. loadVideosData builds the
 * image URL, picks the badge drawable from the asset type id, lets Glide load the thumbnail with a
 * placeholder, then writes the HTML-stripped title and the publish date formatted for the videos
 * screen.
 */
package com.pelrorex.roadsafety.ui.videosScreen

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.repository.models.listingApiModel.ItemsModel
import com.pelrorex.roadsafety.repository.networkConfig.remoteConfig.RemoteConfigManager
import com.pelrorex.roadsafety.utils.AssetTypeIdEnumValues
import com.pelrorex.roadsafety.utils.Constants
import com.pelrorex.roadsafety.utils.DateFormatUtility
import com.pelrorex.roadsafety.utils.Utility

class VideosListingHolder(itemView: View)
    : RecyclerView.ViewHolder(itemView) {

    fun loadVideosData(itemModelObject: ItemsModel) {
        // Build the 4:3 thumbnail URL from the remote config template
        val imagePathPrefixValue = RemoteConfigManager.getThumbnailImagePathFourByThreeRatioValue()
            .replace("{{image_path}}", itemModelObject.imagePath.toString().replace("/0/", "/"))
            .replace("{{file_name}}", itemModelObject.imageFileName.toString())

            itemView.findViewById<ImageView>(R.id.iv_video_listing_icon)
                .visibility=View.VISIBLE

        // Only News, Photos and Videos ids set a drawable; a null or any other id leaves the
        // badge's current image in place while it stays visible.
        if (itemModelObject.assetTypeId!=null&&itemModelObject.assetTypeId==AssetTypeIdEnumValues.News.assetTypeId){
            itemView.findViewById<ImageView>(R.id.iv_video_listing_icon)
                .setImageResource(R.drawable.news_listing_icon)
        }else if (itemModelObject.assetTypeId!=null&&itemModelObject.assetTypeId== AssetTypeIdEnumValues.Photos.assetTypeId){
            itemView.findViewById<ImageView>(R.id.iv_video_listing_icon)
                .setImageResource(R.drawable.ic_photos_listing_icon)
        }else if (itemModelObject.assetTypeId!=null&&itemModelObject.assetTypeId== AssetTypeIdEnumValues.Videos.assetTypeId){
            itemView.findViewById<ImageView>(R.id.iv_video_listing_icon)
                .setImageResource(R.drawable.video_listing_icon)
        }

        // The placeholder shows in iv_image_received until Glide finishes loading the URL.
        if (itemView.context!=null){
            Glide.with(itemView.context)
                .load(imagePathPrefixValue)
                .placeholder(R.drawable.empty_state_loading_placeholder_rect)
                .into(itemView.findViewById<ImageView>(R.id.iv_image_received))
        }

        // A null assetTitle is shown as the text "null", since toString runs before tag stripping.
        itemView.findViewById<TextView>(R.id.tv_title).text=Utility.stripHtmlTagsFromGivenText(itemModelObject.assetTitle.toString())


        // The date text becomes null when publishedDate is null.
        itemView.findViewById<TextView>(R.id.tv_date_stamp).text=itemModelObject.publishedDate?.let { DateFormatUtility.dateFormat(it,
            Constants.VIDEOS_SCREEN) }
    }

}
