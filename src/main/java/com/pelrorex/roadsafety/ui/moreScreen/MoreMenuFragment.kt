/*
 * Shows a configurable "more" menu. Once the view exists it asks the presenter for menu items,
 * keeps only those marked visible, and gives them to a MoreMenuAdapter whose taps come back to
 * onMenuItemClicked. A tap opens an in-app web screen or an external link, or goes to a section
 * chosen by menu id. Sections are reached either through the host's OnFragmentInteractionListener
 * or by starting their own activity. The host listener is held only between onAttach and onDetach,
 * and an ad banner image is loaded from remote configuration values.
 */
package com.pelrorex.roadsafety.ui.moreScreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.base.BaseFragment
import com.pelrorex.roadsafety.repository.models.moreMenuModel.MoreMenuItems
import com.pelrorex.roadsafety.repository.networkConfig.remoteConfig.RemoteConfigManager
import com.pelrorex.roadsafety.ui.customLayouts.CustomWebViewScreen
import com.pelrorex.roadsafety.ui.fixturesScreen.FixturesScreenActivity
import com.pelrorex.roadsafety.ui.standings.StandingsScreenActivity
import com.pelrorex.roadsafety.ui.videosScreen.VideoScreenActivity
import com.pelrorex.roadsafety.utils.Constants
import com.pelrorex.roadsafety.utils.FireBaseAnalyticsUtility
import com.pelrorex.roadsafety.utils.MoreMenuItemEnumValues
import com.pelrorex.roadsafety.utils.Utility

/**
 * Keys for the arguments bundle that newInstance writes and onCreate reads back.
 */
internal const val ARG_PARAM1 = "param1"
internal const val ARG_PARAM2 = "param2"

class MoreMenuFragment : BaseFragment<MoreMenuView, MoreMenuPresenter>(), MoreMenuView,
    MoreMenuAdapter.MoreMenuItemClickedListener {

    private var arrayListOfMoreMenuItemList: ArrayList<MoreMenuItems>? = null
    private var moreMenuAdapter: MoreMenuAdapter? = null
    private var param1: String? = null
    private var param2: String? = null


    /**
     * Stores the new presenter in the base class field as well as returning it, so later calls
     * through presenter reach the same instance.
     */
    override fun initPresenter(): MoreMenuPresenter {
        presenter = MoreMenuPresenter()
        return presenter as MoreMenuPresenter
    }


    /**
     * Non-null only while attached to a host that implements OnFragmentInteractionListener;
     * otherwise section taps that delegate to the host are dropped.
     */
    private var listener: OnFragmentInteractionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }

        // Created before any view or presenter callback, so results always have a list to fill.
        arrayListOfMoreMenuItemList = ArrayList()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_more_menu_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter answers through onMoreMenuDataLoadedFromRemoteConfig or
        // onMoreMenuDataLoadingFailedFromRemoteConfig; nothing is shown until one of them runs.
        presenter?.getMoreMenuItemsArrayList()

        loadAdBannerUrlIntoTheApp()
    }

    override fun onMoreMenuDataLoadedFromRemoteConfig(arrayListOfMoreMenuItems: ArrayList<MoreMenuItems>) {
        // A recreated view loads the menu again, so the list starts empty each time.
        arrayListOfMoreMenuItemList?.clear()
        for (items in arrayListOfMoreMenuItems) {
            // moreMenuItemVisible is nullable, so comparing with true treats null the same as
            // false. For example, items flagged true, null and false leave one entry in the list.
            if (items.moreMenuItemVisible == true) {
                arrayListOfMoreMenuItemList?.add(items)
            }
        }

        // The adapter receives this same list instance, so a position reported by a tap indexes
        // arrayListOfMoreMenuItemList directly.
        moreMenuAdapter = if (activity != null && arrayListOfMoreMenuItemList != null) {
            MoreMenuAdapter(
                activity as Context, arrayListOfMoreMenuItemList as ArrayList<MoreMenuItems>
            )
        } else {
            null
        }
        // requireView throws if the callback arrives after the view is destroyed, so results must
        // come back while the view exists.
        val recyclerViewMoreMenuItem: RecyclerView =
            requireView().findViewById(R.id.recycler_view_more_menu)


        recyclerViewMoreMenuItem.adapter = moreMenuAdapter

        moreMenuAdapter?.notifyDataSetChanged()

        // Adding Listener
        moreMenuAdapter?.setListener(this)
    }

    /**
     * Only logs on failure; any list already shown stays as it was.
     */
    override fun onMoreMenuDataLoadingFailedFromRemoteConfig(errorMessage: String) {
        moreMenuAdapter?.notifyDataSetChanged()
        Log.d("MoreMenuItemsResponse: ", errorMessage)
    }

    override fun onMenuItemClicked(position: Int, menuItem: MoreMenuItems) {
        // The flags are checked in order: an item marked both in-app and external opens in the
        // in-app web screen. Items with neither flag go to switchBottomMenuNavigation by id.
        if (menuItem.moreMenuIsWebView == true) {
            val customWebView = Intent(activity, CustomWebViewScreen::class.java)

            // Title and URL are read by position from the shared list, so they match menuItem only
            // while that list is unchanged.
            val moreMenuWebviewUrl = arrayListOfMoreMenuItemList?.get(position)?.moreMenuUrl
            customWebView.putExtra(Constants.CUSTOM_WEB_VIEW_URL_KEY, moreMenuWebviewUrl)

            val moreMenuWebviewTitle =
                arrayListOfMoreMenuItemList?.get(position)?.moreMenuItemName
            customWebView.putExtra(
                Constants.CUSTOM_WEB_VIEW_TOOLBAR_TITLE_KEY, moreMenuWebviewTitle
            )
            startActivity(customWebView)
        } else if (menuItem.moreMenuIsExternalWebView == true) {
            // The screen is logged to analytics only when a context and an item name exist. The
            // link below is opened regardless.
            context?.let {
                menuItem.moreMenuItemName?.let { moreMenuTitle ->
                    FireBaseAnalyticsUtility.setCurrentScreenLogCapture(
                        it, moreMenuTitle
                    )
                }
            }

            activity?.let { context ->
                Utility.openWebLink(context, menuItem.moreMenuUrl)
            }
        } else {
            switchBottomMenuNavigation(menuItem)
        }
    }

    private fun loadAdBannerUrlIntoTheApp() {
        val ivAdBanner = requireView().findViewById<ImageView>(R.id.iv_ad_banner)
        ivAdBanner.visibility = View.VISIBLE

        // The image is requested only when the configured visibility value converts to true.
        // Otherwise the view is made visible but no load is started.
        if (RemoteConfigManager.getAdBannerVisibilityValue().toBoolean()) {
            activity?.let {
                Glide.with(it).load(RemoteConfigManager.getAdBannerImageUrlValue()).into(
                    requireView().findViewById<ImageView>(
                        R.id.iv_ad_banner
                    )
                )
            }
        }
    }

    override fun showLoading() {
        TODO("not implemented")
    }

    override fun hideLoading() {
        TODO("not implemented")
    }

    override fun onNetworkAvailable() {
        TODO("not implemented")
    }


    /**
     * Home, News, Photos and Fennetic are handed to the host activity by id. Fixtures, Standings
     * and Videos start their own activities. An id matching none of these does nothing.
     */
    private fun switchBottomMenuNavigation(menuItem: MoreMenuItems) {
        val bottomMenuId = menuItem.moreMenuId
        when (bottomMenuId) {
            MoreMenuItemEnumValues.Home.moreMenuItemId -> {
                listener?.onItemClicked(MoreMenuItemEnumValues.Home.moreMenuItemId)
            }
            MoreMenuItemEnumValues.News.moreMenuItemId -> {
                listener?.onItemClicked(MoreMenuItemEnumValues.News.moreMenuItemId)
            }
            MoreMenuItemEnumValues.Photos.moreMenuItemId -> {
                listener?.onItemClicked(MoreMenuItemEnumValues.Photos.moreMenuItemId)
            }
            MoreMenuItemEnumValues.Fixtures.moreMenuItemId -> {
                startActivity(Intent(activity, FixturesScreenActivity::class.java))
            }
            MoreMenuItemEnumValues.Standings.moreMenuItemId -> {
                startActivity(Intent(activity, StandingsScreenActivity::class.java))
            }

            MoreMenuItemEnumValues.Fennetic.moreMenuItemId -> {
                listener?.onItemClicked(MoreMenuItemEnumValues.Fennetic.moreMenuItemId)
            }
            MoreMenuItemEnumValues.Videos.moreMenuItemId -> {
                startActivity(Intent(activity, VideoScreenActivity::class.java))
            }

        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface leaves listener null, so host-driven
        // navigation silently does nothing.
        if (context is OnFragmentInteractionListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the reference keeps taps after detach from reaching the old host.
        listener = null
    }

    /**
     * Implemented by the host activity to switch its own bottom-menu section for the given id.
     */
    interface OnFragmentInteractionListener {
        fun onItemClicked(bottomMenuId: Int)
    }

    companion object {
        @JvmStatic
        fun newInstance() = MoreMenuFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PARAM1, param1)
                putString(ARG_PARAM2, param2)
            }
        }
    }

}
