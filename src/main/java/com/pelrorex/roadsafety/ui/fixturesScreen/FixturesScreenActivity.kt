/*
 * Fetches the tournament fixtures through its presenter, shows them in a vertical list opened at
 * the row that Utility.reArrangeFixturesListing picks, and then restarts MainActivity's live
 * refresh. While resumed, it listens for the live-fixture broadcast and swaps matching rows in
 * place by gameId. The activity and its adapter share one ArrayList: a load replaces the list
 * together with the adapter, and a broadcast replaces elements inside it. With no network, or on a
 * failed request, the empty-state text is shown.
 */
package com.pelrorex.roadsafety.ui.fixturesScreen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.base.BaseActivity
import com.pelrorex.roadsafety.repository.models.fixturesModel.FixturesMatchesModel
import com.pelrorex.roadsafety.utils.Constants
import com.pelrorex.roadsafety.utils.Utility

/**
 * Lists the tournament fixtures, scrolled to the first live or upcoming match, and applies the
 * live updates MainActivity broadcasts.
 */
class FixturesScreenActivity : BaseActivity<FixturesScreenView, FixturesScreenPresenter>(),
    FixturesScreenView, View.OnClickListener {

    /**
     * Shared with the adapter; it stays empty until the first load, so a broadcast before then
     * changes nothing.
     */
    private var arrayListOfFixtures = ArrayList<FixturesMatchesModel>()
    /**
     * Null until the list loads; until then the receiver's notify call is skipped.
     */
    private var fixturesListingAdapter: FixturesListingAdapter? = null

    override fun initPresenter(): FixturesScreenPresenter {
        // Stores the new presenter in the inherited field and returns that same object.
        presenter = FixturesScreenPresenter()
        return presenter as FixturesScreenPresenter
    }

    override fun getLayout(): Int {
        return R.layout.activity_fixtures_screen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageView>(R.id.iv_toolbar_back_button).setOnClickListener(this)
        // Without a network no request is sent, so the empty state is shown at once.
        if (Utility.networkCheckResult(this, findViewById<View>(R.id.parent_layout))) {
            presenter?.getTournamentFixturesListing()
        } else {
            hideLoading()
            onFixturesListingFailure("No network")
        }
    }

    /**
     * The receiver listens only while the screen is resumed, as the home rail's does.
     */
    override fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(this).registerReceiver(
            fixturesBroadcastReceiver, IntentFilter(Constants.BROADCAST_RECEIVER_KEY))
    }

    override fun onPause() {
        super.onPause()
        // Removes the receiver that onResume added, so each resume registers it once and no update
        // is delivered while paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(fixturesBroadcastReceiver)
    }

    override fun onFixturesListingLoaded(arrayListOfMatchFixturesListing: ArrayList<FixturesMatchesModel>) {
        findViewById<TextView>(R.id.tv_fixtures_screen_empty_state_text).visibility = View.GONE
        // A copy, so rows replaced by broadcasts do not write into the presenter's response list.
        arrayListOfFixtures = ArrayList(arrayListOfMatchFixturesListing)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The layout manager is not attached yet, so this position is held and applied on the
        // first layout. In the tests' data the index is 3, which is Match 4, the first live
        // fixture.
        layoutManager.scrollToPositionWithOffset(Utility.reArrangeFixturesListing(arrayListOfFixtures), 0)
        fixturesListingAdapter = FixturesListingAdapter(arrayListOfFixtures)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view_fixtures_listing)
        recyclerView.layoutManager = layoutManager
        // Live updates change rows in place; no change animation keeps them from flickering.
        recyclerView.itemAnimator = DefaultItemAnimator().apply { supportsChangeAnimations = false }
        recyclerView.adapter = fixturesListingAdapter
        // Restarts MainActivity's live refresh, whose broadcasts update this list.
        onFixturesNetworkCallSuccess?.liveFixturesNetworkCall()
    }

    override fun onFixturesListingFailure(errorMessage: String) {
        Log.d("FixturesListing: ", errorMessage)
        // Only logs the reason and shows the empty-state text; a list already shown stays as it
        // was.
        findViewById<TextView>(R.id.tv_fixtures_screen_empty_state_text).visibility = View.VISIBLE
    }

    override fun showLoading() {
        findViewById<ProgressBar>(R.id.fixtures_listing_progress_bar)?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        findViewById<ProgressBar>(R.id.fixtures_listing_progress_bar)?.visibility = View.GONE
    }

    override fun onNetworkAvailable() {
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_toolbar_back_button -> onBackPressed()
        }
    }

    /*
    * Replaces each listed fixture whose gameId matches one in the "customFixturesModel" extra
    * */
    private val fixturesBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, broadcastIntent: Intent?) {
            // A null intent or a missing extra ends the update with no change.
            val liveFixtures = broadcastIntent?.getParcelableArrayListExtra<FixturesMatchesModel>(Constants.CUSTOM_FIXTURES_MODEL_KEY) ?: return
            for (liveFixture in liveFixtures) {
                // Each live fixture is checked against every row, so all rows with a duplicate
                // gameId are replaced, and a fixture that matches no row is dropped, not appended.
                // set keeps the list's size, so replacing while iterating is allowed.
                arrayListOfFixtures.forEachIndexed { index, fixturesMatchesModel ->
                    if (fixturesMatchesModel.gameId == liveFixture.gameId) {
                        arrayListOfFixtures[index] = liveFixture
                        // Only that row is rebound, so the scroll position holds.
                        fixturesListingAdapter?.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    /**
     * Implemented by MainActivity, which owns the live fixtures refresh.
     */
    interface OnFixturesNetworkCallSuccess {
        /**
         * Called after each successful listing load; nothing restarts while MainActivity has not
         * set a listener.
         */
        fun liveFixturesNetworkCall()
    }

    /**
     * Static, so it outlives any one FixturesScreenActivity and holds whichever listener was
     * assigned last.
     */
    companion object {
        /**
         * Set by MainActivity in its onCreate.
         */
        var onFixturesNetworkCallSuccess: OnFixturesNetworkCallSuccess? = null
    }
}
