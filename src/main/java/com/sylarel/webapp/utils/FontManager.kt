package com.sylarel.webapp.utils

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * Loads typefaces from the app's assets once each, and sets them on icon views.
 */
object FontManager {
    private val typefaces = HashMap<String, Typeface>()

    fun getTypeface(context: Context, assetPath: String): Typeface {
        return typefaces.getOrPut(assetPath) { Typeface.createFromAsset(context.assets, assetPath) }
    }

    /**
     * Sets the typeface on a TextView, or on every TextView inside a ViewGroup.
     */
    fun markAsIconContainer(view: View, typeface: Typeface) {
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                markAsIconContainer(view.getChildAt(i), typeface)
            }
        } else if (view is TextView) {
            view.typeface = typeface
        }
    }
}
