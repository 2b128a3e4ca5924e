/*
 * Shows a two-column grid of videos loaded page by page through a presenter and opens a details
 * screen when an item is tapped. onViewCreated resets the list and page to 1, sets up the grid and
 * scroll listener, then asks the presenter for page 1 when the network check passes, or shows the
 * empty-state text. The presenter answers through onVideosListingLoaded,
 * onPaginationVideosDataLoaded or onVideosListingFailure, and the two success callbacks append to
 * one list that the adapter reads directly. The scroll listener and these callbacks share
 * pageNumber and isMoreLoad: the listener raises the page and sets the flag, and a success or
 * failure clears it.
 */
package com.pelrorex.roadsafety.ui.videosScreen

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
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.base.BaseFragment
import com.pelrorex.roadsafety.repository.models.listingApiModel.ItemsModel
import com.pelrorex.roadsafety.repository.networkConfig.remoteConfig.RemoteConfigManager
import com.pelrorex.roadsafety.ui.videoDetailsScreen.VideoDetailsActivity
import com.pelrorex.roadsafety.utils.Constants
import com.pelrorex.roadsafety.utils.Utility

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class VideosFragment : BaseFragment<VideosView, VideosPresenter>(), VideosView,
        VideosListingAdapter.VideoItemClickedListener {

    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnFragmentInteractionListener? = null
    /**
     * The single list behind the adapter; both success callbacks append to it, so the adapter sees
     * new items after notifyDataSetChanged without being rebuilt.
     */
    private var arrayListOfVideosListingData : ArrayList<ItemsModel>?=null
    lateinit var layoutManager:GridLayoutManager
    /**
     * Last page requested: 1 on each new view, raised by the scroll listener before a next-page
     * request and lowered again when that request fails.
     */
    private var pageNumber : Int = 1
    /**
     * Page limit read from remote config as a string and parsed with toInt on every scroll; a
     * value of "5" lets requests go up to page 5.
     */
    private lateinit var maxContentPageCount : String
    /**
     * True while a next-page request is outstanding, so further scrolls send no duplicate request;
     * success or failure sets it back to false.
     */
    private var isMoreLoad = false
    private var videosListingAdapter :VideosListingAdapter ?=null
    /**
     * How many items from the end of the list the last visible item may be before the next page is
     * requested.
     */
    val visibleThreshold: Int = 3


    /**
     * Stores the new presenter in the inherited presenter property and returns that same object.
     */
    override fun initPresenter(): VideosPresenter {
        presenter = VideosPresenter()
        return presenter as VideosPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
        arrayListOfVideosListingData = ArrayList()
        // Read once per fragment creation; every later scroll check uses this stored value.
        maxContentPageCount = RemoteConfigManager.getContentPageCountValue()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_videos_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new view loads again from the first page.
        arrayListOfVideosListingData?.clear()
        pageNumber = 1
        initView()
        onScrollLoadVideosListingData()
        // The first page is requested only when an activity exists and Utility.networkCheckResult
        // passes; otherwise the spinner is hidden and the empty-state text shown.
        if(activity!=null && Utility.networkCheckResult(activity!!,requireView().findViewById<ConstraintLayout>(R.id.videos_screen_fragment_parent_layout))){
            presenter?.getVideosListingArrayList(pageNumber)
        }else{
            hideLoading()
            requireView().findViewById<TextView>(R.id.tv_videos_screen_empty_state_text).visibility=View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_videos_screen_empty_state_text).text= Constants.EMPTY_STATE_TEXT
        }
    }

    /**
     * An empty result shows the empty-state text and leaves the list untouched. A non-empty one is
     * appended, then a new adapter is built over the shared list, set on the RecyclerView and
     * given this fragment as click listener; with no activity the adapter becomes null.
     */
    override fun onVideosListingLoaded(arrayListOfVideosListing: ArrayList<ItemsModel>) {
        if(arrayListOfVideosListing.size>0){
            requireView().findViewById<TextView>(R.id.tv_videos_screen_empty_state_text).visibility=View.GONE
            arrayListOfVideosListingData?.addAll(arrayListOfVideosListing)
            videosListingAdapter = activity?.let { arrayListOfVideosListingData?.let { it1 -> VideosListingAdapter(it, it1) } }
            requireView().findViewById<RecyclerView>(R.id.recycler_view_videos_listing).adapter = videosListingAdapter
            videosListingAdapter?.notifyDataSetChanged()
            videosListingAdapter?.setVideoClickedListener(this)
        }else{
            requireView().findViewById<TextView>(R.id.tv_videos_screen_empty_state_text).visibility=View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_videos_screen_empty_state_text).text= Constants.EMPTY_STATE_TEXT
        }
    }

    override fun onVideosListingFailure(errorMessage: String) {
        Log.d("VideoListingResponse: ",errorMessage)
        // A failed next page goes back to the page shown, so the next scroll asks for it again.
        if (isMoreLoad) pageNumber -= 1
        isMoreLoad = false
        // The empty-state text appears only when nothing is loaded; items already shown stay
        // visible after a failed next page.
        if (arrayListOfVideosListingData.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_videos_screen_empty_state_text).visibility=View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_videos_screen_empty_state_text).text= Constants.EMPTY_STATE_TEXT
        }
    }

    /**
     * The existing adapter already holds the shared list, so appending and calling
     * notifyDataSetChanged is enough; clearing isMoreLoad lets the next scroll request the
     * following page.
     */
    override fun onPaginationVideosDataLoaded(arrayListOfVideosItemsModel: ArrayList<ItemsModel>) {
        arrayListOfVideosListingData?.addAll(arrayListOfVideosItemsModel)
        isMoreLoad = false
        videosListingAdapter?.notifyDataSetChanged()
    }

    override fun showLoading() {
        // Does nothing when the fragment isn't added; the visibility change goes through
        // runOnUiThread, so this may be called from any thread.
        if(isAdded){
            activity?.runOnUiThread {
                if(requireView().findViewById<ProgressBar>(R.id.videos_listing_progress_bar)!=null){
                    requireView().findViewById<ProgressBar>(R.id.videos_listing_progress_bar)?.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun hideLoading() {
        if(isAdded){
            activity?.runOnUiThread {
                if(requireView().findViewById<ProgressBar>(R.id.videos_listing_progress_bar)!=null){
                    requireView().findViewById<ProgressBar>(R.id.videos_listing_progress_bar)?.visibility = View.GONE
                }
            }
        }
    }

    override fun onNetworkAvailable() {
        TODO("not implemented")
    }

    /**
     * Forwards the uri to the host listener; nothing happens while listener is null.
     */
    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private fun initView(){
        layoutManager = GridLayoutManager(context, 2)
        // The first (full view) item spans both columns
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                 // viewType is null until an adapter exists, which falls through to one column.
                 // With the adapter's types, position 0 takes both of the two columns and every
                 // other position one, so item 0 fills its own row and the rest pair up.
                 val  viewType = videosListingAdapter?.getItemViewType(position)
                 return if (viewType==Constants.SPAN_VIEW) {
                    1
                } else if(viewType==Constants.FULL_VIEW){
                    2
                } else
                    1
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view_videos_listing).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recycler_view_videos_listing).itemAnimator = DefaultItemAnimator()
        // This sets whatever adapter exists, which is null on a first view until
        // onVideosListingLoaded builds one.
        requireView().findViewById<RecyclerView>(R.id.recycler_view_videos_listing).adapter = videosListingAdapter
    }

    private fun onScrollLoadVideosListingData() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view_videos_listing)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if(activity!=null && Utility.checkNetworkConnection(activity!!)){
                    val totalItemCount = layoutManager.itemCount
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    // Every condition must hold: below the page limit, no request outstanding,
                    // scrolling down, and the end within visibleThreshold. With 10 items, a last
                    // visible position of 7 gives 10 <= 7 + 3 and triggers; 6 gives 10 <= 9 and
                    // does not.
                    if (maxContentPageCount.toInt()>pageNumber && !isMoreLoad && totalItemCount <= lastVisibleItemPosition + visibleThreshold && dy > 0){
                        showLoading()
                        // The page is raised before the request, so onVideosListingFailure lowers
                        // it again when the request fails.
                        pageNumber += 1
                        presenter?.getVideosListingArrayList(pageNumber)
                        isMoreLoad = true
                    }
                }
            }


        })
    }

    /**
     * Reads the tapped item from the shared list by the adapter's position and passes its title
     * alias and title to VideoDetailsActivity as extras.
     */
    override fun onVideoItemClickedListener(position: Int) {
        val videoDetailsActivity : Intent? = activity?.let { Intent(it, VideoDetailsActivity::class.java) };
        videoDetailsActivity?.putExtra(Constants.VIDEO_DETAILS_TITLE_ALIAS_KEY,arrayListOfVideosListingData?.get(position)?.titleAlias)
        videoDetailsActivity?.putExtra(Constants.VIDEO_DETAILS_TITLE_TEXT_KEY,arrayListOfVideosListingData?.get(position)?.assetTitle)
        startActivity(videoDetailsActivity)
    }

    /**
     * Callback for passing interactions in this fragment on to its host.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri?)
    }

    companion object {

        /**
         * Creates a new instance of this fragment.
         *
         * @return A new instance of VideosFragment.
         */
        @JvmStatic
        fun newInstance(): VideosFragment {
            return VideosFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
        }
    }

    /**
     * Reloads only when the fragment is shown again with an empty list, for instance after a first
     * load that failed or returned nothing; pageNumber is reused as it stands, and a non-empty
     * list is left alone.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(isVisible && arrayListOfVideosListingData!=null && arrayListOfVideosListingData!!.isEmpty()){
            if(activity!=null && Utility.networkCheckResult(activity!!,requireView().findViewById<ConstraintLayout>(R.id.videos_screen_fragment_parent_layout))){
                showLoading()
                presenter?.getVideosListingArrayList(pageNumber)
            }else{
                requireView().findViewById<TextView>(R.id.tv_videos_screen_empty_state_text).visibility=View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_videos_screen_empty_state_text).text= Constants.EMPTY_STATE_TEXT
            }
        }
    }
}
