package com.sylarel.appmakernative.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One web app of the app JSON. A key absent from the JSON leaves its field null.
 */
class WebAppOptions {
    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("website_url")
    @Expose
    var website_url: String? = null
}
