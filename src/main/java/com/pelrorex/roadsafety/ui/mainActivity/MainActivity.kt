/*
 * Runs the app's main screen: it builds a bottom navigation bar from a JSON menu definition in
 * remote config, shows one fragment in fragments_container for the selected tab, and keeps a
 * repeating fetch of live fixtures going. Tab changes pass through onNavigationItemSelected,
 * whether they come from a tap, from the landing flag during menu loading or from a fragment
 * through onItemClicked. The fetch is a self-reposting Runnable on a Handler. onResume and the
 * fixtures screen restart it, the fixtures screen through the static callback set in onCreate,
 * while onPause and a failed fetch remove it. Each successful fetch comes back from the presenter
 * into onLiveFixturesListingLoaded, which passes the match list on as a local broadcast.
 */
package com.pelrorex.roadsafety.ui.mainActivity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.base.BaseActivity
import com.pelrorex.roadsafety.repository.models.bottomMenuModel.BottomMenuItems
import com.pelrorex.roadsafety.repository.models.bottomMenuModel.GetBottomMenuItemsResponse
import com.pelrorex.roadsafety.repository.models.fixturesModel.FixturesMatchesModel
import com.pelrorex.roadsafety.repository.networkConfig.remoteConfig.RemoteConfigManager
import com.pelrorex.roadsafety.ui.fixturesScreen.FixturesScreenActivity
import com.pelrorex.roadsafety.ui.homeScreen.HomeScreenFragment
import com.pelrorex.roadsafety.ui.moreScreen.MoreMenuFragment
import com.pelrorex.roadsafety.ui.newsScreen.NewsFragment
import com.pelrorex.roadsafety.ui.photosScreen.PhotosFragment
import com.pelrorex.roadsafety.ui.photosScreen.PlayFenneticFragment
import com.pelrorex.roadsafety.ui.videosScreen.VideosFragment
import com.pelrorex.roadsafety.utils.BottomMenuItemEnumValues
import com.pelrorex.roadsafety.utils.Constants
import com.pelrorex.roadsafety.utils.FireBaseAnalyticsUtility

/**
 * Acts as the presenter's view, the bottom bar's selection listener, the listener for the More and
 * Home fragments' callbacks, and the target the fixtures screen calls to restart the live refresh.
 */
class MainActivity : BaseActivity<MainActivityView, MainActivityPresenter>(), MainActivityView,
    BottomNavigationView.OnNavigationItemSelectedListener,
    MoreMenuFragment.OnFragmentInteractionListener,
    HomeScreenFragment.OnFragmentInteractionListener, FixturesScreenActivity.OnFixturesNetworkCallSuccess {

    /**
     * Posts the live refresh loop on the thread that created it, which is the main thread because
     * onCreate makes it; it is null before that, so every use goes through ?. and nothing can be
     * posted earlier.
     */
    var handler: Handler? = null

    /**
     * Holds the current refresh loop so it can be cancelled on pause, before a new one starts or
     * after a failure.
     */
    var liveMatchesRunnable: Runnable? = null

    /**
     * Method to init Global View
     */
    override fun getLayout(): Int {
        return R.layout.activity_main
    }

    /**
     * Method to init Presenter
     */
    override fun initPresenter(): MainActivityPresenter {
        // Stores the new presenter in the inherited presenter field as well as returning it; the
        // refresh loop calls getLiveFixturesListing through that field.
        presenter = MainActivityPresenter()
        return presenter as MainActivityPresenter
    }

    /**
     * Method to hide loading view
     */
    override fun hideLoading() {

    }

    /**
     * Method to show loading view
     */
    override fun showLoading() {
    }

    /**
     * on Activity Create
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The Handler is made here, before onResume, so the first refreshLiveMatchFixtures call
        // already has a handler to post to; building the menu first can already open the landing
        // tab's fragment during onCreate.
        super.onCreate(savedInstanceState)

        // initialize BottomNavigationMenuOptions
        initBottomNavigationMenu()

        // initialize Handler object
        handler = Handler()

        // the fixtures screen restarts the live refresh through liveFixturesNetworkCall
        FixturesScreenActivity.onFixturesNetworkCallSuccess = this
    }

    /**
     * on Activity Pause
     */
    override fun onPause() {
        // removeCallbacks drops the pending post of the runnable, and since the runnable only
        // reposts itself from run, nothing more runs until a new loop is started.
        super.onPause()
        // stop the refresh loop while away; onResume starts it again
        liveMatchesRunnable?.let { handler?.removeCallbacks(it) }
    }

    /**
     * on Activity Resume
     */
    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the first one after onCreate, so the loop only runs
        // between onResume and onPause unless liveFixturesNetworkCall restarts it while paused.
        refreshLiveMatchFixtures()
    }

    /**
     * Init bottom Navigation Bar Options
     */
    private fun initBottomNavigationMenu() {

        // apply bottom nav menu listener
        findViewById<BottomNavigationView?>(R.id.bottom_navigation)?.setOnNavigationItemSelectedListener(this)

        // load the data
        loadBottomMenuData()
    }

    /**
     * To fetch updated bottom menu items data from remote config
     */
    private fun fetchBottomMenuItemsFromRemoteConfig(): ArrayList<BottomMenuItems>? {
        // Reads the menu definition as a JSON string from remote config and maps it with Gson onto
        // GetBottomMenuItemsResponse; a null item list makes the caller add no items.
        val bottomMenuItemsData = RemoteConfigManager.getBottomMenuValues()
        val getBottomMenuItemsResponse = Gson().fromJson(bottomMenuItemsData, GetBottomMenuItemsResponse::class.java)
        return getBottomMenuItemsResponse.bottomMenuItems
    }

    /**
     * To load the updated bottom menu data from remote config
     */
    private fun loadBottomMenuData() {
        // to clear old menu items list if any
        findViewById<BottomNavigationView?>(R.id.bottom_navigation)?.menu?.clear()

        // get text appearance of active bottom navigation items
        val textAppearanceActive: Int = findViewById<BottomNavigationView>(R.id.bottom_navigation).itemTextAppearanceActive

        // add each visible bottom nav option, selecting the landing one
        fetchBottomMenuItemsFromRemoteConfig()?.let { arrayListOfBottomMenuItems ->
            for (bottomMenuItem in arrayListOfBottomMenuItems) {

                val menu = findViewById<BottomNavigationView?>(R.id.bottom_navigation)?.menu

                // Each branch matches one known tab id and requires the item to be flagged
                // visible; an item with any other id, or with a visibility flag of false or null,
                // adds nothing. A matching item gets the remote config name and id plus a bundled
                // icon for its tab.
                when {
                    bottomMenuItem.bottomMenuId == BottomMenuItemEnumValues.Home.bottomMenuItemId && bottomMenuItem.bottomMenuItemVisible == true -> {
                        menu?.add(0, bottomMenuItem.bottomMenuId ?: 0, 0, bottomMenuItem.bottomMenuItemName)?.setIcon(R.drawable.bottom_menu_home_icon)
                        // Setting selectedItemId makes the bar call onNavigationItemSelected,
                        // which opens that tab's fragment; this only works because the listener
                        // was attached before loading and the item was added just above. If
                        // several items are flagged as landing, each one is opened in turn and the
                        // last one in the list stays selected.
                        if (bottomMenuItem.bottomMenuItemLanding == true)
                            findViewById<BottomNavigationView?>(R.id.bottom_navigation)?.selectedItemId = BottomMenuItemEnumValues.Home.bottomMenuItemId
                    }
                    bottomMenuItem.bottomMenuId == BottomMenuItemEnumValues.News.bottomMenuItemId && bottomMenuItem.bottomMenuItemVisible == true -> {
                        menu?.add(0, bottomMenuItem.bottomMenuId ?: 0, 0, bottomMenuItem.bottomMenuItemName)?.setIcon(R.drawable.bottom_menu_news_icon)
                        if (bottomMenuItem.bottomMenuItemLanding == true)
                            findViewById<BottomNavigationView?>(R.id.bottom_navigation)?.selectedItemId = BottomMenuItemEnumValues.News.bottomMenuItemId
                    }
                    bottomMenuItem.bottomMenuId == BottomMenuItemEnumValues.Photos.bottomMenuItemId && bottomMenuItem.bottomMenuItemVisible == true -> {
                        menu?.add(0, bottomMenuItem.bottomMenuId ?: 0, 0, bottomMenuItem.bottomMenuItemName)?.setIcon(R.drawable.bottom_menu_photos_icon)
                        if (bottomMenuItem.bottomMenuItemLanding == true)
                            findViewById<BottomNavigationView?>(R.id.bottom_navigation)?.selectedItemId = BottomMenuItemEnumValues.Photos.bottomMenuItemId
                    }
                    bottomMenuItem.bottomMenuId == BottomMenuItemEnumValues.Videos.bottomMenuItemId && bottomMenuItem.bottomMenuItemVisible == true -> {
                        menu?.add(0, bottomMenuItem.bottomMenuId ?: 0, 0, bottomMenuItem.bottomMenuItemName)?.setIcon(R.drawable.video_listing_icon)
                        if (bottomMenuItem.bottomMenuItemLanding == true)
                            findViewById<BottomNavigationView?>(R.id.bottom_navigation)?.selectedItemId = BottomMenuItemEnumValues.Videos.bottomMenuItemId
                    }
                    bottomMenuItem.bottomMenuId == BottomMenuItemEnumValues.Fennetic.bottomMenuItemId && bottomMenuItem.bottomMenuItemVisible == true -> {
                        menu?.add(0, bottomMenuItem.bottomMenuId ?: 0, 0, bottomMenuItem.bottomMenuItemName)?.setIcon(R.drawable.bottom_menu_fennnetic_icon)
                        if (bottomMenuItem.bottomMenuItemLanding == true)
                            findViewById<BottomNavigationView?>(R.id.bottom_navigation)?.selectedItemId = BottomMenuItemEnumValues.Fennetic.bottomMenuItemId
                    }
                    bottomMenuItem.bottomMenuId == BottomMenuItemEnumValues.More.bottomMenuItemId && bottomMenuItem.bottomMenuItemVisible == true -> {
                        menu?.add(0, bottomMenuItem.bottomMenuId ?: 0, 0, bottomMenuItem.bottomMenuItemName)?.setIcon(R.drawable.bottom_menu_more_icon)
                        if (bottomMenuItem.bottomMenuItemLanding == true)
                            findViewById<BottomNavigationView?>(R.id.bottom_navigation)?.selectedItemId = BottomMenuItemEnumValues.More.bottomMenuItemId
                    }
                }
            }

        }
    }

    /**
     * Method to Get Fragment Interaction Listener
     */
    override fun onFragmentInteraction(uri: Uri?) {
    }

    /*
     * Method to callback interactor response to send live fixtures
     */
    override fun onLiveFixturesListingLoaded(arrayListOfMatchFixturesListing: ArrayList<FixturesMatchesModel>) {
        // The list travels as a parcelable extra under CUSTOM_FIXTURES_MODEL_KEY, and it reaches
        // only receivers registered with LocalBroadcastManager in this process for the
        // BROADCAST_RECEIVER_KEY action.
        val intent = Intent(Constants.BROADCAST_RECEIVER_KEY)
        intent.putParcelableArrayListExtra(Constants.CUSTOM_FIXTURES_MODEL_KEY, arrayListOfMatchFixturesListing)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /*
     * Method to callback interactor failure of live fixtures
     */
    override fun onLiveFixturesListingFailure(errorMessage: String) {
        // to stop the handler from reloading fixtures data after a failure
        if (liveMatchesRunnable != null && handler != null)
            // The loop stays stopped until onResume, or the fixtures screen through
            // liveFixturesNetworkCall, starts a new one.
            handler?.removeCallbacks(liveMatchesRunnable!!)
    }

    override fun liveFixturesApiCall() {
    }

    /**
     * Method called from the fixtures screen to refresh live fixtures
     */
    override fun liveFixturesNetworkCall() {
        // Uses the same restart as onResume, so any running loop is replaced rather than doubled.
        refreshLiveMatchFixtures()
    }

    /*
     * Method to refresh live matches data
     */
    private fun refreshLiveMatchFixtures() {
        // stop any previously scheduled refresh before starting a new one
        liveMatchesRunnable?.let { handler?.removeCallbacks(it) }

        // refresh live matches setting timer
        val refreshIntervalValue = RemoteConfigManager.getRefreshIntevalValue()
        // Each call builds a new Runnable that captures the interval read just above, so a changed
        // remote config value only takes effect at the next restart.
        liveMatchesRunnable = object : Runnable {
            override fun run() {
                // call fixtures api
                presenter?.getLiveFixturesListing()
                // Reschedules itself, so fetching repeats until removeCallbacks is called. The
                // value counts as seconds: 30 gives 30000 ms.
                handler?.postDelayed(this, refreshIntervalValue.toLong() * 1000)
            }
        }
        // The first post also waits a full interval: with 30, the first fetch runs 30 s after this
        // call and then every 30 s. A value of 0 posts with no delay, so fetches follow one
        // another as fast as the queue runs them.
        handler?.postDelayed(liveMatchesRunnable!!, refreshIntervalValue.toLong() * 1000)
    }

    /*
    * Opens the screen for the selected bottom navigation tab
    * */
    override fun onNavigationItemSelected(bottomMenuItem: MenuItem): Boolean {
        // Returning true lets the bar show the item as selected; an id outside the six tabs
        // returns false, so the earlier selection stays highlighted and the fragment does not
        // change.
        var isSelected = false

        when (bottomMenuItem.itemId) {
            // Every tab passes its screen constant to FireBaseAnalyticsUtility, sets the toolbar
            // and opens its fragment class in fragments_container with no arguments.
            BottomMenuItemEnumValues.Home.bottomMenuItemId -> {
                FireBaseAnalyticsUtility.setCurrentScreenLogCapture(this, Constants.HOME_SCREEN_FIREBASE_ANALYTICS)
                findViewById<ImageView?>(R.id.iv_toolbar_app_logo)?.visibility = View.VISIBLE
                findViewById<TextView?>(R.id.tv_toolbar_text)?.visibility = View.GONE
                // newInstance builds a fragment only to get its class; openFragment receives the
                // class, not that instance.
                openFragment(HomeScreenFragment.newInstance().javaClass, R.id.fragments_container, null)
                isSelected = true
            }

            BottomMenuItemEnumValues.News.bottomMenuItemId -> {
                FireBaseAnalyticsUtility.setCurrentScreenLogCapture(this, Constants.NEWS_SCREEN_FIREBASE_ANALYTICS)
                findViewById<ImageView?>(R.id.iv_toolbar_app_logo)?.visibility = View.VISIBLE
                findViewById<TextView?>(R.id.tv_toolbar_text)?.visibility = View.GONE
                openFragment(NewsFragment.newInstance().javaClass, R.id.fragments_container, null)
                isSelected = true
            }

            BottomMenuItemEnumValues.Photos.bottomMenuItemId -> {
                FireBaseAnalyticsUtility.setCurrentScreenLogCapture(this, Constants.PHOTOS_SCREEN_FIREBASE_ANALYTICS)
                findViewById<ImageView?>(R.id.iv_toolbar_app_logo)?.visibility = View.VISIBLE
                findViewById<TextView?>(R.id.tv_toolbar_text)?.visibility = View.GONE
                openFragment(PhotosFragment.newInstance().javaClass, R.id.fragments_container, null)
                isSelected = true
            }

            BottomMenuItemEnumValues.Videos.bottomMenuItemId -> {
                FireBaseAnalyticsUtility.setCurrentScreenLogCapture(this, Constants.VIDEOS_SCREEN_FIREBASE_ANALYTICS)
                findViewById<ImageView?>(R.id.iv_toolbar_app_logo)?.visibility = View.VISIBLE
                findViewById<TextView?>(R.id.tv_toolbar_text)?.visibility = View.GONE
                openFragment(VideosFragment.newInstance().javaClass, R.id.fragments_container, null)
                isSelected = true
            }

            BottomMenuItemEnumValues.Fennetic.bottomMenuItemId -> {
                FireBaseAnalyticsUtility.setCurrentScreenLogCapture(this, Constants.FENNETIC_SCREEN_FIREBASE_ANALYTICS)
                // The Fennetic tab is the only one that hides the toolbar logo and shows the
                // toolbar text; the other tabs switch back to the logo.
                findViewById<ImageView?>(R.id.iv_toolbar_app_logo)?.visibility = View.GONE
                findViewById<TextView?>(R.id.tv_toolbar_text)?.visibility = View.VISIBLE
                openFragment(PlayFenneticFragment.newInstance().javaClass, R.id.fragments_container, null)
                isSelected = true
            }

            BottomMenuItemEnumValues.More.bottomMenuItemId -> {
                FireBaseAnalyticsUtility.setCurrentScreenLogCapture(this, Constants.MORE_SCREEN_FIREBASE_ANALYTICS)
                findViewById<ImageView?>(R.id.iv_toolbar_app_logo)?.visibility = View.VISIBLE
                findViewById<TextView?>(R.id.tv_toolbar_text)?.visibility = View.GONE
                openFragment(MoreMenuFragment.newInstance().javaClass, R.id.fragments_container, null)
                isSelected = true
            }
        }

        return isSelected
    }

    override fun onNetworkAvailable() {
    }

    /**
     * Method to select tab based on tabId sent by fragment options
     */
    override fun onItemClicked(bottomMenuId: Int) {
        // Goes through the same listener as a tap, so the analytics and toolbar updates still run
        // when a fragment switches tabs; an id with no matching menu item selects nothing.
        findViewById<BottomNavigationView?>(R.id.bottom_navigation)?.selectedItemId = bottomMenuId
    }
}
