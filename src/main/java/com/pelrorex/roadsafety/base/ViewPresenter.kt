/*
 * Contract for presenters that are given a view and later released from it.
 */
package com.pelrorex.roadsafety.base

interface ViewPresenter<V : BaseView<Any>> {

    fun attachView(view: V)

    fun detachView();
}
