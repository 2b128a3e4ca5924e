/*
 * Feeds the horizontal fixtures rail on the home screen. It inflates one fixtures_listing_item
 * card per FixturesMatchesModel and narrows each card to a fraction of the rail's width. It then
 * hands the model at each position to FixturesRailViewHolder for binding. The list is read
 * directly on every count and bind, so entries the owner replaces in it appear after a notify
 * call.
 */
package com.pelrorex.roadsafety.ui.homeScreen

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.repository.models.fixturesModel.FixturesMatchesModel

import java.util.ArrayList

/**
 * The adapter keeps the list instance it is given, so its size and contents follow any edits the
 * owner makes to that same list.
 */
class FixturesRailAdapter(private var arrayListOfFixturesListing: ArrayList<FixturesMatchesModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.fixtures_listing_item,
            parent, false
        )
        val params: ViewGroup.LayoutParams = view.layoutParams
        // Each card is 85% of the parent's width, so a 1000px parent gives 850px cards. The
        // measured width is set before the first layout creates the cards.
        params.width = (parent.measuredWidth * 0.85).toInt()
        view.layoutParams = params
        return FixturesRailViewHolder(view)
    }

    override fun getItemCount(): Int {
        return arrayListOfFixturesListing.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only returns FixturesRailViewHolder, so this check acts as the smart
        // cast that exposes loadFixturesRailData.
        if (holder is FixturesRailViewHolder) {
            var itemObject = arrayListOfFixturesListing[position]
            holder.loadFixturesRailData(itemObject)
        }
    }
}
