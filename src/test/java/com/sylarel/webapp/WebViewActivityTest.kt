/*
 * Starts WebViewActivity with a url and a title extra, then checks its first screen and its SSL
 * handling. The page loads at once behind a splash that hides it until 700 ms pass. An SSL error
 * is cancelled and explained in a dialog.
 */
package com.sylarel.webapp

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Looper
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    private fun open(): WebViewActivity = Robolectric.buildActivity(
        WebViewActivity::class.java,
        Intent().putExtra("url", "https://news.example.com").putExtra("title", "news")
    ).setup().get()

    @Test
    fun showsTheSplashThenTheLoadedPageAfter700Ms() {
        val activity = open()
        val splash = activity.findViewById<View>(R.id.splash)
        val content = activity.findViewById<View>(R.id.parent_constraint)
        assertEquals("news", activity.findViewById<TextView>(R.id.title).text.toString())
        assertTrue(activity.findViewById<ImageView>(R.id.splash_image).drawable is BitmapDrawable)
        assertEquals("https://news.example.com", shadowOf(activity.findViewById<WebView>(R.id.web_url)).lastLoadedUrl)
        // Mixed content is blocked, so an https page cannot pull http resources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.findViewById<WebView>(R.id.web_url).settings.mixedContentMode)
        assertEquals(View.VISIBLE, splash.visibility)
        assertEquals(View.GONE, content.visibility)

        // After 700 ms the splash is gone and the content, with the already loaded page, shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        assertEquals(View.GONE, splash.visibility)
        assertEquals(View.VISIBLE, content.visibility)
    }

    @Test
    fun sslErrorCancelsTheLoadAndSaysWhy() {
        val activity = open()
        val web = activity.findViewById<WebView>(R.id.web_url)
        var cancelled = false
        // Overriding cancel records the client's choice without a real connection.
        val handler = object : SslErrorHandler() {
            override fun cancel() { cancelled = true }
        }
        val certificate = SslCertificate("news.example.com", "ca", "2020-01-01", "2030-01-01")
        // The client is read back from the WebView's shadow and given an untrusted-authority error
        // for the loaded URL.
        shadowOf(web).webViewClient.onReceivedSslError(web, handler, SslError(SslError.SSL_UNTRUSTED, certificate, "https://news.example.com"))
        assertTrue(cancelled)
        // The dialog message names the SSL_UNTRUSTED cause.
        assertEquals("The certificate authority is not trusted.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }
}
