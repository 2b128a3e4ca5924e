/*
 * Pairs each asset kind with its integer type id; the ids skip 3.
 */
package com.pelrorex.roadsafety.utils

enum class AssetTypeIdEnumValues(val assetTypeId: Int) {
    News(1),
    Photos(2),
    Videos(4)
}
