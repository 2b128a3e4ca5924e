/*
 * Shows a paged, vertical list of photo items fetched through a presenter, and opens a details
 * screen when an item is tapped. When the view is created, it attaches a scroll listener, resets
 * to page 1 and requests the first page if the network check passes; otherwise it shows the
 * empty-state text. The presenter answers through onPhotosListingLoaded for the first page,
 * onPaginationPhotosDataLoaded for later pages or onPhotosListingFailure. The scroll listener and
 * these callbacks share pageNumber and isMoreLoad: the listener raises the page and sets the flag,
 * and the callbacks clear it. The page limit comes from remote config and is read once in
 * onCreate.
 */
package com.pelrorex.roadsafety.ui.photosScreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.base.BaseFragment
import com.pelrorex.roadsafety.repository.models.listingApiModel.ItemsModel
import com.pelrorex.roadsafety.repository.networkConfig.remoteConfig.RemoteConfigManager
import com.pelrorex.roadsafety.ui.photoDetailsScreen.PhotoDetailsActivity
import com.pelrorex.roadsafety.utils.Constants
import com.pelrorex.roadsafety.utils.Utility


/**
 * Use the [PhotosFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class PhotosFragment : BaseFragment<PhotosView, PhotosPresenter>(), PhotosView,
    PhotoListingAdapter.PhotoListItemClickedListener {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * The one list that backs the adapter. Later pages are appended to it in place, so it must
     * stay the same instance that the adapter was built with.
     */
    private var arrayListOfPhotosListingData: ArrayList<ItemsModel>? = null
    /**
     * The page last requested, counting from 1. The scroll listener raises it, and a failed later
     * page lowers it.
     */
    private var pageNumber = 1
    /**
     * True while a later page is being fetched. It stops the scroll listener from sending a second
     * request for the same page.
     */
    private var isMoreLoad = false
    /**
     * The number of rows from the end at which the next page is asked for. With 20 rows and row 17
     * the last visible one, 17 + 3 >= 20, so a request goes out.
     */
    val visibleThreshold = 3
    /**
     * The page limit as a string from remote config. It is parsed with toInt on each scroll, and
     * pages are requested only while pageNumber is below it.
     */
    private lateinit var maxContentPageCount: String
    /**
     * Set only in onPhotosListingLoaded; the scroll listener reads it to find the item count and
     * the last visible row.
     */
    lateinit var linearLayoutManager: LinearLayoutManager
    private var photosListingAdapter: PhotoListingAdapter? = null
    private var listener: OnFragmentInteractionListener? = null

    /**
     * Stores the new presenter in the inherited field as well as returning it, so later calls
     * through presenter reach this instance.
     */
    override fun initPresenter(): PhotosPresenter {
        presenter = PhotosPresenter()
        return presenter as PhotosPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
        // The list is created here and not in onViewCreated, so it outlives a recreated view;
        // onViewCreated clears it instead.
        arrayListOfPhotosListingData = ArrayList()
        maxContentPageCount = RemoteConfigManager.getContentPageCountValue()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_photos_screen, container, false);
    }

    /**
     * Needs the inflated view, because both the scroll listener and the empty-state text are
     * looked up through requireView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is attached before the first request, so later pages can follow as soon as
        // rows appear.
        onScrollLoadPhotosListingData()
        // A new view loads again from the first page.
        arrayListOfPhotosListingData?.clear()
        pageNumber = 1
        val activity: FragmentActivity? = activity
        if (activity != null) {
            val photosScreenFragment = requireView().findViewById<ConstraintLayout>(
                R.id.photos_screen_fragment_parent_layout
            )
            if (Utility.networkCheckResult(activity, photosScreenFragment)) {
                // The answer comes back through onPhotosListingLoaded or onPhotosListingFailure.
                presenter?.getPhotosListingArrayList(pageNumber)
            } else {
                // With no request sent, the loader is hidden and the empty-state text takes the
                // list's place.
                hideLoading()
                if (requireView().findViewById<TextView>(R.id.tv_photos_screen_empty_state_text) != null) {
                    requireView().findViewById<TextView>(R.id.tv_photos_screen_empty_state_text)
                        ?.visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_photos_screen_empty_state_text)
                        ?.text = Constants.EMPTY_STATE_TEXT
                }
            }
        } else {
            hideLoading()
            if (requireView().findViewById<TextView>(R.id.tv_photos_screen_empty_state_text) != null) {
                requireView().findViewById<TextView>(R.id.tv_photos_screen_empty_state_text)
                    ?.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_photos_screen_empty_state_text)
                    ?.text = Constants.EMPTY_STATE_TEXT
            }
        }

    }

    /**
     * Fills the list only when the page has items. Each time, it builds a new layout manager and a
     * new adapter over the shared list, then sets this fragment as the adapter's click listener.
     * An empty page shows the empty-state text and leaves any rows already held as they are.
     */
    override fun onPhotosListingLoaded(arrayListOfPhotosListing: ArrayList<ItemsModel>) {
        if (arrayListOfPhotosListing.size > 0) {
            requireView().findViewById<TextView>(R.id.tv_photos_screen_empty_state_text)?.visibility = View.GONE
            arrayListOfPhotosListingData?.addAll(arrayListOfPhotosListing)
            linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            requireView().findViewById<RecyclerView>(R.id.recycler_view_photos_listing)
                .layoutManager = linearLayoutManager;
            photosListingAdapter =
                activity?.let {
                    arrayListOfPhotosListingData?.let { it1 ->
                        PhotoListingAdapter(
                            it,
                            it1
                        )
                    }
                };
            requireView().findViewById<RecyclerView>(R.id.recycler_view_photos_listing).adapter =
                photosListingAdapter;
            photosListingAdapter?.notifyDataSetChanged();
            // The listener is set after the adapter is built, so taps reach onPhotoListItemClicked
            // from the first bind onward.
            photosListingAdapter?.setListener(this)
        } else {
            if (requireView().findViewById<TextView>(R.id.tv_photos_screen_empty_state_text) != null) {
                requireView().findViewById<TextView>(R.id.tv_photos_screen_empty_state_text)
                    ?.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_photos_screen_empty_state_text)
                    ?.text = Constants.EMPTY_STATE_TEXT
            }
        }
    }

    override fun onPhotosListingFailure(errorMessage: String) {
        Log.d("PhotoListingResponse: ", errorMessage)
        // Clearing the flag lets the scroll listener send requests again. A failed next page goes
        // back to the page shown, so the next scroll asks for it again.
        if (isMoreLoad) pageNumber -= 1
        isMoreLoad = false;
        // The empty-state text appears only when nothing is listed, so a failed later page keeps
        // the rows already shown.
        if (arrayListOfPhotosListingData.isNullOrEmpty() && requireView().findViewById<TextView>(R.id.tv_photos_screen_empty_state_text) != null) {
            requireView().findViewById<TextView>(R.id.tv_photos_screen_empty_state_text)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_photos_screen_empty_state_text)?.text =
                Constants.EMPTY_STATE_TEXT
        }
    }

    /**
     * Adds the next page to the shared list and lets scrolling ask for the page after it by
     * clearing the in-flight flag.
     */
    override fun onPaginationPhotosDataLoaded(arrayListOfLatestConfigItemsModel: ArrayList<ItemsModel>) {
        arrayListOfPhotosListingData?.addAll(arrayListOfLatestConfigItemsModel)
        isMoreLoad = false;
        photosListingAdapter?.notifyDataSetChanged()
    }

    /**
     * The position is an index into the shared list; the item's titleAlias and assetTitle go to
     * the details screen as extras.
     */
    override fun onPhotoListItemClicked(position: Int) {
        val intent = Intent(Intent(activity, PhotoDetailsActivity::class.java))
        intent.putExtra(
            Constants.PHOTO_DETAILS_TITLE_ALIAS_KEY,
            arrayListOfPhotosListingData?.get(position)?.titleAlias
        )
        intent.putExtra(
            Constants.PHOTO_DETAILS_TITLE_TEXT_KEY,
            arrayListOfPhotosListingData?.get(position)?.assetTitle
        )
        startActivity(intent)
    }

    /**
     * Shows loading state on UI
     */
    override fun showLoading() {
        // Skipped when the fragment is not added. The visibility change is posted to the UI
        // thread, so it can be called from any thread.
        if (isAdded()) {
            activity?.runOnUiThread {
                if (requireView().findViewById<ProgressBar>(R.id.photos_listing_progress_bar) != null) {
                    requireView().findViewById<ProgressBar>(R.id.photos_listing_progress_bar)
                        ?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Hides loading state on UI
     */
    override fun hideLoading() {
        if (isAdded()) {
            activity?.runOnUiThread {
                if (requireView().findViewById<ProgressBar>(R.id.photos_listing_progress_bar) != null) {
                    requireView().findViewById<ProgressBar>(R.id.photos_listing_progress_bar)
                        ?.visibility = View.GONE
                }
            }
        }
    }


    /**
     * A request is sent only when all of these hold: an activity exists, the network is up, pages
     * remain, no request is pending, the last visible row is within visibleThreshold of the end,
     * and the scroll is downward. With a limit of "5" and pageNumber 5, no further page is
     * requested.
     */
    private fun onScrollLoadPhotosListingData() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view_photos_listing)
            ?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val activity: FragmentActivity? = activity
                    if (activity != null) {
                        if (Utility.checkNetworkConnection(activity)) {
                            val totalItemCount: Int = linearLayoutManager.itemCount
                            val lastVisibleItem: Int = linearLayoutManager.findLastVisibleItemPosition()
                            if (maxContentPageCount.toInt() > pageNumber) {
                                if (!isMoreLoad && totalItemCount <= (lastVisibleItem + visibleThreshold) && dy > 0) {
                                    showLoading()
                                    // The page is raised before the request, so the presenter
                                    // receives the new number; a failure lowers it again.
                                    pageNumber += 1;
                                    presenter?.getPhotosListingArrayList(pageNumber)
                                    isMoreLoad = true;
                                }
                            }
                        }
                    }
                }
            })
    }

    interface OnFragmentInteractionListener {
        fun onPhotoListItemClicked(position: Int)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         */
        @JvmStatic
        fun newInstance() =
            PhotosFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    /**
     * The host is kept as the listener only when it implements OnFragmentInteractionListener;
     * otherwise listener stays null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            listener = context
        }
    }

    /**
     * Clearing the reference keeps the detached host from being held.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onNetworkAvailable() {

    }

    /**
     * When the fragment is shown again and the list is still empty, it retries the current page,
     * for example after a first load failed while offline. If the check fails or there is no
     * activity, it shows the empty-state text instead.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // isVisible is false while the fragment is hidden, so nothing is fetched when it is being
        // hidden.
        if (isVisible) {
            if (arrayListOfPhotosListingData != null && arrayListOfPhotosListingData!!.isEmpty()) {
                val activity: FragmentActivity? = activity
                if (activity != null) {
                    val rootLayout = requireView().findViewById<ConstraintLayout>(
                        R.id.photos_screen_fragment_parent_layout
                    )
                    if (Utility.networkCheckResult(activity, rootLayout)) {
                        showLoading()
                        presenter?.getPhotosListingArrayList(pageNumber)
                    } else {
                        if (requireView().findViewById<TextView>(R.id.tv_photos_screen_empty_state_text) != null) {
                            requireView().findViewById<TextView>(R.id.tv_photos_screen_empty_state_text)
                                ?.visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.tv_photos_screen_empty_state_text)
                                ?.text = Constants.EMPTY_STATE_TEXT
                        }
                    }
                } else {
                    if (requireView().findViewById<TextView>(R.id.tv_photos_screen_empty_state_text) != null) {
                        requireView().findViewById<TextView>(R.id.tv_photos_screen_empty_state_text)
                            ?.visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_photos_screen_empty_state_text)
                            ?.text = Constants.EMPTY_STATE_TEXT
                    }
                }
            }
        }
    }
}
