/*
 * Wraps one private preferences file: it reads and writes string values by key and keeps an
 * integer launch counter. From these it derives the rating prompt's conditions: the count reaching
 * 3, the stored pop-up date against today's, and the two flags stored as the string true.
 */
package com.sylarel.webapp.db

import android.content.Context
import android.content.SharedPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's SharedPreferences: the app list as JSON, the launch count and the rating prompt's
 * state.
 */
class PrefsHelper(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences("webapp_prefs", Context.MODE_PRIVATE)

    fun getPref(key: String, default: String): String {
        // The elvis also covers a null from getString, so callers always get a String.
        return prefs.getString(key, default) ?: default
    }

    fun savePref(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    fun saveUserAppLaunch() {
        // The count starts from 0 when absent, so the first call stores 1.
        prefs.edit().putInt(KEY_APP_LAUNCH, prefs.getInt(KEY_APP_LAUNCH, 0) + 1).apply()
    }

    /**
     * The rating prompt may show from the third counted launch on.
     */
    fun isUserTouchedReviewPoint(): Boolean {
        return prefs.getInt(KEY_APP_LAUNCH, 0) >= REVIEW_POINT
    }

    fun getCurrentDate(): String {
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
    }

    fun isUserViewedPopUpToday(): Boolean {
        // Dates are compared as yyyy-MM-dd text in the default time zone; any other stored day,
        // such as 2000-01-01, gives false.
        return getPref(KEY_POP_UP_DATE, "") == getCurrentDate()
    }

    fun isAppReviewed(): Boolean {
        return getPref(KEY_APP_REVIEWED, "") == "true"
    }

    fun isUserDeclineRatingForever(): Boolean {
        return getPref(KEY_DECLINE_FOREVER, "") == "true"
    }

    companion object {
        const val KEY_APP_LAUNCH = "app_launch_count"
        const val KEY_POP_UP_DATE = "review_pop_up_date"
        const val KEY_APP_REVIEWED = "app_reviewed"
        const val KEY_DECLINE_FOREVER = "decline_rating_forever"
        const val REVIEW_POINT = 3
    }
}
