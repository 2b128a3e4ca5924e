/*
 * Base activity that wraps its context with ViewPump, inflates the subclass layout, sets the
 * default font and builds the presenter in onCreate. It attaches the presenter in onResume and
 * detaches it in onPause and onDestroy. It also manages fragments in one container by tag.
 * openFragment adds a new fragment tagged with its class's simple name and hides the visible one.
 * If a fragment of that class is already in the manager, openFragment shows that fragment and
 * hides the others instead.
 */
package com.pelrorex.roadsafety.base

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.pelrorex.roadsafety.utils.Utility
import io.github.inflationx.viewpump.ViewPumpContextWrapper

abstract class BaseActivity<baseView : BaseView<Any>, basePresenter : BasePresenter<baseView>> :
    AppCompatActivity(), BaseView<Any> {
    protected var presenter: basePresenter? = null
    protected abstract fun getLayout(): Int
    /**
     * Taken from supportFragmentManager when the activity is constructed; every fragment helper
     * below reads and commits through this one manager.
     */
    private val fragmentManager: FragmentManager = supportFragmentManager

    protected abstract fun initPresenter(): basePresenter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before the presenter is created, so its views exist by the time
        // onResume attaches the presenter.
        setContentView(getLayout())
        Utility.initDefaultFont()
        presenter = initPresenter()
    }

    override fun onResume() {
        super.onResume()
        // The subclass must itself implement baseView; the cast is unchecked because of generic
        // erasure, so it does not verify this here.
        presenter?.attachView(this as baseView)
    }

    override fun attachBaseContext(newBase: Context?) {
        // ViewPump must wrap the context here, before any inflation, so the layout inflated in
        // onCreate passes through its interceptors.
        super.attachBaseContext(newBase?.let { ViewPumpContextWrapper.wrap(it) })
    }

    override fun onPause() {
        super.onPause()
        presenter?.detachView();
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView();
    }

    override fun isNetworkConnected(): Boolean {
        TODO("not implemented")
    }

    override fun onNetworkLost() {
        TODO("not implemented")
    }

    //Open a new fragment
    fun openFragment(className: Class<out Fragment?>, frameLayoutId: Int, bundle: Bundle?) {
        // For example, the first call for a class named HomeFragment adds it with tag
        // "HomeFragment" and hides the visible fragment; a second call finds it and shows it
        // through showFragment.
        if (!isFragmentAlreadyAdded(className)) {
            val visibleFragment = visibleFragment
            val transaction = fragmentManager.beginTransaction()
            if (visibleFragment != null) {
                transaction.hide(visibleFragment)
            }
            // Reflection needs a public no-argument constructor and throws otherwise.
            val newFragment = className.newInstance()
            newFragment!!.arguments = bundle
            // The tag is the class simple name, which is what showFragment matches on later.
            transaction.add(frameLayoutId, newFragment, className.simpleName)
            transaction.commit()
        } else {
            showFragment(className)
        }
    }

    //check that if this fragment is already commited.
    fun isNewFragmentAlreadyAdded(className: String): Boolean {
        val fragmentList: List<Fragment?> = fragmentManager.fragments
        for (fragment in fragmentList) {
            if (fragment == null) continue
            if (fragment.tag == className) return true
        }
        return false
    }

    //check that if this fragment is already commited.
    private fun isFragmentAlreadyAdded(className: Class<out Fragment?>): Boolean {
        val fragmentList: List<Fragment?> = fragmentManager.fragments
        for (fragment in fragmentList) {
            if (fragment == null) continue
            // Compares simple class names, so two classes with the same simple name in different
            // packages count as the same fragment.
            if (fragment.javaClass.simpleName == className.simpleName) return true
        }
        return false
    }

    //get the fragment which is currently visible to user.
    private val visibleFragment: Fragment?
        get() {
            val fragmentList: List<Fragment?> = fragmentManager.fragments
            for (fragment in fragmentList) {
                if (fragment == null) continue
                // Returns the first visible fragment in the manager's list order, or null when
                // none is visible.
                if (fragment.isVisible) return fragment
            }
            return null
        }

    //method to show a particular fragment
    private fun showFragment(className: Class<out Fragment?>) {
        val fragmentList: List<Fragment?> = fragmentManager.fragments
        val transaction = fragmentManager.beginTransaction()
        for (fragment in fragmentList) {
            if (fragment == null) continue
            // Every other fragment in the manager, including untagged ones, is hidden in the same
            // transaction.
            if (fragment.tag == className.simpleName) {
                transaction.show(fragment)
            } else {
                transaction.hide(fragment)
            }
        }
        transaction.commit()
    }

    //method to show a particular fragment
    fun showNewFragment(className: String) {
        val fragmentList: List<Fragment?> = fragmentManager.fragments
        val transaction = fragmentManager.beginTransaction()
        for (fragment in fragmentList) {
            if (fragment == null) continue
            if (fragment.tag == className) {
                transaction.show(fragment)
            } else {
                transaction.hide(fragment)
            }
        }
        transaction.commit()
    }
}
