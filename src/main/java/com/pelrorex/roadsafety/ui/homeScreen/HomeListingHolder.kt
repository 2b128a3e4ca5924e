/*
 * Binds one home listing card for a news, photo or video item. It builds the thumbnail URL from a
 * remote-config template, picks a type icon from assetTypeId and loads the image with Glide behind
 * a placeholder. It then fills the title with HTML tags stripped and the date formatted for the
 * news screen. Each view is looked up by id on every bind.
 */
package com.pelrorex.roadsafety.ui.homeScreen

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

class HomeListingHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun loadLatestHomeData(itemModelObject: ItemsModel) {
        // The template's {{image_path}} and {{file_name}} markers are filled from the item, and
        // "/0/" segments in the path collapse, so "a/0/b/" becomes "a/b/". A null path or file
        // name is inserted as the text "null" through toString().
        var imagePath: String =
            RemoteConfigManager.getThumbnailImagePathFourByThreeRatioValue().replace(
                "{{image_path}}",
                itemModelObject.imagePath.toString().replace("/0/", "/")
            )
                .replace("{{file_name}}", itemModelObject.imageFileName.toString())
        val ivIcon: ImageView = itemView.findViewById(R.id.iv_news_icon)
        // The icon view is made visible for every item before its drawable is chosen by type.
        ivIcon.visibility = View.VISIBLE
        // Only the News, Photos and Videos type ids set a drawable; any other id keeps whatever
        // the icon view already shows.
        when (itemModelObject.assetTypeId) {
            AssetTypeIdEnumValues.News.assetTypeId ->
                itemView.findViewById<ImageView>(R.id.iv_news_icon)
                    .setImageResource(R.drawable.news_listing_icon)
            AssetTypeIdEnumValues.Photos.assetTypeId ->
                itemView.findViewById<ImageView>(R.id.iv_news_icon)
                    .setImageResource(R.drawable.ic_photos_listing_icon)
            AssetTypeIdEnumValues.Videos.assetTypeId ->
                itemView.findViewById<ImageView>(R.id.iv_news_icon)
                    .setImageResource(R.drawable.video_listing_icon)
        }
        if (itemView.context != null) {
            Glide.with(itemView.context)
                .load(imagePath)
                .placeholder(R.drawable.empty_state_loading_placeholder_rect)
                .into(itemView.findViewById<ImageView>(R.id.iv_image_received))
        }
        // The title goes through Utility.stripHtmlTagsFromGivenText before display; a null title
        // first becomes the text "null".
        itemView.findViewById<TextView>(R.id.tv_title).text =
            Utility.stripHtmlTagsFromGivenText(itemModelObject.assetTitle.toString())
        // With no publishedDate the let yields null, which leaves the date field empty.
        itemView.findViewById<TextView>(R.id.tv_date_stamp).text =
            itemModelObject.publishedDate?.let {
                DateFormatUtility.dateFormat(
                    it,
                    Constants.NEWS_SCREEN
                )
            }
    }
}
