/*
 * Gson model for the JSON "body" object; webapp_options stays null when that key is absent.
 */
package com.sylarel.appmakernative.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class Body {
    @SerializedName("webapp_options")
    @Expose
    var webapp_options: ArrayList<WebAppOptions>? = null
}
