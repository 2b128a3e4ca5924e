/*
 * Shows the photo items passed in the launching intent as a horizontal pager, one item per page,
 * opening at the index it was given. onCreate reads the bundle, which holds the item list, a share
 * URL and a start index. It then attaches a PagerSnapHelper and a horizontal LinearLayoutManager
 * pre-scrolled to that index, sets the adapter, and fills the "position / total" counters. A
 * scroll listener, registered earlier in onCreate, reads the shared layoutManager field and the
 * item list whenever scrolling stops, and updates the position counter and the description text.
 * The share icon shares the received URL with a remote-config title, and the close icon goes back.
 */
package com.pelrorex.roadsafety.ui.photoDetailsHorizontalScrolling

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.base.BaseActivity
import com.pelrorex.roadsafety.repository.models.photoDetailsModel.PhotoDetailsItemModel
import com.pelrorex.roadsafety.repository.networkConfig.remoteConfig.RemoteConfigManager
import com.pelrorex.roadsafety.utils.Constants
import com.pelrorex.roadsafety.utils.Utility

class PhotoDetailsHorizontalScroll : BaseActivity<PhotoDetailsHorizontalView, PhotoDetailsHorizontalPresenter>(),
    PhotoDetailsHorizontalAdapter.OnPhotoDetailsHorizontalListener, View.OnClickListener{

    /**
     * Null until onCreate reads it from the extras; it stays null when there are no extras or no
     * list under the key, and then no adapter is built.
     */
    private var getArrayListOfPhotoDetail : ArrayList<PhotoDetailsItemModel>? = null
    /**
     * Zero-based index of the page to open on; defaults to 0 when the extra is absent.
     */
    private var arrayListOfPhotoDetailPosition : Int = 0
    /**
     * Filled from the TITLE_ALIAS_KEY extra, under which the grid screen puts its share URL rather
     * than the alias itself.
     */
    var photoSharingUrlReceived = ""
    /**
     * Shared by onCreate and the scroll listener; the listener reads it only when a scroll ends,
     * by which time onCreate has assigned it.
     */
    var layoutManager : LinearLayoutManager? = null

    override fun initPresenter(): PhotoDetailsHorizontalPresenter {
        presenter = PhotoDetailsHorizontalPresenter()
        return presenter as PhotoDetailsHorizontalPresenter
    }

    override fun onNetworkAvailable() {
        TODO("not implemented")
    }

    override fun getLayout(): Int {
        return R.layout.activity_photo_details_horizontal_scroll
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Unlike the grid screen, setup below runs whatever this check returns.
        Utility.networkCheckResult(this, findViewById<ConstraintLayout>(R.id.photo_details_horizontal_scroll_parent_layout))

        // Registered before layoutManager is assigned; this is fine because the callback
        // dereferences the field only on later scroll events.
        onHorizontalScrollListener()

        val bundle: Bundle? = intent.extras
        if (bundle != null) {
            getArrayListOfPhotoDetail = bundle.getParcelableArrayList(Constants.PHOTO_DETAILS_ARRAY_LIST_KEY)
            photoSharingUrlReceived = bundle.getString(Constants.TITLE_ALIAS_KEY).toString()
            arrayListOfPhotoDetailPosition = bundle.getInt(Constants.PHOTO_DETAILS_ARRAY_LIST_POSITION_KEY, 0)
        }

        // Snapping settles each fling on a single item, so the first visible position read by the
        // scroll listener matches the page the user landed on.
        val snapHelper: PagerSnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(findViewById(R.id.recycler_view_photo_details_horizontal_scroll))
        layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // The manager is not yet attached to the RecyclerView; LinearLayoutManager keeps this as a
        // pending position and applies it on the first layout.
        layoutManager!!.scrollToPosition(arrayListOfPhotoDetailPosition)

        findViewById<RecyclerView>(R.id.recycler_view_photo_details_horizontal_scroll).layoutManager = layoutManager

        // Built only when a list was received; otherwise the RecyclerView gets a null adapter and
        // stays empty.
        val photoDetailsHorizontalAdapter = getArrayListOfPhotoDetail?.let {
            PhotoDetailsHorizontalAdapter(this,
                it
            )
        }
        findViewById<RecyclerView>(R.id.recycler_view_photo_details_horizontal_scroll).adapter = photoDetailsHorizontalAdapter

        // The counter is 1-based, so start index 0 shows "1".
        findViewById<TextView>(R.id.tv_photo_item_position).text ="${arrayListOfPhotoDetailPosition + 1}"
        findViewById<TextView>(R.id.tv_photo_item_total_count).text ="${getArrayListOfPhotoDetail?.size}"

        findViewById<ImageView>(R.id.iv_close_screen_icon).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_toolbar_share_button).setOnClickListener { onPhotoDetailsShareIconClicked() }

        // Registers this activity for the adapter's callbacks, which is possible only after the
        // adapter exists.
        photoDetailsHorizontalAdapter?.setPhotoDetailsHorizontalListener(this)
    }

    private fun onHorizontalScrollListener() {
        findViewById<RecyclerView>(R.id.recycler_view_photo_details_horizontal_scroll)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // Get the position of the first visible element
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        findViewById<TextView>(R.id.tv_photo_item_position).text =
                            "${layoutManager?.findFirstVisibleItemPosition()?.plus(1)}"
                        val firstVisibleItemPosition = layoutManager?.findFirstVisibleItemPosition()
                        // Description of the item now in view, with HTML tags stripped before
                        // display.
                        val photoDescription =
                            firstVisibleItemPosition?.let { getArrayListOfPhotoDetail?.get(it)?.imageDescription }

                        findViewById<TextView>(R.id.tv_photo_item_title_text).text = Utility.stripHtmlTagsFromGivenText(photoDescription.toString())
                    }
                }
            })
    }

    /**
     * Shares the URL received from the grid screen, titled with the remote-config share title.
     */
    override fun onPhotoDetailsShareIconClicked() {
        val title = RemoteConfigManager.getPhotosShareTitleTextValue()
        val sharingUrl = photoSharingUrlReceived
        Utility.shareLinkOnShareClicked(this, title, sharingUrl)
    }

    /**
     * Only the close icon is routed here; the share icon has its own click lambda.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close_screen_icon -> {
                onBackPressed()
            }
        }
    }
}
