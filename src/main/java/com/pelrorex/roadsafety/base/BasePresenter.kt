/*
 * Presenter base holding the view passed to attachView in mView, where subclasses can reach it.
 */
package com.pelrorex.roadsafety.base

abstract class BasePresenter<baseView : BaseView<Any>> :
    ViewPresenter<baseView> {

    var mView: baseView? = null

    override fun attachView(view: baseView) {
        mView = view
    }

    override fun detachView() {
    }

}
