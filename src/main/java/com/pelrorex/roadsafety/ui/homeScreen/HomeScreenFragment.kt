/*
 * Drives the home screen: a paged grid of latest content, a horizontal rail of match fixtures with
 * live updates, and an optional web view. onCreate reads the page limit and web-view settings from
 * remote config. onViewCreated sets up the grid and scroll listener, resets to page 1, and asks
 * HomeScreenPresenter for the first page and the fixtures, or shows the empty-state text when
 * offline. Presenter callbacks fill arrayListOfLatestContentData, which the grid adapter reads
 * directly. Scrolling near the bottom requests further pages, guarded by pageNumber and
 * isMoreLoad. A local broadcast receiver, registered only between onResume and onPause, swaps
 * updated fixtures into the rail by gameId.
 */
package com.pelrorex.roadsafety.ui.homeScreen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.base.BaseFragment
import com.pelrorex.roadsafety.repository.models.fixturesModel.FixturesMatchesModel
import com.pelrorex.roadsafety.repository.models.listingApiModel.ItemsModel
import com.pelrorex.roadsafety.repository.networkConfig.remoteConfig.RemoteConfigManager
import com.pelrorex.roadsafety.ui.newsDetailsScreen.NewsDetailsActivity
import com.pelrorex.roadsafety.ui.photoDetailsScreen.PhotoDetailsActivity
import com.pelrorex.roadsafety.ui.videoDetailsScreen.VideoDetailsActivity
import com.pelrorex.roadsafety.utils.AssetTypeIdEnumValues
import com.pelrorex.roadsafety.utils.Constants
import com.pelrorex.roadsafety.utils.FireBaseAnalyticsUtility
import com.pelrorex.roadsafety.utils.Utility

/**
 * Argument keys; onCreate reads them back with the same literal strings.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * HomeScreenFragment module is used to show Latest Config listing.
 */
class HomeScreenFragment : BaseFragment<HomeScreenView, HomeScreenPresenter>(), HomeScreenView,
    HomeListingAdapter.HomeListingItemClickedListener {

    private var param1: String? = null
    private var param2: String? = null
    /**
     * Set in onAttach only when the host activity implements OnFragmentInteractionListener, and
     * cleared in onDetach.
     */
    private var listener: OnFragmentInteractionListener? = null
    private var latestConfigListingAdapter: HomeListingAdapter? = null
    private var fixturesRailingListingAdapter: FixturesRailAdapter? = null
    /**
     * Shared with HomeListingAdapter as the same list instance, so appended pages only need a
     * notify call to appear. It is cleared whenever the view is created again.
     */
    private var arrayListOfLatestContentData: ArrayList<ItemsModel>? = null
    /**
     * Replaced by a copy when fixtures load and then handed to FixturesRailAdapter. The broadcast
     * receiver replaces entries in place by index.
     */
    private var arrayListOfFixtures = ArrayList<FixturesMatchesModel>()
    /**
     * The number of pages allowed, kept as text and parsed on each qualifying scroll. A null value
     * fails at the !! there, and a non-numeric one fails in Integer.parseInt.
     */
    private var maxContentPageCount: String? = null
    /**
     * The page most recently requested. The presenter routes page 1 to onLatestConfigListingLoaded
     * and any higher number to onPaginationLatestConfigDataLoaded.
     */
    private var pageNumber: Int = 1
    /**
     * True from a scroll-triggered page request until its success or failure callback; while true,
     * scrolling requests nothing more.
     */
    private var isMoreLoad: Boolean = false
    private var isWebViewAvailable: Boolean = false
    private var webViewUrl: String = ""
    /**
     * Assigned in initView. The scroll listener reads it, so initView must run before any scroll
     * event.
     */
    lateinit var layoutManager: GridLayoutManager
    var fixturesRailLayoutManager: LinearLayoutManager? = null
    /**
     * The last visible item must be within this many positions of the item count for another page
     * to load.
     */
    val visibleThreshold = 3

    /**
     * Stores the presenter in the base class field and returns the same object.
     */
    override fun initPresenter(): HomeScreenPresenter {
        presenter = HomeScreenPresenter()
        return presenter as HomeScreenPresenter
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment HomeScreenFragment.
         */
        @JvmStatic
        fun newInstance() =
            HomeScreenFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }

    /**
     * Remote config values are read once per fragment creation, so a view recreated later reuses
     * them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }

        arrayListOfLatestContentData = arrayListOf()
        maxContentPageCount = RemoteConfigManager.getContentPageCountValue()
        // Decides in onViewCreated whether the web view is shown and loaded or hidden.
        isWebViewAvailable = RemoteConfigManager.getHomeScreenWebViewAvailability()
        webViewUrl = RemoteConfigManager.getHomeScreenWebView()
    }

    override fun onCreateView(inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fixtures spinner and rail heading show while the first requests are pending; the
        // offline branch or the fixtures callbacks change them later.
        if (requireView().findViewById<ProgressBar>(R.id.fixtures_rail_listing_progress_bar) != null) {
            requireView().findViewById<ProgressBar>(R.id.fixtures_rail_listing_progress_bar)?.visibility =
                View.VISIBLE
        }
        if (requireView().findViewById<TextView>(R.id.tv_heading_title) != null) {
            requireView().findViewById<TextView>(R.id.tv_heading_title)?.visibility = View.VISIBLE
        }
        // initView comes first because the scroll listener set next reads layoutManager.
        initView()
        onScrollLoadLatestContentListingData()
        // A new view loads again from the first page.
        arrayListOfLatestContentData?.clear()
        pageNumber = 1
        // With no activity attached this counts as offline. networkCheckResult also receives the
        // content container.
        val isNetworkAvailable = activity?.let {
            Utility.networkCheckResult(it,
                requireView().findViewById(R.id.home_fragment_child_container_inside_nested_scroll_view) as ConstraintLayout)
        } ?: false
        // Both requests start here, and each reports back through its own view callback.
        if (isNetworkAvailable) {
            presenter?.getLatestListingArrayList(pageNumber)
            presenter?.getHomeFixturesRailListing()
        } else {
            // Offline, the loading and fixtures spinners and the rail heading are hidden, and the
            // empty-state text is shown instead.
            hideLoading()
            if (requireView().findViewById<ProgressBar>(R.id.fixtures_rail_listing_progress_bar) != null) {
                requireView().findViewById<ProgressBar>(R.id.fixtures_rail_listing_progress_bar)?.visibility =
                    View.GONE
            }
            if (requireView().findViewById<TextView>(R.id.tv_heading_title) != null) {
                requireView().findViewById<TextView>(R.id.tv_heading_title)?.visibility =
                    View.GONE
            }
            if (requireView().findViewById<TextView>(R.id.tv_home_screen_empty_state_text) != null) {
                requireView().findViewById<TextView>(R.id.tv_home_screen_empty_state_text)?.visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_home_screen_empty_state_text)?.text =
                    Constants.EMPTY_STATE_TEXT
            }
        }
        // The web view does not depend on the network check. Settings and the client are applied
        // before loadUrl so the first page load uses them.
        if (isWebViewAvailable) {
            requireView().findViewById<WebView>(R.id.home_web_view)?.visibility = View.VISIBLE
            webViewSettings()
            setWebViewClient()
            requireView().findViewById<WebView>(R.id.home_web_view)
                ?.loadUrl(webViewUrl)
        } else {
            requireView().findViewById<WebView>(R.id.home_web_view)?.visibility = View.GONE
        }
    }

    /**
     *  Lifecycle methods called whenever the current activity is pausing/onPause/onResume.
     *  This case is when the app get minimised
     *
     *  1. Unregisters broadcast receiver during onPause() call
     *  2. Registers broadcast receiver during onResume() call
     */
    override fun onPause() {
        super.onPause()
        activity?.let {
            LocalBroadcastManager.getInstance(it)
                .unregisterReceiver(fixturesRailBroadcastReceiver)
        }
    }

    override fun onResume() {
        super.onResume()
        // Because the receiver is only registered while resumed, fixture updates broadcast while
        // the screen is paused are never applied.
        activity?.let {
            LocalBroadcastManager.getInstance(it)
                .registerReceiver(fixturesRailBroadcastReceiver,
                    IntentFilter(Constants.BROADCAST_RECEIVER_KEY))
        }
    }

    /**
     *   A callback method invoked when the first page of the latest listing is loaded
     *   Here we have used home screen listing adapter
     *   adapter is notify after setting the arrayList
     */
    override fun onLatestConfigListingLoaded(arrayListOfLatestConfigListing: ArrayList<ItemsModel>) {
        // Only a non-empty first page builds the adapter; an empty one leaves the grid as it was
        // and shows the empty-state text.
        if (arrayListOfLatestConfigListing.size > 0) {
            if (requireView().findViewById<TextView>(R.id.tv_home_screen_empty_state_text) != null) {
                requireView().findViewById<TextView>(R.id.tv_home_screen_empty_state_text)?.visibility =
                    View.GONE
            }
            // Appends rather than replaces, relying on onViewCreated having cleared the list
            // before the request.
            arrayListOfLatestContentData?.addAll(arrayListOfLatestConfigListing)
            // A new adapter wraps the shared list every time this runs. With no activity attached
            // the adapter becomes null and the grid has none.
            latestConfigListingAdapter = activity?.let {
                arrayListOfLatestContentData?.let { it1 ->
                    HomeListingAdapter(it, it1)
                }
            }
            requireView().findViewById<RecyclerView>(R.id.recycler_view_home_listing)
                .adapter = latestConfigListingAdapter
            latestConfigListingAdapter?.notifyDataSetChanged()
            latestConfigListingAdapter?.setHomeListingClickedListener(this)
            // The screen view is logged to Firebase Analytics only when a non-empty first page
            // arrives.
            context?.let { FireBaseAnalyticsUtility.setCurrentScreenLogCapture(it, Constants.HOME_SCREEN_FIREBASE_ANALYTICS) }
        } else if (requireView().findViewById<TextView>(R.id.tv_home_screen_empty_state_text) != null) {
            requireView().findViewById<TextView>(R.id.tv_home_screen_empty_state_text)?.visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_home_screen_empty_state_text)?.text =
                Constants.EMPTY_STATE_TEXT
        }
    }

    /**
     * Clearing isMoreLoad allows the failed page to be requested again by the next qualifying
     * scroll. pageNumber is rolled back, so that retry asks for the same page.
     */
    override fun onLatestConfigListingFailure(errorMessage: String) {
        Log.d("LatestListingResponse: ", errorMessage)
        if (isMoreLoad) pageNumber -= 1
        isMoreLoad = false
        // The empty-state text appears only when nothing at all has loaded; a failed later page
        // leaves the existing items on screen.
        if (arrayListOfLatestContentData.isNullOrEmpty() && requireView().findViewById<TextView>(R.id.tv_home_screen_empty_state_text) != null) {
            requireView().findViewById<TextView>(R.id.tv_home_screen_empty_state_text)?.visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_home_screen_empty_state_text)?.text =
                Constants.EMPTY_STATE_TEXT
        }
    }

    /**
     * A callback method invoked when a further page is loaded after scrolling down
     * Here we have used home screen listing adapter
     * adapter is notify after adding data
     * setting isMoreLoad variable to false
     */
    override fun onPaginationLatestConfigDataLoaded(arrayListOfLatestConfigItemsModel: ArrayList<ItemsModel>) {
        // New items go on the end of the shared list. If no first page ever built an adapter,
        // nothing redraws.
        arrayListOfLatestContentData?.addAll(arrayListOfLatestConfigItemsModel)
        isMoreLoad = false
        latestConfigListingAdapter?.notifyDataSetChanged()
    }

    override fun onFixturesListingLoaded(arrayListOfMatchFixturesListing: ArrayList<FixturesMatchesModel>) {

        // A successful load swaps the fixtures spinner for the rail, and the heading is made
        // visible again.
        if (requireView().findViewById<ProgressBar>(R.id.fixtures_rail_listing_progress_bar) != null) {
            requireView().findViewById<ProgressBar>(R.id.fixtures_rail_listing_progress_bar)?.visibility =
                View.GONE
        }
        if (requireView().findViewById<RecyclerView>(R.id.recycler_view_fixtures_rail) != null) {
            requireView().findViewById<RecyclerView>(R.id.recycler_view_fixtures_rail)?.visibility =
                View.VISIBLE
        }

        if (requireView().findViewById<TextView>(R.id.tv_heading_title) != null) {
            requireView().findViewById<TextView>(R.id.tv_heading_title)?.visibility = View.VISIBLE
        }

        // PagerSnapHelper makes the rail settle on a single card after each fling.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recycler_view_fixtures_rail))
        // The rail keeps its own copy of the incoming list; the adapter and the broadcast receiver
        // both work on this copy.
        arrayListOfFixtures = ArrayList(arrayListOfMatchFixturesListing)
        fixturesRailLayoutManager = LinearLayoutManager(activity,
            RecyclerView.HORIZONTAL,
            false)
        // The index returned by Utility.reArrangeFixturesListing is where the rail opens.
        // scrollToPositionWithOffset with offset 0 puts that card at the start edge when layout
        // runs.
        val lastCompletedItem = Utility.reArrangeFixturesListing(arrayListOfFixtures)

        fixturesRailLayoutManager?.scrollToPositionWithOffset(lastCompletedItem, 0)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_fixtures_rail)
            ?.setLayoutManager(fixturesRailLayoutManager)
        fixturesRailingListingAdapter =
            FixturesRailAdapter(arrayListOfFixtures)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_fixtures_rail)
            ?.setItemAnimator(DefaultItemAnimator())
        // Change animations are switched off right after the adapter is attached, so
        // notifyItemChanged from the broadcast receiver redraws a card without a cross-fade.
        requireView().findViewById<RecyclerView>(R.id.recycler_view_fixtures_rail)?.adapter =
            fixturesRailingListingAdapter
        (requireView().findViewById<RecyclerView>(R.id.recycler_view_fixtures_rail)
            ?.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        fixturesRailingListingAdapter?.notifyDataSetChanged()

    }

    /**
     * On failure the rail is hidden while its heading stays visible.
     */
    override fun onFixturesListingFailure(errorMessage: String) {
        if (requireView().findViewById<RecyclerView>(R.id.recycler_view_fixtures_rail) != null) {
            requireView().findViewById<RecyclerView>(R.id.recycler_view_fixtures_rail)?.visibility =
                View.GONE
        }
        if (requireView().findViewById<TextView>(R.id.tv_heading_title) != null) {
            requireView().findViewById<TextView>(R.id.tv_heading_title)?.visibility = View.VISIBLE
        }
    }

    /**
     * A callback method invoked when homeListingItem is clicked
     * Here The assetTypeId is fetched at the clicked position
     * Respective screen is opened after passing titleAlias and title
     */
    override fun onHomeListingItemClicked(position: Int) {

        // position comes from the row's click listener and indexes the same list the adapter
        // shows.
        val clickedItemAssetTypeId: Int? =
            arrayListOfLatestContentData?.get(position)?.assetTypeId
        // News: external links open in the browser, others in the news details screen
        if (clickedItemAssetTypeId != null && clickedItemAssetTypeId == AssetTypeIdEnumValues.News.assetTypeId) {
            val clickedItemTitleAlias: String? =
                arrayListOfLatestContentData?.get(position)?.titleAlias
            // A titleAlias containing "http" is treated as an external link and opened through
            // Utility.openWebLink. Any other alias is passed to NewsDetailsActivity.
            if (clickedItemTitleAlias!!.contains("http")) {
                activity?.let { it1 ->
                    Utility.openWebLink(it1, clickedItemTitleAlias)
                }
            } else {
                val newsDetailsIntent = Intent(activity, NewsDetailsActivity::class.java)
                newsDetailsIntent.putExtra(Constants.NEWS_DETAILS_TITLE_ALIAS_KEY,
                    arrayListOfLatestContentData?.get(position)?.titleAlias)
                startActivity(newsDetailsIntent)
            }
            // Photos
        } else if (clickedItemAssetTypeId == AssetTypeIdEnumValues.Photos.assetTypeId) {
            // Photos and videos both pass the title alias and the title text. Asset types other
            // than news, photos and videos open nothing.
            val photosDetailIntent = Intent(activity, PhotoDetailsActivity::class.java)
            photosDetailIntent.putExtra(Constants.PHOTO_DETAILS_TITLE_ALIAS_KEY,
                arrayListOfLatestContentData?.get(position)?.titleAlias)
            photosDetailIntent.putExtra(Constants.PHOTO_DETAILS_TITLE_TEXT_KEY,
                arrayListOfLatestContentData?.get(position)?.assetTitle)
            startActivity(photosDetailIntent)
            // Videos
        } else if (clickedItemAssetTypeId == AssetTypeIdEnumValues.Videos.assetTypeId) {
            val videosDetailIntent = activity?.let { Intent(it, VideoDetailsActivity::class.java) }
            videosDetailIntent?.putExtra(Constants.VIDEO_DETAILS_TITLE_ALIAS_KEY,
                arrayListOfLatestContentData?.get(position)?.titleAlias)
            videosDetailIntent?.putExtra(Constants.VIDEO_DETAILS_TITLE_TEXT_KEY,
                arrayListOfLatestContentData?.get(position)?.assetTitle)
            startActivity(videosDetailIntent)
        }
    }

    /**
     * assetCount() Method is used to set recyclerView items with different layout
     * In every group of five positions, the first three take the full span of 2
     * and the other two take a span of 1
     */
    fun assetCount(position: Int): Int {
        // For example, positions 0 to 2 span both columns and 3 and 4 share a row. Position 13
        // gives 13 % 5 = 3, a half-width cell. HomeListingAdapter uses the same modulo, so each
        // row's span matches its layout.
        return when (position % 5) {
            0 -> {
                2
            }
            1 -> {
                2
            }
            2 -> {
                2
            }
            else -> 1
        }
    }

    /**
     * initView() Method sets up the listing's grid layout manager, item animator and adapter
     */
    private fun initView() {
        // Two columns, so a span of 2 fills a whole row.
        layoutManager = GridLayoutManager(context, 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return assetCount(position)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view_home_listing)
            .setLayoutManager(layoutManager)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_home_listing)
            .setItemAnimator(DefaultItemAnimator())
        // On the first pass latestConfigListingAdapter is still null; onLatestConfigListingLoaded
        // attaches the real adapter later.
        requireView().findViewById<RecyclerView>(R.id.recycler_view_home_listing)
            .adapter = latestConfigListingAdapter

    }

    /**
     * onScrollLoadLatestContentListingData() Method is used to load on scroll.
     * When scrolled down to the bottom with a network connection,
     * we get itemCount and the last visible position
     * if Total number of pages is greater than pageNumber and isMoreLoad is false and
     * the loaded items are within visibleThreshold of the last visible position and scrollY > 0,
     * pageNumber increases by one, the next page is requested and isMoreLoad is set to true
     */
    private fun onScrollLoadLatestContentListingData() {
        // Paging follows the outer NestedScrollView's scroll changes rather than the grid's own
        // scrolling.
        requireView().findViewById<NestedScrollView>(R.id.nested_scroll_view_parent_layout)
            .setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
                override fun onScrollChange(v: NestedScrollView,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int) {
                    if (v.getChildAt(v.childCount - 1) != null) {
                        // The bottom is reached when scrollY covers the content height minus the
                        // viewport while moving down. With content of 3000px and a viewport of
                        // 1000px, this fires once scrollY is 2000 or more and greater than
                        // oldScrollY.
                        if (scrollY >= v.getChildAt(v.childCount - 1)
                                .measuredHeight - v.measuredHeight && scrollY > oldScrollY
                        ) {
                            activity?.let {
                                if (Utility.checkNetworkConnection(it)) {
                                    // When online, the empty-state text is hidden before the
                                    // paging checks.
                                    requireView().findViewById<TextView>(R.id.tv_home_screen_empty_state_text)?.visibility =
                                        View.GONE
                                    val itemCount = layoutManager.itemCount
                                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                                    // For example, with a limit of "5" and pageNumber 5 nothing
                                    // more loads. With 20 items and last visible position 18, the
                                    // test 20 <= 18 + 3 passes.
                                    if (Integer.parseInt(maxContentPageCount!!) > pageNumber
                                        && !isMoreLoad && (itemCount <= lastVisibleItem + visibleThreshold)
                                        && scrollY > 0
                                    ) {
                                        showLoading()
                                        if (requireView().findViewById<ProgressBar>(R.id.latest_config_listing_progress_bar) != null) {
                                            requireView().findViewById<ProgressBar>(R.id.latest_config_listing_progress_bar)?.visibility =
                                                View.VISIBLE
                                        }
                                        // pageNumber moves forward before the request so it names
                                        // the page being fetched; onLatestConfigListingFailure
                                        // rolls it back.
                                        pageNumber += 1
                                        presenter?.getLatestListingArrayList(pageNumber)
                                        isMoreLoad = true
                                    }
                                }

                            }
                        }
                    }
                }
            })
    }

    /**
     * A host that does not implement the interface is only logged, and listener stays null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            Log.d("Exception: ", "must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * The isAdded check skips callbacks that arrive after the fragment has left its activity.
     * runOnUiThread moves the view change onto the main thread.
     */
    override fun showLoading() {
        if (isAdded) {
            activity?.runOnUiThread {
                if (requireView().findViewById<ProgressBar>(R.id.latest_config_listing_progress_bar) != null) {
                    requireView().findViewById<ProgressBar>(R.id.latest_config_listing_progress_bar)?.visibility =
                        View.VISIBLE
                }
            }
        }

    }

    /**
     * Uses the same guards as showLoading.
     */
    override fun hideLoading() {
        if (isAdded) {
            activity?.runOnUiThread {
                if (requireView().findViewById<ProgressBar>(R.id.latest_config_listing_progress_bar) != null) {
                    requireView().findViewById<ProgressBar>(R.id.latest_config_listing_progress_bar)?.visibility =
                        View.GONE
                }
            }
        }
    }

    override fun onNetworkAvailable() {
    }

    /**
     * Runs on both show and hide, but only acts when visible with an empty list. Online, it
     * retries the current pageNumber and returns; otherwise it falls through to show the
     * empty-state text.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (isVisible) {
            if (this.arrayListOfLatestContentData != null && this.arrayListOfLatestContentData!!.isEmpty()) {
                activity?.let {
                    if (Utility.networkCheckResult(it,
                            requireView().findViewById(R.id.home_fragment_child_container_inside_nested_scroll_view) as ConstraintLayout)
                    ) {
                        showLoading()
                        presenter?.getLatestListingArrayList(pageNumber)
                        return
                    }
                }
                requireView().findViewById<TextView>(R.id.tv_home_screen_empty_state_text)?.visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_home_screen_empty_state_text).text =
                    Constants.EMPTY_STATE_TEXT

            }
        }
    }

    /**
     * Interface definition for communicating with the hosting activity.
     *
     */
    interface OnFragmentInteractionListener {
        fun liveFixturesApiCall()

        fun onFragmentInteraction(uri: Uri?)
    }


    override fun onDestroy() {
        super.onDestroy()
        activity?.let {
            LocalBroadcastManager.getInstance(it)
                .unregisterReceiver(fixturesRailBroadcastReceiver)
        }
    }

    /*
    *Overrides onReceive method from BroadcastReceiver class that will be called when there is any new intent with BROADCAST action
    *fetches the "customFixturesModel" extra and replaces the matching fixtures in the fixtures rail
    * */
    private val fixturesRailBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Each updated fixture replaces every rail entry with the same gameId. Only those indexes
        // are notified, so only those cards are rebound.
        override fun onReceive(context: Context?, broadcastIntent: Intent?) {
            if (broadcastIntent != null) {
                if (broadcastIntent.action.equals(Constants.BROADCAST_RECEIVER_KEY)) {
                    val customFixturesModel: ArrayList<FixturesMatchesModel> =
                        broadcastIntent.getParcelableArrayListExtra<FixturesMatchesModel>(Constants.CUSTOM_FIXTURES_MODEL_KEY) as ArrayList<FixturesMatchesModel>
                    for (customFixturesModelItem in customFixturesModel.withIndex()) {
                        arrayListOfFixtures.forEachIndexed { index, fixturesMatchesModel ->
                            if (fixturesMatchesModel.gameId == customFixturesModelItem.value.gameId) {
                                arrayListOfFixtures[index] = customFixturesModelItem.value
                                (requireView().findViewById<RecyclerView>(R.id.recycler_view_home_listing)
                                    .itemAnimator as DefaultItemAnimator).supportsChangeAnimations =
                                    false
                                fixturesRailingListingAdapter?.notifyItemChanged(index)

                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * URLs containing "http" or "@" leave the web view through Utility.openWebLink, and anything
     * else loads in place. Both paths return true, so the WebView never navigates on its own.
     */
    private fun setWebViewClient() {
        requireView().findViewById<WebView>(R.id.home_web_view)?.webViewClient =
            object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    if (url != null) {
                        if (url.contains("http") || url.contains("@")) {
                            activity?.let { it1 ->
                                Utility.openWebLink(it1, url)
                            }
                            return true
                        }
                    }
                    view?.loadUrl(url)
                    return true
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                }
            }
    }

    /**
     * The mixed-content setting exists from API 21, hence the version check. JavaScript and DOM
     * storage are enabled for the loaded page, and the long-click listener returning true consumes
     * long presses.
     */
    private fun webViewSettings() {
        if (Build.VERSION.SDK_INT >= 21) {
            requireView().findViewById<WebView>(R.id.home_web_view)?.settings?.mixedContentMode =
                WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        requireView().findViewById<WebView>(R.id.home_web_view)?.settings?.javaScriptEnabled =
            true
        requireView().findViewById<WebView>(R.id.home_web_view)?.settings?.domStorageEnabled = true
        requireView().findViewById<WebView>(R.id.home_web_view)?.settings?.textSize =
            WebSettings.TextSize.NORMAL
        requireView().findViewById<WebView>(R.id.home_web_view)
            ?.setOnLongClickListener { true }
        requireView().findViewById<WebView>(R.id.home_web_view)?.isLongClickable = false
    }
}
