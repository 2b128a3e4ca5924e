/*
 * View contract for the horizontal photo screen, extending BaseView<Any> with no methods of its
 * own.
 */
package com.pelrorex.roadsafety.ui.photoDetailsHorizontalScrolling

import com.pelrorex.roadsafety.base.BaseView

interface PhotoDetailsHorizontalView : BaseView<Any>
