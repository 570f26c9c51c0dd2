/*
 * Opens the page named by the "url" extra in a WebView, behind a splash that shows the "title"
 * extra and a one-letter icon. The WebView client logs each navigation and page start and finish,
 * and lets the WebView load every link itself. An SSL error cancels the load and shows an alert
 * that gives the reason. After a fixed 700 ms the splash is hidden and the web content is shown,
 * whether or not the page has finished loading. textAsBitmap draws the icon letter into a square
 * bitmap.
 */
package com.sylarel.webapp

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.sylarel.webapp.databinding.WebViewActivityBinding
import java.util.Locale

class WebViewActivity : AppCompatActivity() {
    private lateinit var binding: WebViewActivityBinding
    var TAG: String = WebViewActivity::class.java.name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebViewActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // If the extra is missing, the log line reads "null".
        Log.d(TAG, "WebUrl: " + intent.extras?.get("url"))
        // The icon below is the title's first character, upper-cased with Locale.ROOT and drawn at
        // 60 px in red. A missing title becomes the string "null", which gives "N", and an empty
        // title draws no letter.
        Log.d(TAG, "Title: " + intent.extras?.get("title"))

        //app_icon
        binding.splashImage.setImageBitmap(textAsBitmap(intent.extras?.get("title").toString().take(1).toUpperCase(Locale.ROOT), 60f,
            Color.parseColor("#FF0000")))

        // toString on a missing title gives the text "null".
        binding.title.setText(intent.extras?.get("title").toString())
        binding.toolbar.visibility = View.GONE

        val settings = binding.webUrl.getSettings()
        settings.allowContentAccess = true


        // DOM storage makes localStorage and sessionStorage work. Wide viewport with overview mode
        // lays the page out at its own viewport width, then zooms out to fit the screen.
        binding.webUrl.getSettings().setDomStorageEnabled(true)
        binding.webUrl.getSettings().setLoadWithOverviewMode(true)
        binding.webUrl.getSettings().setJavaScriptEnabled(true)
        binding.webUrl.getSettings().setLoadsImagesAutomatically(true)
        binding.webUrl.getSettings().setUseWideViewPort(true)


        // From Lollipop on, HTTP subresources are refused on HTTPS pages. Hardware layers are used
        // from KitKat up, and a software layer on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.webUrl.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            binding.webUrl.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            binding.webUrl.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else {
            binding.webUrl.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        binding.webUrl.setWebViewClient(object : WebViewClient() {
            // Returning false lets the WebView follow every link itself, so pages stay inside this
            // activity.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Log.v("A", "Webview URL: $url")
                return false
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // The log shows the WebView's current URL rather than the callback argument.
                val url_ = view.url
                Log.v("B", "Webview Function URL: $url_")
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                val url_ = view.url
                Log.v("C", "Webview Function URL: $url_")
            }

            @SuppressLint("WebViewClientOnReceivedSslError")
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler,
                error: SslError?
            ) {
                val builder = AlertDialog.Builder(this@WebViewActivity)
                var message = "SSL Certificate error."
                // error!! throws if no error object is passed. Codes not listed, such as
                // SSL_DATE_INVALID, keep the generic "SSL Certificate error." message.
                when (error!!.primaryError) {
                    SslError.SSL_UNTRUSTED -> message = "The certificate authority is not trusted."
                    SslError.SSL_EXPIRED -> message = "The certificate has expired."
                    SslError.SSL_IDMISMATCH -> message = "The certificate Hostname mismatch."
                    SslError.SSL_NOTYETVALID -> message = "The certificate is not yet valid."
                }
                // The load is cancelled before the dialog appears, so the dialog only reports the
                // reason. Its single button just closes it.
                handler.cancel()
                builder.setTitle("SSL Certificate Error")
                builder.setMessage(message)
                builder.setNegativeButton("cancel") { dialog, which -> dialog.dismiss() }
                val dialog = builder.create()
                dialog?.show()
            }

        })

        // With no "url" extra this loads the literal string "null".
        binding.webUrl.loadUrl(intent.extras?.get("url").toString())

        // onCreate runs on the main thread, so myLooper is non-null here and the reveal runs on
        // the UI thread.
        Handler(Looper.myLooper()!!).postDelayed({
            binding.parentConstraint.visibility = View.VISIBLE
            binding.splash.visibility = View.GONE
        }, 700L)


    }


    /**
     * The bitmap is square, with a side equal to the larger of the text width and the font's
     * ascent plus descent. For example, a width of 33 and a height of 70 gives 70 x 70, and the
     * text starts at x = 35 - 16 = 19 through integer division.
     */
    fun textAsBitmap(text: String?, textSize: Float, textColor: Int): Bitmap? {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.textSize = textSize
        paint.color = textColor
        paint.textAlign = Paint.Align.LEFT
        // The baseline sits one ascent below the top, so the tallest glyphs touch the top edge.
        // The text is not centred vertically when the width is the larger side.
        val baseline = -paint.ascent() // ascent() is negative
        val width = paint.measureText(text).toInt()
        var height = (baseline + paint.descent()).toInt()
        if (width > height) { height = width }
        val image = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(image)
        // With empty text the width is 0, so a blank square of the font's height is returned.
        canvas.drawText(text!!, (height/2 - width/2).toFloat(), baseline, paint)
        return image
    }

}
