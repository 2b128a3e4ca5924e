/*
 * Shows the caller's ArrayList of fixtures without copying it. getItemCount and each bound row
 * read that list live, so when the owner replaces an element and calls notifyItemChanged for its
 * index, that row shows the new fixture.
 */
package com.pelrorex.roadsafety.ui.fixturesScreen

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.repository.models.fixturesModel.FixturesMatchesModel

import java.util.ArrayList

/**
 * Adapter for the fixtures screen; one full-width FixturesMatchesModel row each (the row layout is
 * match_parent), in list order.
 */
class FixturesListingAdapter(private var arrayListOfFixturesListing: ArrayList<FixturesMatchesModel>) :
    RecyclerView.Adapter<FixturesListingViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FixturesListingViewHolder {
        // Inflating against the parent without attaching gives the row the parent's layout params,
        // so its match_parent width takes effect.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.fixtures_listing_item,
            parent, false
        )
        return FixturesListingViewHolder(view)
    }

    override fun getItemCount(): Int {
        return arrayListOfFixturesListing.size
    }

    override fun onBindViewHolder(holder: FixturesListingViewHolder, position: Int) {
        holder.loadFixturesData(arrayListOfFixturesListing[position])
    }
}
