/*
 * Shows a paged list of news items in a RecyclerView, asking NewsPresenter for one page at a time
 * and showing an empty-state text when nothing can be shown. onViewCreated registers a scroll
 * listener and requests page 1. The presenter answers through the NewsView callbacks, which add to
 * one shared list that NewsListingAdapter reads. Scrolling near the end requests the next page
 * while pageNumber, isMoreLoad and maxContentPageCount gate repeat requests. A tapped item opens
 * either a web link or NewsDetailsActivity, depending on its titleAlias.
 */
package com.pelrorex.roadsafety.ui.newsScreen

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.base.BaseFragment
import com.pelrorex.roadsafety.repository.models.listingApiModel.ItemsModel
import com.pelrorex.roadsafety.repository.networkConfig.remoteConfig.RemoteConfigManager
import com.pelrorex.roadsafety.ui.newsDetailsScreen.NewsDetailsActivity
import com.pelrorex.roadsafety.utils.Constants
import com.pelrorex.roadsafety.utils.Utility

/**
 * Bundle keys under which newInstance stores param1 and param2 and onCreate reads them back.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [NewsFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class NewsFragment : BaseFragment<NewsView, NewsPresenter>(), NewsView,
    NewsListingAdapter.NewsListingItemClickedListener {


    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnFragmentInteractionListener? = null
    /**
     * Created in onCreate, so it outlives view recreation. The adapter holds this same list
     * instance, so every addAll is seen by the adapter after a notify.
     */
    private var arrayListOfNewsData: ArrayList<ItemsModel>? = null
    /**
     * Highest page number that may be requested. The scroll check parses it with toInt(), so it
     * must hold a decimal integer.
     */
    private lateinit var maxContentPageCount: String
    /**
     * Page last requested, starting at 1. It goes up before each next-page request and back down
     * if that request fails.
     */
    private var pageNumber: Int = 1
    lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * True while a next-page request is in flight. It blocks further scroll-triggered requests
     * until a load or failure callback clears it.
     */
    private var isMoreLoad = false
    /**
     * A next page is requested once the last visible item is within this many positions of the
     * list end.
     */
    val visibleThreshold: Int = 3
    private var newsListingAdapter: NewsListingAdapter? = null

    override fun initPresenter(): NewsPresenter {
        presenter = NewsPresenter()
        return this.presenter as NewsPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
        this.arrayListOfNewsData = ArrayList()

        // Read once per onCreate, so a config change made after that takes effect only when the
        // fragment is created again.
        maxContentPageCount = RemoteConfigManager.getContentPageCountValue()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_news_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is registered on each new view, before the first request, so scrolls after
        // page 1 can ask for more.
        onScrollLoadNewsListingData()
        // A new view loads again from the first page.
        arrayListOfNewsData?.clear()
        pageNumber = 1

        // If Utility.networkCheckResult accepts the activity and parent layout, page 1 is
        // requested and the empty state is skipped. Otherwise the progress bar is hidden and the
        // empty-state text is shown.
        activity?.let {
            if (Utility.networkCheckResult(
                    it,
                    requireView().findViewById<ConstraintLayout>(R.id.news_screen_fragment_parent_layout)
                )
            ) {
                this.presenter?.getNewsListingArrayList(pageNumber)
                return
            }
        }

        hideLoading()

        if (requireView().findViewById<TextView>(R.id.tv_news_screen_empty_state_text) != null) {
            requireView().findViewById<TextView>(R.id.tv_news_screen_empty_state_text)
                ?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_news_screen_empty_state_text)?.text =
                Constants.EMPTY_STATE_TEXT
        }
    }

    override fun onNewsListingLoaded(arrayListOfNewsListing: ArrayList<ItemsModel>) {
        // An empty first page shows the empty-state text and leaves the RecyclerView unchanged.
        if (arrayListOfNewsListing.size > 0) {

            requireView().findViewById<TextView>(R.id.tv_news_screen_empty_state_text)?.visibility =
                View.GONE

            this.arrayListOfNewsData?.addAll(arrayListOfNewsListing)

            // A new layout manager and a new adapter are made on each call. The scroll listener
            // reads linearLayoutManager for its item counts.
            linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

            requireView().findViewById<RecyclerView>(R.id.recycler_view_news_listing).layoutManager =
                linearLayoutManager


            // The adapter is built only while an activity is attached. Otherwise the RecyclerView
            // gets a null adapter.
            newsListingAdapter = activity?.let { it ->
                arrayListOfNewsData?.let { arrayListOfNewsData ->
                    NewsListingAdapter(it, arrayListOfNewsData)
                }
            }
            requireView().findViewById<RecyclerView>(R.id.recycler_view_news_listing).adapter =
                newsListingAdapter

            newsListingAdapter?.notifyDataSetChanged()
            // The click listener is set after the adapter is attached. Taps are reported back to
            // onNewsListItemClicked with the adapter position.
            newsListingAdapter?.setNewsListingListener(this@NewsFragment)
        } else {
            if (requireView().findViewById<TextView>(R.id.tv_news_screen_empty_state_text) != null) {
                requireView().findViewById<TextView>(R.id.tv_news_screen_empty_state_text)
                    ?.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_news_screen_empty_state_text)?.text =
                    Constants.EMPTY_STATE_TEXT
            }
        }
    }

    override fun onNewsListingFailure(errorMessage: String) {
        Log.d("NewsListingResponse: ", errorMessage)
        // Clearing the flag lets the scroll listener send another request. A failed next page
        // goes back to the page shown, so the next scroll asks for it again.
        if (isMoreLoad) pageNumber -= 1
        isMoreLoad = false
        // The empty state is shown only when no items are displayed. A failed next page keeps the
        // items already shown.
        if (arrayListOfNewsData.isNullOrEmpty() && requireView().findViewById<TextView>(R.id.tv_news_screen_empty_state_text) != null) {
            requireView().findViewById<TextView>(R.id.tv_news_screen_empty_state_text)?.visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_news_screen_empty_state_text)?.text =
                Constants.EMPTY_STATE_TEXT
        }
    }

    override fun onPaginationNewsDataLoaded(arrayListOfItemsModel: ArrayList<ItemsModel>) {
        // Appends to the list the existing adapter already holds. No new adapter or layout manager
        // is made, so the scroll position stays where it is.
        this.arrayListOfNewsData?.addAll(arrayListOfItemsModel)
        isMoreLoad = false
        newsListingAdapter?.notifyDataSetChanged()
    }

    override fun onNewsListItemClicked(position: Int) {
        // The position comes from the adapter and indexes this same list. A missing titleAlias
        // ignores the tap.
        if (arrayListOfNewsData?.get(position)?.titleAlias == null) {
            return
        } else {
            val newsTitleAlias = arrayListOfNewsData?.get(position)?.titleAlias
            // Any alias that contains "http" anywhere opens as a web link. Every other alias is
            // passed as an extra to NewsDetailsActivity.
            if (newsTitleAlias!!.contains("http")) {
                activity?.let { it1 -> Utility.openWebLink(it1, newsTitleAlias) }
            } else {
                val intent = Intent(activity, NewsDetailsActivity::class.java)
                intent.putExtra(Constants.NEWS_DETAILS_TITLE_ALIAS_KEY, arrayListOfNewsData?.get(position)?.titleAlias)
                startActivity(intent)
            }
        }
    }

    override fun showLoading() {
        // Nothing happens unless the fragment is added. runOnUiThread runs at once on the main
        // thread and is posted from any other thread.
        if (isAdded) {
            activity?.runOnUiThread {
                requireView().findViewById<ProgressBar>(R.id.news_listing_progress_bar)?.visibility =
                    View.VISIBLE
            }
        }
    }

    override fun hideLoading() {
        if (isAdded) {
            activity?.runOnUiThread {
                requireView().findViewById<ProgressBar>(R.id.news_listing_progress_bar)?.visibility =
                    View.GONE
            }
        }
    }

    private fun onScrollLoadNewsListingData() {

        requireView().findViewById<RecyclerView>(R.id.recycler_view_news_listing)
            ?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Nothing is loaded without an attached activity or a network connection
                    activity?.let {
                        if (!Utility.checkNetworkConnection(
                                it
                            )
                        ) {
                            return
                        }
                    } ?: return

                    // Any scroll while online hides the empty-state text.
                    requireView().findViewById<TextView>(R.id.tv_news_screen_empty_state_text)?.visibility =
                        View.GONE

                    val totalItemCount = linearLayoutManager.itemCount
                    val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                    // Example: with maxContentPageCount "5", pageNumber 2, no load in flight, 20
                    // items and the last visible at position 17, 20 <= 17 + 3 holds. A downward
                    // scroll then requests page 3.
                    if (maxContentPageCount.toInt() > this@NewsFragment.pageNumber && !isMoreLoad && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // End has been reached

                        if (dy > 0) { //check for scroll down
                            showLoading()
                            // pageNumber is raised before the request so the presenter gets the
                            // new page. The flag is set right after, so further onScrolled calls
                            // skip until a callback clears it.
                            pageNumber += 1
                            this@NewsFragment.presenter?.getNewsListingArrayList(pageNumber)
                            isMoreLoad = true
                        }
                    }
                }
            })
    }

    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onNetworkAvailable() {

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (this.isVisible) {
            // When the fragment is shown again with no items, it retries with the current
            // pageNumber. With no network it shows the empty-state text instead.
            if (arrayListOfNewsData?.isEmpty() == true) {
                activity?.let {
                    if (Utility.networkCheckResult(
                            it,
                            requireView().findViewById<ConstraintLayout>(R.id.news_screen_fragment_parent_layout)
                        )
                    ) {
                        showLoading()
                        this.presenter?.getNewsListingArrayList(pageNumber)
                        return
                    }
                }

                if (requireView().findViewById<TextView>(R.id.tv_news_screen_empty_state_text) != null) {
                    requireView().findViewById<TextView>(R.id.tv_news_screen_empty_state_text)?.visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_news_screen_empty_state_text)?.text =
                        Constants.EMPTY_STATE_TEXT
                }
            }
        }
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment NewsFragment.
         */
        @JvmStatic
        fun newInstance(): NewsFragment {
            val fragment = NewsFragment()
            val args = Bundle()
            // These are the new fragment's own fields, still null at this point, so onCreate reads
            // back nulls.
            args.putString(ARG_PARAM1, fragment.param1)
            args.putString(ARG_PARAM2, fragment.param2)
            fragment.arguments = args
            return fragment
        }
    }
}
