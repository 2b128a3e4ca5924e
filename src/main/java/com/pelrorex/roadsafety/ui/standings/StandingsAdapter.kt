/*
 * Shows a list of Team objects as standings rows: each bind fills the text fields from the item at
 * that position, loads a logo with Glide from a Remote Config URL template, and colours the row's
 * bottom view. There is a single view type, and the row count always follows arrayList.
 */
package com.pelrorex.roadsafety.ui.standings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.repository.networkConfig.remoteConfig.RemoteConfigManager

import java.util.ArrayList

class StandingsAdapter(
    var ctx: Context,
    var arrayList: ArrayList<Team>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds no view references, so every bind looks up each child by id.
     */
    class ViewHolderContent(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(ctx).inflate(
            R.layout.standings_item,
            parent, false
        )
        return ViewHolderContent(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        (holder.itemView.findViewById<TextView>(R.id.team_rank_text)).text =
            arrayList[position].pos
        (holder.itemView.findViewById<TextView>(R.id.matches_played_text)).text =
            arrayList[position].p

        // w, l and t are joined with dashes: 5, 2 and 1 become "5-2-1".
        val wins = arrayList[position].w
        val losses = arrayList[position].l
        val tie = arrayList[position].t

        (holder.itemView.findViewById<TextView>(R.id.teams_stats_text)).text =
            "$wins-$losses-$tie"

        (holder.itemView.findViewById<TextView>(R.id.teams_nrr_text)).text =
            arrayList[position].nrr

        (holder.itemView.findViewById<TextView>(R.id.total_points_text)).text =
            arrayList[position].pts

        // The "{{team_id}}" placeholder in the template gets the item's id; a template ending
        // "/{{team_id}}.png" with id "14" ends "/14.png". Every occurrence is replaced.
        val newUrl =
            RemoteConfigManager.getStandingsTeamLogo().replace("{{team_id}}", arrayList[position].id)
        if (holder.itemView.context != null) {
            Glide
                .with(holder.itemView.context)
                .load(newUrl)
                .placeholder(R.drawable.empty_state_loading_placeholder_rect)
                .into(holder.itemView.findViewById<ImageView>(R.id.img_team))
        }

        // Only the second row, position 1, gets the highlight colour; all others are set back to
        // the default, since recycled holders keep the last colour.
        if (position == 1) {
            holder.itemView.findViewById<View>(R.id.bottom_view).setBackgroundColor(
                ctx.resources.getColor(R.color.standings_row_highlight_color)
            )
        } else {
            holder.itemView.findViewById<View>(R.id.bottom_view).setBackgroundColor(
                ctx.resources.getColor(R.color.standings_row_default_color)
            )
        }

    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }
}
