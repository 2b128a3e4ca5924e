package com.pelrorex.roadsafety.repository.models.listingApiModel

import com.google.gson.annotations.SerializedName

/**
 * One listing entry. assetTypeId matches AssetTypeIdEnumValues; every field stays null when absent.
 */
data class ItemsModel(
    @SerializedName("asset_id")
    val assetId: Long? = null,

    @SerializedName("asset_type_id")
    val assetTypeId: Int? = null,

    @SerializedName("asset_title")
    val assetTitle: String? = null,

    @SerializedName("title_alias")
    val titleAlias: String? = null,

    @SerializedName("image_path")
    val imagePath: String? = null,

    @SerializedName("image_file_name")
    val imageFileName: String? = null,

    @SerializedName("published_date")
    val publishedDate: String? = null,

    @SerializedName("total_assets")
    val totalAssets: Int? = null
)
