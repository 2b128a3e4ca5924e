/*
 * Base fragment whose presenter is attached in onViewCreated and detached in onDestroyView, tying
 * it to the view's lifetime rather than the fragment's. onCreate calls initPresenter. Both
 * attachView and detachView go through the nullable presenter field, so they act only when that
 * field holds a presenter.
 */
package com.pelrorex.roadsafety.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

abstract class BaseFragment<baseView : BaseView<Any>, basePresenter : BasePresenter<baseView>> :
    Fragment(), BaseView<Any> {

    override fun isNetworkConnected(): Boolean {
        TODO("not implemented")
    }

    override fun onNetworkLost() {
        TODO("not implemented")
    }

    protected abstract fun initPresenter(): basePresenter
    protected var presenter: basePresenter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.attachView(this as baseView)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        initDestroy()
    }
    private fun initDestroy() {
        presenter?.detachView();
    }
}
