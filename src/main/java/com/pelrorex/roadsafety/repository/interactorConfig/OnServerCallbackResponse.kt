package com.pelrorex.roadsafety.repository.interactorConfig

/**
 * Listener that interactors hand their results to, passing each value through unchanged.
 */
interface OnServerCallbackResponse <T>{

    // This will be called on successful response
    // from the server
    fun onSuccessCallback(successResponse : T)

    // This will be called on unsuccessful response
    // from the server
    fun onFailureCallback(failureResponse : String)
}
