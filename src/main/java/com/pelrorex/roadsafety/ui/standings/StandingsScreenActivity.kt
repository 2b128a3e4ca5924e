/*
 * Shows the standings teams as a vertical list, or a no-data message in its place. onCreate sets
 * up the toolbar and asks the presenter for data. The presenter answers through
 * onStandingsDataLoad or onStandingsError, which switch between the list and the message. onResume
 * logs the screen name to analytics.
 */
package com.pelrorex.roadsafety.ui.standings

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.base.BaseActivity
import com.pelrorex.roadsafety.utils.FireBaseAnalyticsUtility

import kotlinx.android.synthetic.main.standings_layout.*

class StandingsScreenActivity : BaseActivity<StandingsScreenView, StandingsScreenPresenter>(), StandingsScreenView,
    View.OnClickListener {

    // Each successful load appends to this list with addAll and does not clear it, so a second
    // load would show its teams after the first set.
    var entityArrayList : ArrayList<Team> = ArrayList()
    lateinit var linearLayoutManager : LinearLayoutManager

    // Stores the new presenter in the inherited presenter field and returns that same instance, so
    // onCreate's presenter?.getStandingsData() reaches it.
    override fun initPresenter(): StandingsScreenPresenter {
        presenter = StandingsScreenPresenter()
        return presenter as StandingsScreenPresenter
    }
    override fun getLayout() = R.layout.standings_layout
    private var standingsAdapter : StandingsAdapter ? = null
    // Used only as the analytics screen name in onResume; the visible toolbar text comes from a
    // string resource in setToolbarValues.
    private var toolBarTitle :String ? = "Standings"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarValues()
        findViewById<ImageView>(R.id.iv_toolbar_back_button).setOnClickListener(this)
        presenter?.getStandingsData()
    }

    // The elvis return covers a null at any step of standings, stage1 or team. The "No standings"
    // text is passed on but never shown, because onStandingsError ignores its argument.
    override fun onStandingsDataLoad(data: StandingsData) {
        // An answer without the standings shows the no-data message.
        val team = data.standings?.stage1?.team ?: return onStandingsError("No standings")
        standings_recyclerView.visibility = View.VISIBLE
        no_data_txt.visibility = View.GONE
        entityArrayList.addAll(team)
        // A fresh layout manager and adapter are built on every load and bound to the current,
        // possibly grown, list.
        linearLayoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL,
            false
        )
        standings_recyclerView.layoutManager = linearLayoutManager

        standingsAdapter =
            StandingsAdapter(
                this,
                entityArrayList
            )
        standings_recyclerView.adapter = standingsAdapter
    }

    // Only swaps visibility; the error text is not displayed or logged.
    override fun onStandingsError(error: String) {
        standings_recyclerView.visibility = View.GONE
        no_data_txt.visibility = View.VISIBLE
    }

    override fun onNetworkAvailable() {
        TODO("not implemented")
    }
    override fun showLoading() {
        // The null check lets layouts without a progress_bar view skip this quietly instead of
        // failing.
        if (findViewById<ProgressBar>(R.id.progress_bar) != null) {
            findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.VISIBLE
        }
    }

    override fun hideLoading() {
        if (findViewById<ProgressBar>(R.id.progress_bar) != null) {
            findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
        }
    }
    override fun onNetworkLost() {
        super.onNetworkLost()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    private fun setToolbarValues() {
        findViewById<TextView>(R.id.tv_details_toolbar_text).text =resources.getString(R.string.standings_listing_toolbar_text)
        findViewById<ImageView>(R.id.iv_toolbar_share_button).visibility = View.INVISIBLE
    }


    // Only the back button is handled; a click from any other view, or a null view, does nothing.
    override fun onClick(v: View ?) {
        val id = v?.id
        if (id == R.id.iv_toolbar_back_button) {
           onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the screen is logged again each time the user comes back to it.
        toolBarTitle?.let { FireBaseAnalyticsUtility.setCurrentScreenLogCapture(this, it) }
    }

}
