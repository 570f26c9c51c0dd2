/*
 * Checks that one splash start counts a launch that stays below the prompt threshold. It also
 * checks that the builder opens after about one second with its title and login URL, and that the
 * splash finishes.
 */
package com.sylarel.webapp

import android.os.Looper
import com.sylarel.webapp.db.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun launchCountsAndOpensBuilderAfterOneSecond() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // One launch is below 3, so this is false.
        assertFalse(PrefsHelper(splash).isUserTouchedReviewPoint())

        // Nothing has started at 900 ms; 200 ms later, at 1100 ms, the builder has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        assertNull(shadowOf(splash).nextStartedActivity)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(WebViewAppBuilderActivity::class.java.name, next.component?.className)
        assertEquals("Create your app", next.getStringExtra("title"))
        assertTrue(next.getStringExtra("url")!!.startsWith("https://accounts.example/login?"))
        assertTrue(splash.isFinishing)
    }
}
