/*
 * Shows a two-column grid of photos for one title and opens the horizontal pager when a photo is
 * tapped. If the network check passes, onCreate reads the title alias and text from the intent and
 * shows the loader. It then asks the presenter for the listing by alias and builds the share URL
 * by putting the alias into a remote-config template. If the check fails, it shows the empty-state
 * text instead. The presenter answers through onPhotoDetailsListingLoaded, which either fills the
 * grid or shows the empty state and then logs a screen view in both cases;
 * onPhotoDetailsListingFailure only logs. Tapping an item passes its position, the list and the
 * share URL to PhotoDetailsHorizontalScroll.
 */
package com.pelrorex.roadsafety.ui.photoDetailsScreen

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.base.BaseActivity
import com.pelrorex.roadsafety.repository.models.photoDetailsModel.PhotoDetailsItemModel
import com.pelrorex.roadsafety.repository.networkConfig.remoteConfig.RemoteConfigManager
import com.pelrorex.roadsafety.ui.photoDetailsHorizontalScrolling.PhotoDetailsHorizontalScroll
import com.pelrorex.roadsafety.utils.Constants
import com.pelrorex.roadsafety.utils.FireBaseAnalyticsUtility
import com.pelrorex.roadsafety.utils.Utility

class PhotoDetailsActivity : BaseActivity<PhotoDetailsView, PhotoDetailsPresenter>(),
    PhotoDetailsView, PhotoDetailsAdapter.PhotoDetailsSingleItemClickListener, View.OnClickListener{

    /**
     * Backing list for the grid adapter; created empty on the online path of onCreate and filled
     * when the listing arrives.
     */
    private var arrayListOfPhotoDetailsListingData : ArrayList<PhotoDetailsItemModel>? = null
    var titleAlias = ""
    var titleText = ""
    private var photoDetailsAdapter : PhotoDetailsAdapter? = null
    /**
     * Empty until the online path of onCreate fills it; e.g. the alias "abc" turns a template
     * ending in "/{{title_alias}}" into one ending in "/abc".
     */
    private var photosShareUrl = ""

    override fun getLayout(): Int {
        return R.layout.activity_photo_details
    }

    override fun onNetworkAvailable() {
        TODO("not implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<TextView>(R.id.tv_details_toolbar_text).text = resources.getString(R.string.photo_details_toolbar_text)
        findViewById<ImageView>(R.id.iv_toolbar_back_button).setOnClickListener(this)
        // The loading and sharing setup runs only when the check passes; otherwise the empty-state
        // message is shown in place of the grid.
        if (Utility.networkCheckResult(this, findViewById<ConstraintLayout>(R.id.photo_details_parent_layout))){
            findViewById<TextView>(R.id.tv_photo_details_screen_empty_state_text).visibility =
                View.GONE

            titleAlias = intent?.getStringExtra(Constants.PHOTO_DETAILS_TITLE_ALIAS_KEY).toString()
            titleText = intent?.getStringExtra(Constants.PHOTO_DETAILS_TITLE_TEXT_KEY).toString()
            // Must exist before the presenter reports back, because the loaded callback appends
            // with ?. and would add nothing to a null list.
            arrayListOfPhotoDetailsListingData = arrayListOf()
            showLoading()
            presenter?.getPhotoDetailsListingArrayList(titleAlias)

            // The share click is wired only on the online path, so offline the share icon has no
            // listener.
            findViewById<ImageView>(R.id.iv_toolbar_share_button).setOnClickListener(this)
            // Literal text replacement: every "{{title_alias}}" in the remote-config value becomes
            // the alias read from the intent.
            photosShareUrl = RemoteConfigManager.getPhotosSharingUrlValue().replace("{{title_alias}}", titleAlias)

        }else{
            hideLoading()
            findViewById<TextView>(R.id.tv_photo_details_screen_empty_state_text).visibility =
                View.VISIBLE
            findViewById<TextView>(R.id.tv_photo_details_screen_empty_state_text).text =
                Constants.EMPTY_STATE_TEXT
        }
    }

    override fun initPresenter(): PhotoDetailsPresenter {
        presenter = PhotoDetailsPresenter()
        return presenter as PhotoDetailsPresenter
    }

    override fun showLoading() {
        // Does nothing when the current layout has no progress bar with this id.
        if (findViewById<ProgressBar>(R.id.photo_details_progress_bar) != null) {
            findViewById<ProgressBar>(R.id.photo_details_progress_bar)?.visibility = View.VISIBLE
        }
    }

    override fun hideLoading() {
        if (findViewById<ProgressBar>(R.id.photo_details_progress_bar) != null){
            findViewById<ProgressBar>(R.id.photo_details_progress_bar)?.visibility = View.GONE
        }
    }

    /**
     * Non-empty results are appended to the existing list, so repeated calls accumulate items.
     * Each call also creates a new GridLayoutManager and adapter over that list, and an empty
     * result switches to the empty-state message.
     */
    override fun onPhotoDetailsListingLoaded(arrayListOfPhotoDetailsListing: ArrayList<PhotoDetailsItemModel>) {

        if (arrayListOfPhotoDetailsListing.size>0){
            findViewById<TextView>(R.id.tv_photo_details_screen_empty_state_text).visibility =
                View.GONE
            arrayListOfPhotoDetailsListingData?.addAll(arrayListOfPhotoDetailsListing)

            val gridLayoutManager : GridLayoutManager = GridLayoutManager(this, 2)
            findViewById<RecyclerView>(R.id.recycler_view_photo_details).layoutManager = gridLayoutManager

            photoDetailsAdapter =
                arrayListOfPhotoDetailsListingData?.let {
                    PhotoDetailsAdapter(this,
                        it
                    )
                }
            findViewById<RecyclerView>(R.id.recycler_view_photo_details).adapter = photoDetailsAdapter
            photoDetailsAdapter?.notifyDataSetChanged()
            photoDetailsAdapter?.setPhotoDetailsSingleItemClickListener(this)
        }else{
            findViewById<TextView>(R.id.tv_photo_details_screen_empty_state_text).visibility =
                View.VISIBLE
            findViewById<TextView>(R.id.tv_photo_details_screen_empty_state_text).text =
                Constants.EMPTY_STATE_TEXT
        }

        // Logged for both outcomes as a screen name made of the constant prefix plus the title
        // text with HTML stripped.
        FireBaseAnalyticsUtility.setCurrentScreenLogCapture(this, "${Constants.PHOTO_DETAILS_SCREEN_FIREBASE_ANALYTICS}${Utility.stripHtmlTagsFromGivenText(titleText)}")
    }

    /**
     * Only logs the message; the loading indicator and empty-state text are left as they were.
     */
    override fun onPhotoDetailsListingFailure(errorMessageReceived: String) {
        Log.d("Failure: ", errorMessageReceived)
    }

    /**
     * The list comes from the adapter, and the share URL goes under TITLE_ALIAS_KEY, which the
     * horizontal screen reads as the URL it shares.
     */
    override fun onPhotoDetailsSingleItemClicked(
        position: Int,
        arrayListOfPhotoDetails: ArrayList<PhotoDetailsItemModel>
    ) {
        val bundle = Bundle()
        val intent = Intent(this, PhotoDetailsHorizontalScroll::class.java)
        bundle.putInt(Constants.PHOTO_DETAILS_ARRAY_LIST_POSITION_KEY, position)
        bundle.putString(Constants.TITLE_ALIAS_KEY, photosShareUrl)
        bundle.putParcelableArrayList(Constants.PHOTO_DETAILS_ARRAY_LIST_KEY, arrayListOfPhotoDetails)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Handles the toolbar back and share icons; besides sharing, the share branch records an
     * analytics event with the HTML-stripped title as its parameter.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_toolbar_back_button -> {
                onBackPressed()
            }
            R.id.iv_toolbar_share_button -> {
                val title = RemoteConfigManager.getPhotosShareTitleTextValue()
                val sharingUrl = photosShareUrl
                Utility.shareLinkOnShareClicked(this, title, sharingUrl)
                FireBaseAnalyticsUtility.eventLogCapture(Constants.PHOTO_SHARE_FIREBASE_ANALYTICS, Constants.PARAMETER_NAME, Utility.stripHtmlTagsFromGivenText(titleText), this)
            }
        }
    }
}
