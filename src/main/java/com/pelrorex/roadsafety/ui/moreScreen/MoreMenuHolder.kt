/*
 * Binds one row of the more menu: it picks the row's icon by comparing the item's id against the
 * ids in MoreMenuItemEnumValues, then shows the item's name as the title. The title is set whether
 * or not an icon matched. The final branch clears the image because RecyclerView reuses holders,
 * so without it a recycled row would keep the icon of the item it showed before.
 */
package com.pelrorex.roadsafety.ui.moreScreen

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.repository.models.moreMenuModel.MoreMenuItems
import com.pelrorex.roadsafety.utils.MoreMenuItemEnumValues

/**
 * The row layout must contain iv_row_menu_icon and tv_row_menu_title, because the lookups below
 * use their results with no null check.
 */
class MoreMenuHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The branches are tried in order and the first match wins. Each one looks up the ImageView
     * again before setting the drawable. For example, an item with the Photos id and visibility
     * true gets more_menu_inactive_photos. The same item with visibility false or null matches no
     * branch, so its icon is cleared.
     */
    fun loadMoreMenuData(singleMenuItem: MoreMenuItems) {

        // The icon is only set for a known menu id whose item is marked visible
        if (singleMenuItem.moreMenuId != null && singleMenuItem.moreMenuId==MoreMenuItemEnumValues.Home.moreMenuItemId && singleMenuItem.moreMenuItemVisible==true) {
            itemView.findViewById<ImageView>(R.id.iv_row_menu_icon)
                .setImageResource(R.drawable.more_menu_inactive_home)
        } else if (singleMenuItem.moreMenuId !=null && singleMenuItem.moreMenuId==MoreMenuItemEnumValues.Fixtures.moreMenuItemId && singleMenuItem.moreMenuItemVisible==true) {
            itemView.findViewById<ImageView>(R.id.iv_row_menu_icon)
                .setImageResource(R.drawable.ic_fixtures_icon)
        } else if (singleMenuItem.moreMenuId !=null  && singleMenuItem.moreMenuId==MoreMenuItemEnumValues.News.moreMenuItemId && singleMenuItem.moreMenuItemVisible==true) {
            itemView.findViewById<ImageView>(R.id.iv_row_menu_icon)
                .setImageResource(R.drawable.more_menu_inactive_news)
        } else if (singleMenuItem.moreMenuId !=null  && singleMenuItem.moreMenuId==MoreMenuItemEnumValues.Photos.moreMenuItemId && singleMenuItem.moreMenuItemVisible==true) {
            itemView.findViewById<ImageView>(R.id.iv_row_menu_icon)
                .setImageResource(R.drawable.more_menu_inactive_photos)
        } else if (singleMenuItem.moreMenuId !=null  &&singleMenuItem.moreMenuId==MoreMenuItemEnumValues.Videos.moreMenuItemId && singleMenuItem.moreMenuItemVisible==true) {
            itemView.findViewById<ImageView>(R.id.iv_row_menu_icon)
                .setImageResource(R.drawable.more_menu_inactive_videos)
        }  else if (singleMenuItem.moreMenuId !=null  && singleMenuItem.moreMenuId==MoreMenuItemEnumValues.AboutUs.moreMenuItemId && singleMenuItem.moreMenuItemVisible==true) {
            itemView.findViewById<ImageView>(R.id.iv_row_menu_icon)
                .setImageResource(R.drawable.more_menu_inactive_about_us)
        } else if (singleMenuItem.moreMenuId !=null  && singleMenuItem.moreMenuId==MoreMenuItemEnumValues.ContactUs.moreMenuItemId && singleMenuItem.moreMenuItemVisible==true) {
            itemView.findViewById<ImageView>(R.id.iv_row_menu_icon)
                .setImageResource(R.drawable.more_menu_contact_us_icon)
        } else if (singleMenuItem.moreMenuId !=null && singleMenuItem.moreMenuId==MoreMenuItemEnumValues.Standings.moreMenuItemId && singleMenuItem.moreMenuItemVisible==true) {
            itemView.findViewById<ImageView>(R.id.iv_row_menu_icon)
                .setImageResource(R.drawable.ic_standings_icon)
        } else if (singleMenuItem.moreMenuId !=null  &&singleMenuItem.moreMenuId==MoreMenuItemEnumValues.Teams.moreMenuItemId && singleMenuItem.moreMenuItemVisible==true) {
            itemView.findViewById<ImageView>(R.id.iv_row_menu_icon)
                .setImageResource(R.drawable.more_menu_team_icon)
        } else if (singleMenuItem.moreMenuId !=null &&singleMenuItem.moreMenuId==MoreMenuItemEnumValues.WebView3.moreMenuItemId && singleMenuItem.moreMenuItemVisible==true) {
            // WebView3 and WebView4 both map to more_menu_webview_icon, so rows with these two ids
            // look the same apart from their titles.
            itemView.findViewById<ImageView>(R.id.iv_row_menu_icon)
                .setImageResource(R.drawable.more_menu_webview_icon)
        } else if (singleMenuItem.moreMenuId !=null &&singleMenuItem.moreMenuId==MoreMenuItemEnumValues.WebView4.moreMenuItemId && singleMenuItem.moreMenuItemVisible==true) {
            itemView.findViewById<ImageView>(R.id.iv_row_menu_icon)
                .setImageResource(R.drawable.more_menu_webview_icon)
        } else if (singleMenuItem.moreMenuId !=null &&singleMenuItem.moreMenuId==MoreMenuItemEnumValues.Fennetic.moreMenuItemId && singleMenuItem.moreMenuItemVisible==true) {
            itemView.findViewById<ImageView>(R.id.iv_row_menu_icon)
                .setImageResource(R.drawable.more_menu_fennetic_icon)
        } else {
            // Any other id, a null id or a visibility other than true shows no icon.
            itemView.findViewById<ImageView>(R.id.iv_row_menu_icon).setImageDrawable(null)
        }
        // This step runs after every branch, so a row whose icon was cleared still shows its name.
        val moreMenuTitle=itemView.findViewById<TextView>(R.id.tv_row_menu_title)
        moreMenuTitle.text=singleMenuItem.moreMenuItemName
    }
}
