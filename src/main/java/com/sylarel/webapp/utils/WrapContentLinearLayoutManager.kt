/*
 * A LinearLayoutManager subclass that passes its three arguments straight through and adds
 * nothing.
 */
package com.sylarel.webapp.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class WrapContentLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout)
