/*
 * Callbacks every view provides for loading indicators and network state changes.
 */
package com.pelrorex.roadsafety.base

interface BaseView<T> {

    fun showLoading()

    fun hideLoading()

    fun onNetworkAvailable()

    fun onNetworkLost()

    fun isNetworkConnected(): Boolean
}
