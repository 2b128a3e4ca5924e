/*
 * Shows a paged, two-column grid of video items and opens a details screen when one is tapped.
 * onCreate builds the grid and scroll listener, then asks VideosPresenter for page 1 when the
 * network check passes, or shows the empty-state text when it fails. The presenter answers through
 * onVideosListingLoaded for the first page, onPaginationVideosDataLoaded for later pages, or
 * onVideosListingFailure. Every page is appended to one shared list that the adapter reads. The
 * pageNumber and isMoreLoad fields let only one next-page request run at a time.
 */
package com.pelrorex.roadsafety.ui.videosScreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.base.BaseActivity
import com.pelrorex.roadsafety.repository.models.listingApiModel.ItemsModel
import com.pelrorex.roadsafety.repository.networkConfig.remoteConfig.RemoteConfigManager
import com.pelrorex.roadsafety.ui.videoDetailsScreen.VideoDetailsActivity
import com.pelrorex.roadsafety.utils.Constants
import com.pelrorex.roadsafety.utils.Utility

class VideoScreenActivity : BaseActivity<VideosView, VideosPresenter>(), VideosView,
  VideosListingAdapter.VideoItemClickedListener,
  View.OnClickListener {
  private lateinit var context: Context
  /**
   * Page 1 is requested from onCreate; each later page number is raised before its request is
   * sent.
   */
  private var pageNumber = 1
  /**
   * A next page is requested once the last visible position is within this many items of the end:
   * with 20 items and position 17 visible, 20 <= 17 + 3 holds.
   */
  val visibleThreshold = 3
  /**
   * True from the moment a next-page request is sent until its result or failure comes back; while
   * true, scrolling sends no new request.
   */
  private var isMoreLoad = false
  /**
   * The adapter is built over this same list, so items appended later appear after
   * notifyDataSetChanged without building a new adapter.
   */
  private var arrayListOfVideosListingData: ArrayList<ItemsModel>? = null
  private var videosListingAdapter: VideosListingAdapter? = null
  lateinit var layoutManager: GridLayoutManager
  /**
   * Held as text from remote config and parsed to an Int on every scroll check.
   */
  private lateinit var maxContentPageCount: String

  override fun initPresenter(): VideosPresenter {
    presenter = VideosPresenter()
    return presenter as VideosPresenter
  }

  override fun getLayout(): Int {
    return R.layout.videos_activity_layout
  }

  /**
   * initView must run before the scroll listener is added, because onScrolled reads the lateinit
   * layoutManager.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    context = this
    setToolbarValues()
    findViewById<ImageView>(R.id.iv_toolbar_back_button).setOnClickListener(this)
    arrayListOfVideosListingData = ArrayList()
    maxContentPageCount = RemoteConfigManager.getContentPageCountValue()
    initView()
    onScrollLoadVideosListingData()

    if (Utility.networkCheckResult(context, view = findViewById<RelativeLayout>(R.id.parent_layout))) {
      presenter?.getVideosListingArrayList(pageNumber = pageNumber)
    } else {
      hideLoading()
      findViewById<TextView>(R.id.tv_videos_screen_empty_state_text).visibility = View.VISIBLE
      findViewById<TextView>(R.id.tv_videos_screen_empty_state_text).text = Constants.EMPTY_STATE_TEXT
    }
  }

    /**
     * Handles the first page: the items are appended to the shared list and a new adapter is set
     * over that list; an empty page shows the empty-state text instead.
     */
    override fun onVideosListingLoaded(arrayListOfVideosListing: ArrayList<ItemsModel>) {
    if (arrayListOfVideosListing.size > 0) {
      findViewById<TextView>(R.id.tv_videos_screen_empty_state_text).visibility = View.GONE
      arrayListOfVideosListingData?.addAll(arrayListOfVideosListing)
      videosListingAdapter = arrayListOfVideosListingData?.let {
        VideosListingAdapter(this, arrayListOfVideosListing = it)
      }
      findViewById<RecyclerView>(R.id.recycler_view_videos_listing).adapter = videosListingAdapter
      videosListingAdapter?.notifyDataSetChanged()
      videosListingAdapter?.setVideoClickedListener(this)
    } else {
      findViewById<TextView>(R.id.tv_videos_screen_empty_state_text).visibility = View.VISIBLE
      findViewById<TextView>(R.id.tv_videos_screen_empty_state_text).text = Constants.EMPTY_STATE_TEXT
    }
  }

  override fun onVideosListingFailure(errorMessage: String) {
    Log.d("VideoListingResponse: ", errorMessage)
    // A failed next page goes back to the page shown, so the next scroll asks for it again.
    if (isMoreLoad) pageNumber--
    isMoreLoad = false
    if (arrayListOfVideosListingData.isNullOrEmpty()) {
      findViewById<TextView>(R.id.tv_videos_screen_empty_state_text).visibility = View.VISIBLE
      findViewById<TextView>(R.id.tv_videos_screen_empty_state_text).text = Constants.EMPTY_STATE_TEXT
    }
  }

  /**
   * Appends a later page to the list the existing adapter already holds, then clears isMoreLoad so
   * the next scroll can request another page.
   */
  override fun onPaginationVideosDataLoaded(arrayListOfVideosItemsModel: ArrayList<ItemsModel>) {
    arrayListOfVideosListingData?.addAll(arrayListOfVideosItemsModel)
    isMoreLoad = false
    videosListingAdapter?.notifyDataSetChanged()
  }

  override fun showLoading() {
    if (findViewById<ProgressBar>(R.id.videos_listing_progress_bar) != null) {
      findViewById<ProgressBar>(R.id.videos_listing_progress_bar)?.visibility = View.VISIBLE
    }
  }

  override fun hideLoading() {
    if (findViewById<ProgressBar>(R.id.videos_listing_progress_bar) != null) {
      findViewById<ProgressBar>(R.id.videos_listing_progress_bar)?.visibility = View.GONE
    }
  }

  override fun onNetworkAvailable() {
    TODO("not implemented")
  }

  private fun initView() {
    layoutManager = GridLayoutManager(this, 2)
    // View type 1 spans the full row, every other type takes one column
    layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
      override fun getSpanSize(position: Int): Int {
        // While no adapter is set, the result is null and falls to the else branch, so every cell
        // takes one column.
        return when (videosListingAdapter?.getItemViewType(position)) {
          Constants.FULL_VIEW -> {
            2
          }
          Constants.SPAN_VIEW -> {
            1
          }
          else -> 1
        }
      }
    }

    findViewById<RecyclerView>(R.id.recycler_view_videos_listing).layoutManager = layoutManager
    findViewById<RecyclerView>(R.id.recycler_view_videos_listing).itemAnimator = DefaultItemAnimator()
    findViewById<RecyclerView>(R.id.recycler_view_videos_listing).adapter = videosListingAdapter
  }

  private fun onScrollLoadVideosListingData() {
    findViewById<RecyclerView>(R.id.recycler_view_videos_listing)?.addOnScrollListener(object :
      RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Page checks run only when a connection is present; offline scrolls request nothing.
        if (context.let { Utility.checkNetworkConnection(it) }) {
          val totalItemCount = layoutManager.itemCount
          val lastVisible: Int = layoutManager.findLastVisibleItemPosition()
          // With a page count of "5" and pageNumber 2, scrolling down near the end sends a request
          // for page 3; dy > 0 limits this to downward scrolls.
          if (maxContentPageCount.toInt() > pageNumber && !isMoreLoad
            && totalItemCount <= lastVisible + visibleThreshold && dy > 0
          ) {
            showLoading()
            pageNumber++
            presenter?.getVideosListingArrayList(pageNumber = pageNumber)
            isMoreLoad = true
          }
        }
      }
    })
  }

  /**
   * The position indexes the shared list, which holds every loaded page, so taps on later pages
   * find their item.
   */
  override fun onVideoItemClickedListener(position: Int) {
    val assetDetailsIntent = Intent(this, VideoDetailsActivity::class.java)
    assetDetailsIntent.putExtra(Constants.VIDEO_DETAILS_TITLE_ALIAS_KEY, arrayListOfVideosListingData?.get(position)?.titleAlias)
    assetDetailsIntent.putExtra(Constants.VIDEO_DETAILS_TITLE_TEXT_KEY, arrayListOfVideosListingData?.get(position)?.assetTitle)

    startActivity(assetDetailsIntent)
  }

  override fun onNewIntent(_intent: Intent?) {
    super.onNewIntent(_intent)
  }

  private fun setToolbarValues() {
    findViewById<TextView>(R.id.tv_details_toolbar_text).text = resources.getString(R.string.videos_details_toolbar_text)
    findViewById<ImageView>(R.id.iv_toolbar_share_button).visibility = View.INVISIBLE
  }

  /**
   * Only the toolbar back button is wired to this listener; other ids do nothing.
   */
  override fun onClick(view: View?) {
    when (view?.id) {
        R.id.iv_toolbar_back_button -> onBackPressed()
    }
  }
}
