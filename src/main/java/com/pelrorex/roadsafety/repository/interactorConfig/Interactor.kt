package com.pelrorex.roadsafety.repository.interactorConfig

/*
This is a generic Interactor Interface with three abstract Methods.
The interface can execute one of its methods on the basis of output result from method
calling.
Secondly, we can leverage this interface to different model type classes that will carry responses from respective server
*/
interface Interactor <T> {

    // This will be called on successful response
    // from the server
    fun onInteractorSuccess(interactorSuccessResult: T)

    // This will be called on unsuccessful or fail transaction
    // from the server
    fun onInteractorFailure(interactorFailureMessage: String)

    // This abstract method will initiate the respective server response
    fun run()
}
