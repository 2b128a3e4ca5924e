@file:JvmName("PlayFenneticFragmentKt")

package com.pelrorex.roadsafety.ui.photosScreen

internal const val ARG_PARAM1 = "param1"
internal const val ARG_PARAM2 = "param2"
