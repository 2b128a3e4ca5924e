/*
 * Presenter for the horizontal photo screen that adds nothing to BasePresenter.
 */
package com.pelrorex.roadsafety.ui.photoDetailsHorizontalScrolling

import com.pelrorex.roadsafety.base.BasePresenter

class PhotoDetailsHorizontalPresenter : BasePresenter<PhotoDetailsHorizontalView>() {
}
