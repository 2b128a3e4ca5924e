/*
 * Fills one full-width listing row from an ItemsModel. loadFullViewVideosData builds a thumbnail
 * URL by substituting the item's image path and file name into a remote-config template, chooses a
 * type badge from the asset type id, hands the URL to Glide for the main image, and sets the title
 * and publish date. Each view is looked up by id on every call, so the method can be rerun
 * whenever the holder is rebound to another item.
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

class VideosListingFullViewHolder(itemView: View)
    : RecyclerView.ViewHolder(itemView) {

    /**
     * A null imagePath or imageFileName becomes the text "null" in the URL through toString; the
     * "/0/" segment of a path such as "a/0/b" is cut to give "a/b".
     */
    fun loadFullViewVideosData(itemModelObject: ItemsModel) {
        // Build the thumbnail URL from the remote config template
        val imagePathPrefixValue = RemoteConfigManager.getThumbnailImagePathValue()
            .replace("{{image_path}}", itemModelObject.imagePath.toString().replace("/0/", "/"))
            .replace("{{file_name}}", itemModelObject.imageFileName.toString())

            itemView.findViewById<ImageView>(R.id.iv_video_icon)
                .visibility=View.VISIBLE

        // Only the News, Photos and Videos ids set a drawable; a null or other id shows none.
        if (itemModelObject.assetTypeId!=null&&itemModelObject.assetTypeId==AssetTypeIdEnumValues.News.assetTypeId){
            itemView.findViewById<ImageView>(R.id.iv_video_icon)
                .setImageResource(R.drawable.news_listing_icon)
        }else if (itemModelObject.assetTypeId!=null&&itemModelObject.assetTypeId== AssetTypeIdEnumValues.Photos.assetTypeId){
            itemView.findViewById<ImageView>(R.id.iv_video_icon)
                .setImageResource(R.drawable.ic_photos_listing_icon)
        }else if (itemModelObject.assetTypeId!=null&&itemModelObject.assetTypeId== AssetTypeIdEnumValues.Videos.assetTypeId){
            itemView.findViewById<ImageView>(R.id.iv_video_icon)
                .setImageResource(R.drawable.video_listing_icon)
        }else{
            // Clearing the badge for a null or unmatched id keeps a recycled row from showing the
            // previous item's icon.
            itemView.findViewById<ImageView>(R.id.iv_video_icon).setImageDrawable(null)
        }

        if (itemView.context!=null){
            Glide.with(itemView.context)
                .load(imagePathPrefixValue)
                .placeholder(R.drawable.empty_state_loading_placeholder_rect)
                .into(itemView.findViewById<ImageView>(R.id.iv_image_received))
        }

        itemView.findViewById<TextView>(R.id.tv_title).text=Utility.stripHtmlTagsFromGivenText(itemModelObject.assetTitle.toString())


        // A null publishedDate sets the text to null, blanking the date.
        itemView.findViewById<TextView>(R.id.tv_date_stamp).text=itemModelObject.publishedDate?.let { DateFormatUtility.dateFormat(it,
            Constants.VIDEOS_SCREEN) }
    }

}
