package com.pelrorex.roadsafety.ui.homeScreen

/**
 * Private to this file; these keys are not visible to other files.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
