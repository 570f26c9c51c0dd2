/*
 * Row actions reported with the row's position; redirectPage also carries the URL, title and a
 * TextView.
 */
package com.sylarel.webapp.listner

import android.widget.TextView

interface MainListner {
    fun redirectPage(url: String, title: String, view: TextView, position: Int)
    fun uninstall(position: Int)
    fun viewApp(position: Int)
    fun settings(position: Int)
    fun addHomeScreen(position: Int)
}
