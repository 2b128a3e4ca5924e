/*
 * Shows a URL from remote config in a WebView and switches the toolbar from the logo to its text.
 * onCreate reads the URL before any view exists. onViewCreated then sets up the toolbar, the
 * WebView settings and the client before it calls loadUrl, so the first page already runs with
 * JavaScript enabled and hides the progress bar when it finishes.
 */
package com.pelrorex.roadsafety.ui.photosScreen

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelrorex.roadsafety.R
import com.pelrorex.roadsafety.repository.networkConfig.remoteConfig.RemoteConfigManager

internal const val ARG_PARAM1 = "param1"
internal const val ARG_PARAM2 = "param2"

class PlayFenneticFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnFragmentInteractionListener? = null
    /**
     * Stays empty until onCreate fills it, and the fragment lifecycle runs onCreate before
     * onViewCreated loads it.
     */
    private var url: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
        url = RemoteConfigManager.getHomeScreenFanatic()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fennetic_web_view_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        webViewSettings()
        setWebViewClient()
        // Each lookup uses ?., so a layout without custom_web_view configures and loads nothing.
        requireView().findViewById<WebView>(R.id.custom_web_view)?.loadUrl(url)
    }

    /**
     * Hides the app logo and shows the toolbar text in the header.
     */
    private fun initToolbar() {
        // The null checks let layouts that lack these toolbar views run without a crash.
        val mAppLogo = requireView().findViewById<ImageView>(R.id.iv_toolbar_app_logo)
        if (mAppLogo != null) {
            mAppLogo.visibility = View.GONE
        }
        val mToolBarText = requireView().findViewById<TextView>(R.id.tv_toolbar_text)
        if (mToolBarText != null) {
            mToolBarText.visibility = View.VISIBLE
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is kept only if it implements the listener. Otherwise listener stays null.
        if (context is OnFragmentInteractionListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference stops the fragment from holding the host after it detaches.
        listener = null
    }

    /**
     * Custom web view client that keeps url loading inside the web view instead of the default browser.
     */
    private fun setWebViewClient() {
        requireView().findViewById<WebView>(R.id.custom_web_view)?.webViewClient = object : WebViewClient() {
            // Loads the link into the same view and returns true, so the system does not hand the
            // URL to an external browser.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url)
                return true
            }
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Uses the fragment's own view, which is null once the view is destroyed, so the
                // progress bar is hidden only while it still exists.
                if(this@PlayFenneticFragment.view?.findViewById<ProgressBar>(R.id.custom_web_view_progress_bar) != null) {
                    this@PlayFenneticFragment.view?.findViewById<ProgressBar>(R.id.custom_web_view_progress_bar)?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Enabling Webview Settings.
     */
    private fun webViewSettings() {
        // On API 21 and later, compatibility mode lets a secure page load some insecure content
        // instead of blocking all of it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requireView().findViewById<WebView>(R.id.custom_web_view)?.settings?.mixedContentMode =
                WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        requireView().findViewById<WebView>(R.id.custom_web_view)?.settings?.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.custom_web_view)?.settings?.domStorageEnabled = true
        requireView().findViewById<WebView>(R.id.custom_web_view)?.settings?.setTextSize(
            WebSettings.TextSize.NORMAL
        )
        // The listener consumes long presses, so the WebView shows no text selection or context
        // menu.
        requireView().findViewById<WebView>(R.id.custom_web_view)?.setOnLongClickListener(View.OnLongClickListener { true })
        requireView().findViewById<WebView>(R.id.custom_web_view)?.isLongClickable = false

    }

    interface OnFragmentInteractionListener {
        fun onPhotoListItemClicked(position: Int)
    }

    companion object {
        /**
         * Builds a fragment whose arguments hold ARG_PARAM1 and ARG_PARAM2, which onCreate reads
         * back by the same key strings.
         */
        @JvmStatic
        fun newInstance() =
            PlayFenneticFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
