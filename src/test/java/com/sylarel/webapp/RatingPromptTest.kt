/*
 * Checks when WebViewAppBuilderActivity shows the rating prompt: only from the third counted
 * launch, at most once per stored day, and not again after Rate now or Never. Launches are counted
 * by starting SplashActivity. The pop-up day is reset by writing an old date to its key.
 */
package com.sylarel.webapp

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.sylarel.webapp.apprating.ReviewDialogFragment
import com.sylarel.webapp.db.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RatingPromptTest {
    private val db = PrefsHelper(RuntimeEnvironment.getApplication())

    private fun launches(count: Int) = repeat(count) {
        // Each splash start counts one launch.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
    }

    /** Opens the builder, lets its 5 s pass, and returns the prompt it shows, if any. */
    private fun promptAfterFiveSeconds(): ReviewDialogFragment? {
        val builder = Robolectric.buildActivity(
            WebViewAppBuilderActivity::class.java, Intent().putExtra("url", "https://accounts.example/login")
        ).setup().get()
        // The prompt must not exist at 4900 ms and must exist by 5000 ms, which pins its delay to
        // 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900))
        assertTrue(builder.supportFragmentManager.fragments.none { it is ReviewDialogFragment })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // singleOrNull gives null when no prompt was shown, and also when more than one was.
        return builder.supportFragmentManager.fragments.filterIsInstance<ReviewDialogFragment>().singleOrNull()
    }

    private fun ReviewDialogFragment.click(id: Int) {
        requireView().findViewById<TextView>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Every button must dismiss the prompt, which isAdded being false confirms after the
        // looper runs.
        assertFalse(isAdded)
    }

    @Test
    fun showsFromTheThirdLaunchOnOnceADayAndLaterBringsItBack() {
        launches(2)
        // Two launches stay below 3, so there is no prompt; one more launch reaches it.
        assertNull(promptAfterFiveSeconds())
        launches(1)
        val prompt = promptAfterFiveSeconds()!!
        val view = prompt.requireView()
        assertEquals("Web App Builder", view.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(prompt.getString(R.string.app_des), view.findViewById<TextView>(R.id.description).text.toString())
        assertEquals("Rate now", view.findViewById<TextView>(R.id.star).text.toString())
        assertEquals("Later", view.findViewById<TextView>(R.id.latter).text.toString())
        assertEquals("Never", view.findViewById<TextView>(R.id.never).text.toString())
        assertEquals(db.getCurrentDate(), db.getPref("review_pop_up_date", ""))
        prompt.click(R.id.latter)

        // The stored date is today's, so the same day gives no prompt; 2000-01-01 differs from
        // today and lets it show again.
        assertNull(promptAfterFiveSeconds())
        db.savePref("review_pop_up_date", "2000-01-01")
        assertTrue(promptAfterFiveSeconds() != null)
    }

    @Test
    fun neverAndRateEachStopThePromptForGood() {
        launches(3)
        promptAfterFiveSeconds()!!.click(R.id.never)
        assertTrue(db.isUserDeclineRatingForever())
        db.savePref("review_pop_up_date", "2000-01-01")
        assertNull(promptAfterFiveSeconds())

        // An empty string is not true, so this clears the decline flag for the Rate now half.
        db.savePref("decline_rating_forever", "")
        promptAfterFiveSeconds()!!.click(R.id.star)
        assertTrue(db.isAppReviewed())
        db.savePref("review_pop_up_date", "2000-01-01")
        assertNull(promptAfterFiveSeconds())
    }
}
