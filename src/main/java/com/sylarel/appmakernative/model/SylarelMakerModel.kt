/*
 * Top-level Gson model whose body maps the JSON "body" object.
 */
package com.sylarel.appmakernative.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SylarelMakerModel {
    @SerializedName("body")
    @Expose
    var body: Body? = null
}
