/*
 * Hosts a WebView that opens the URL passed in the launching intent and links the web page to
 * Android features. Navigation callbacks change some URLs, switch the user agent for one login
 * provider, and remember the last app-creator page. After a login redirect they reload that page
 * once a fixed delay has passed. Popups opened by scripts go into a second WebView placed inside
 * containerView. Microphone requests and file-input requests become Android permission prompts and
 * activity-result launches. askCompactPermissions stores one PermissionResult,
 * onRequestPermissionsResult answers it, and mFilePathCallback carries the chosen files back to
 * the page. A rating prompt is checked a few seconds after creation.
 */
package com.sylarel.webapp

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.documentfile.provider.DocumentFile

import com.sylarel.webapp.apprating.ReviewDialogFragment
import com.sylarel.webapp.db.PrefsHelper
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

import java.io.File

class WebViewAppBuilderActivity : AppCompatActivity() {

    /**
     * Log tag taken from the fully qualified class name.
     */
    var TAG = WebViewAppBuilderActivity::class.java.name
    private lateinit var webView: WebView
    var db: PrefsHelper? = null
    private var loader: ProgressBar? = null
    private var containerView: FrameLayout? = null
    /**
     * Last URL under the app-creator prefix seen by the main view's client. It is replayed after a
     * login redirect returns, and the main view's handler then clears it.
     */
    private var appCreatorUrl = ""
    /**
     * Mobile user agent used by default on the main view and on popups. It is put back after a
     * login redirect is handled.
     */
    private val gAgent = "Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/115.0.0.0 Mobile Safari/537.36"
    /**
     * Desktop user agent. It is switched in when a URL contains the Facebook authorize fragment
     * and stays until a login handler restores gAgent.
     */
    private val fAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/59.0.3071.115 Safari/537.36"
    /**
     * Popup WebView made by onCreateWindow and shown inside containerView. Each new popup replaces
     * this reference.
     */
    private var multiTabPopUp: WebView? = null
    /**
     * Request code passed to requestPermissions and checked in onRequestPermissionsResult to route
     * results to permissionResult.
     */
    private val KEY_PERMISSION = 999
    private val KEY_PERMISSION_FOR_LOCATION = 999
    /**
     * Activity context used to build popup WebViews. It is assigned first in onCreate, before any
     * chrome callback can run.
     */
    private lateinit var contextPop: Context

    /**
     * Last permission set handed to internalRequestPermission.
     */
    private var permissionsAsk: Array<String>? = null
    /**
     * Only one callback is pending at a time. A new askCompactPermissions call replaces the
     * callback of an earlier unanswered request.
     */
    private var permissionResult: PermissionResult? = null
    private val MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 1000
    /**
     * Pending WebView permission request. It is granted once Android permissions come back and is
     * then cleared so it is not granted twice.
     */
    private var myRequest: PermissionRequest? = null
    /**
     * Callback from the page's file input. WebView expects a single value per chooser, so every
     * path either sends URIs or an empty array (or null on cancel), and most paths then clear it.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Target file for a photo capture. It is set before TakePicture launches and read back in that
     * launcher's result.
     */
    private var capturedImageFile: File? = null
    /**
     * Target file for a video capture, used the same way by takeVideo.
     */
    private var capturedMediaFile: File? = null
    /**
     * Created in onCreate; showRateDialog uses it.
     */
    private lateinit var reviewManager: ReviewManager
    /**
     * Start URL read from the launching intent.
     */
    private var webUrl = ""
    /**
     * Builds the view, configures the main WebView and its two clients, loads the start URL, and
     * queues the rating check. The clients must be set before loadUrl so the first page already
     * uses them.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contextPop = this
        setContentView(R.layout.activity_app_builder_webview)
        containerView = findViewById(R.id.container_layout)
        db = PrefsHelper(this)
        loader = findViewById(R.id.loader)

        getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON)
        // Reads the "url" extra and turns it into text with toString.
        webUrl = intent.extras?.get("url").toString()
        Log.d(TAG,"WebUrl: ${intent.extras?.get("url")}")
        Log.d(TAG,"Title: ${intent.extras?.get("title")}")
        this.webView = findViewById(R.id.web_url)
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        val settings = webView.settings

        // The user agent is set before the first load so the start page is already served the
        // mobile agent.
        settings.userAgentString = gAgent
        // CookieManager is one instance for the whole process. Accepting third-party cookies here
        // and again for popups lets a login made in a popup be seen by the main view.
        val cookieManagers = CookieManager.getInstance()
        cookieManagers.setAcceptCookie(true)
        cookieManagers.setAcceptThirdPartyCookies(webView, true)
        settings.javaScriptEnabled = true
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.domStorageEnabled = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        settings.useWideViewPort = true
        settings.saveFormData = true
        // Blocks HTTP subresources on HTTPS pages.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        settings.setEnableSmoothTransition(true)
        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        webView.webChromeClient = CustomChromeClient()
        // Both settings are needed for window.open and target=_blank links to reach
        // CustomChromeClient.onCreateWindow instead of navigating in place.
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.setSupportMultipleWindows(true)
        webView.webViewClient = object : WebViewClient() {
            // Always returns true after calling loadUrl itself. The view therefore loads the
            // possibly rewritten URL and not the original.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                var url = url
                Log.e("robin", "shouldOverrideUrlLoading() > parent $url")
                // Example: "...ai-both-generator/?comingFrom=app&text=hi" becomes
                // "...&text=hi&deviceFrom=android". The deviceFrom check stops a second append if
                // the rewritten URL passes through here again.
                if (url.contains("https://builder.example/utility/ai-both-generator/?comingFrom=app&text=")  && !url.contains("deviceFrom=")) {
                    url += "&deviceFrom=android"
                }
                Log.e("robin", "shouldOverrideUrlLoading() > parent $url")
                // The desktop agent is set on the view that is navigating, before it loads the
                // authorize page.
                if (url.contains("authorize?identity_provider=Facebook")) {
                    view.settings.userAgentString = fAgent
                }
                // Only URLs that start with the app-creator prefix are remembered, so the page can
                // be reopened after login.
                if (url.startsWith("https://builder.example/utility/ai-both-generator/")) {
                    appCreatorUrl = url
                }
                Log.e("robin", "shouldOverrideUrlLoading() > parent before load")
                // Loads the redirect first, so the login endpoint can process its code before the
                // delayed reload below.
                view.loadUrl(url)
                Log.e("robin", "shouldOverrideUrlLoading() > parent after load")
                Log.e("robin", "shouldOverrideUrlLoading() > parent after $url")
                // A login callback with a code shows the loader, then after 3000 ms loads the
                // saved app-creator URL, or the user app page if none was saved.
                if (url.startsWith("https://accounts.builder.example/googlelogin?code=") ||
                    url.startsWith("https://accounts.builder.example/facebooklogin?code=")) {
                    Log.e("robin", "shouldOverrideUrlLoading() > parent appCreatorUrl startsWith")
                    loader?.visibility = View.VISIBLE
                    // shouldOverrideUrlLoading runs on the UI thread, so this Handler posts back
                    // to the main looper, where touching views is allowed.
                    val handler = Handler()
                    handler.postDelayed({
                        try {
                            Log.e("robin", "shouldOverrideUrlLoading() > parent appCreatorUrl $appCreatorUrl")
                            if (appCreatorUrl.isNotEmpty()) {
                                webView.loadUrl(appCreatorUrl)
                                Log.e("robin", "shouldOverrideUrlLoading() > parent appCreatorUrl")
                                // Cleared so a later login with no new app-creator visit falls
                                // back to the default page.
                                appCreatorUrl = ""
                                Log.e("robin", "shouldOverrideUrlLoading() > parent appCreatorUrl blank")
                            } else {
                                Log.e("robin", "shouldOverrideUrlLoading() > parent http://builder.example/user/app/")
                                webView.loadUrl("https://builder.example/user/app/")
                            }
                            webView.bringToFront()
                            loader?.visibility = View.GONE
                            webView.settings.userAgentString = gAgent
                        } catch (_: Exception) {

                        }
                    }, 3000)
                }
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            // Builds a message from the primary SSL error and lets the user choose proceed or
            // cancel. Example: SSL_EXPIRED gives "The certificate has expired. Do you want to
            // continue anyway?"; codes not listed keep the generic first sentence.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
                val builder = AlertDialog.Builder(this@WebViewAppBuilderActivity)
                var message = "SSL Certificate error."

                when (error!!.primaryError) {
                    SslError.SSL_UNTRUSTED -> message = "The certificate authority is not trusted."
                    SslError.SSL_EXPIRED -> message = "The certificate has expired."
                    SslError.SSL_IDMISMATCH -> message = "The certificate Hostname mismatch."
                    SslError.SSL_NOTYETVALID -> message = "The certificate is not yet valid."
                }
                message += " Do you want to continue anyway?"

                builder.setTitle("SSL Certificate Error")
                builder.setMessage(message)

                builder.setPositiveButton("continue") { _, _ -> // Ignore SSL certificate errors
                    handler.proceed()
                }
                // Cancel stops the load that raised the error.
                builder.setNegativeButton("cancel") { _, _ -> handler.cancel() }
                val dialog = builder.create()
                dialog.show()
            }
        }
        // A direct loadUrl call does not pass through shouldOverrideUrlLoading, so this first URL
        // is loaded exactly as given.
        webView.loadUrl(webUrl)

        // The review manager is created here, before showRateDialog can use it.
        reviewManager = ReviewManagerFactory.create(this)
        // After 5000 ms, the custom rating dialog opens only when isAppReviewed is false,
        // isUserTouchedReviewPoint is true, isUserViewedPopUpToday is false and
        // isUserDeclineRatingForever is false.
        Handler().postDelayed({

            Log.e(TAG, "onCreate: " + db?.isUserDeclineRatingForever())

            if (db != null)

                if (!db!!.isAppReviewed()) {
                    if (db!!.isUserTouchedReviewPoint()) {

                        if (!db!!.isUserViewedPopUpToday()) {

                            if (!db!!.isUserDeclineRatingForever()) {
                                // The date is saved before the dialog shows, so the today-check
                                // blocks a second prompt on the same day.
                                db!!.savePref("review_pop_up_date", db!!.getCurrentDate())
                                showCustomRating()
                            }
                        }
                    }
                }
        }, 5000)


    }


    /**
     * Makes the dialog through newInstance on a new fragment and shows it with the support
     * fragment manager only if a non-null instance comes back.
     */
    private fun showCustomRating() {
        val dF = ReviewDialogFragment().newInstance()
        if (dF != null) {
            dF.showDialog(supportFragmentManager)
        }
    }


    /**
     * The back key steps back in the main view's history, or closes the activity at its start. It
     * returns true so super does not receive that key-down.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        if (event.action == KeyEvent.ACTION_DOWN)
        {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    if (this.webView.canGoBack()) {
                        this.webView.goBack()
                    } else {
                        finish()
                    }

                    return true
                }
            }
        }

        return super.onKeyDown(keyCode, event)
    }


    /**
     * Chrome client used by the main view and by every popup. It handles popup windows, microphone
     * requests, JS alerts and file inputs.
     */
    inner class CustomChromeClient : WebChromeClient() {
        override fun onCreateWindow(
            view: WebView,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message
        ): Boolean {


            // Each popup request builds a new WebView on the activity context. It is added to
            // containerView below and handed back to WebView through the transport message.
            multiTabPopUp = WebView(contextPop)
            multiTabPopUp?.webViewClient = object : WebViewClient() {
                // Applies the same URL rewrite and user-agent switch as the main client. It also
                // lets some URLs load inside the popup in the normal way.
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String
                ): Boolean {
                    var url = url
                    Log.e("robin", "shouldOverrideUrlLoading() > child $url")
                    if (url.contains("https://builder.example/utility/ai-both-generator/?comingFrom=app&text=")  && !url.contains("deviceFrom=")) {
                        url += "&deviceFrom=android"
                    }
                    Log.e("robin", "shouldOverrideUrlLoading() > parent $url")
                    if (url.contains("authorize?identity_provider=Facebook")) {
                        view.settings.userAgentString = fAgent
                    }

                    // Returning false makes WebView load these help, account, terms and
                    // subscription pages itself in the popup, with no extra loadUrl.
                    if (url.contains("https://desk.builder.example/kb/submit-ticket") ||
                        url.contains("https://accounts.builder.example/personal-info") ||
                        url.contains("terms-of-use") ||
                        url.contains("https://accounts.builder.example/privacy/subscriptions")
                    ) {
                        return false
                    }
                    // Pages under the www prefix also stay in the popup through the default load.
                    if (url.startsWith("https://www.builder.example/")) {
                        return false
                    }
                    // Any other URL is loaded explicitly, and the method returns true.
                    view.loadUrl(url)
                    // A Google or Facebook login callback shows the loader, then after 6000 ms
                    // takes the popup off the screen and reloads the main view.
                    if (url.startsWith("https://accounts.builder.example/googlelogin?code=") ||
                        url.startsWith("https://accounts.builder.example/facebooklogin")) {
                        Log.e("robin", "shouldOverrideUrlLoading() > child https://accounts.builder.example/googlelogin?code")
                        loader?.visibility = View.VISIBLE
                        val handler = Handler()
                        handler.postDelayed({
                            try {
                                containerView?.removeView(view)
                                containerView?.visibility = View.GONE
                                // With multiple windows off on the main view, later window.open
                                // calls there no longer reach onCreateWindow.
                                webView.settings.setSupportMultipleWindows(false)

                                // Unlike the main view's handler, this path leaves appCreatorUrl
                                // set after using it.
                                if (appCreatorUrl.isNotEmpty()) {
                                    Log.e("robin", "shouldOverrideUrlLoading() > child appCreatorUrl")

                                    webView.loadUrl(appCreatorUrl)
                                } else {
                                    Log.e("robin", "shouldOverrideUrlLoading() > child http://builder.example/user/app/")
                                    webView.loadUrl("http://builder.example/user/app/")
                                }
                                webView.bringToFront()
                                loader?.visibility = View.GONE
                                webView.settings.userAgentString = gAgent
                                multiTabPopUp = null
                            } catch (_: Exception) {

                            }
                        }, 6000L)
                        return true
                    }
                    return true
                }

            }


            // Third-party cookies are enabled on both views so session cookies set during a popup
            // login also apply to the main view.
            val cookieManagers = android.webkit.CookieManager.getInstance()
            cookieManagers.setAcceptCookie(true)
            cookieManagers.setAcceptThirdPartyCookies(multiTabPopUp, true)
            cookieManagers.setAcceptThirdPartyCookies(webView, true)
            // Returns early if the popup reference is null.
            val settings = multiTabPopUp?.settings ?: return true
            multiTabPopUp?.isVerticalScrollBarEnabled = false
            multiTabPopUp?.isHorizontalScrollBarEnabled = false
            settings.javaScriptEnabled = true
            settings.saveFormData = true
            settings.domStorageEnabled = true
            settings.setEnableSmoothTransition(true)
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            settings.userAgentString = gAgent
            // A fresh CustomChromeClient lets the popup open its own popups and ask for files or
            // the microphone.
            multiTabPopUp?.webChromeClient = CustomChromeClient()
            multiTabPopUp?.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            containerView?.visibility = View.VISIBLE
            containerView?.addView(multiTabPopUp)
            // The new view is handed to WebView through WebViewTransport and sendToTarget.
            // Returning true tells WebView a window was made.
            val transport = resultMsg.obj as WebView.WebViewTransport
            transport.webView = multiTabPopUp
            resultMsg.sendToTarget()
            Log.e("robin onCreateWindow()", "new window created")
            return true
        }


        /**
         * Stores the request, then asks for RECORD_AUDIO and MODIFY_AUDIO_SETTINGS when audio
         * capture is among the resources. No other resource type starts a prompt. Because the
         * whole resources array is granted, a request for audio plus video gets both once the
         * audio permissions are allowed.
         */
        @RequiresApi(21)
        override fun onPermissionRequest(request: PermissionRequest?) {
            myRequest = request

            request?.resources.let {
                it?.forEach { permissionReq ->
                    when (permissionReq) {
                        PermissionRequest.RESOURCE_AUDIO_CAPTURE -> {
                            askCompactPermissions(
                                arrayOf(
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.MODIFY_AUDIO_SETTINGS
                                ), object : PermissionResult {

                                    // The grant is posted to the UI thread because this callback
                                    // can run from onRequestPermissionsResult.
                                    override fun permissionGranted() {
                                        Log.e("permissionResult", "permissionResult")
                                        runOnUiThread {
                                            // Granted once: onRequestPermissionsResult may have granted it already.
                                            myRequest?.let { req ->
                                                req.grant(req.resources)
                                                myRequest = null
                                            }
                                        }
                                    }

                                    override fun permissionDenied() {
                                        super.permissionDenied()
                                    }

                                    override fun permissionForeverDenied() {
                                        super.permissionForeverDenied()
                                    }

                                })

                        }

                    }
                }
            }
        }

        /**
         * Destroys the stored popup and hides the container, whatever window is passed in.
         */
        override fun onCloseWindow(window: WebView) {
            try {

                multiTabPopUp?.destroy()
                containerView?.removeView(multiTabPopUp)
                containerView?.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
                Log.d("Webview Destroy Error: ", e.stackTrace.toString())
            }
        }


        /**
         * Passes to the default behaviour.
         */
        override fun onJsAlert(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean {
            return super.onJsAlert(view, url, message, result)
        }

        /**
         * Returns true, meaning the chooser is handled here. From then on the page's file input
         * waits until filePathCallback receives a value.
         */
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?

        ): Boolean {
            var acceptableFile = "all"

            // On Android Q and later, askCompactPermissions strips both storage permissions. The
            // list becomes empty and permissionGranted runs at once.
            askCompactPermissions(
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                object : PermissionResult {
                    override fun permissionGranted() {
                        // The callback is stored only once permission is granted. The denial paths
                        // answer the passed-in callback directly with an empty array.
                        mFilePathCallback = filePathCallback


                        fileChooserParams?.acceptTypes.let { it ->
                            if (it != null) {
                                for (item: String in it) {
                                    if (item.contains("jpg") || item.contains("jpeg") || item.contains("image")) {
                                        acceptableFile = "Image"
                                    }
                                    if (item.contains("mp4", true) || item.contains("video")) {
                                        acceptableFile = "Video"
                                    }
                                }
                            }
                        }
                        // Images offer the camera or the document picker. Cancelling the dialog
                        // sends null to the page.
                        if (acceptableFile.equals("Image", true)) {
                            val options = arrayOf<CharSequence>("Camera", "Documents")
                            val builder: AlertDialog.Builder = AlertDialog.Builder(this@WebViewAppBuilderActivity)
                            builder.setTitle("Image chooser")
                            builder.setOnCancelListener {
                                try {
                                    mFilePathCallback?.onReceiveValue(null)
                                }catch (e:Exception){

                                }

                            }
                            builder.setItems(
                                options
                            ) { dialog, item ->
                                when (item) {
                                    0 -> {
                                        selectFromCameraPic()
                                    }
                                    else -> {
                                        // Gallery picks allow several files only when the page's
                                        // input asked for MODE_OPEN_MULTIPLE.
                                        selectFromStorage(
                                            "Image",
                                            fileChooserParams != null && fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE
                                        )
                                    }
                                }
                            }
                            builder.show()
                        } else if (acceptableFile.equals("Video", true)) {
                            // Videos offer camera recording or the gallery.
                            val options = arrayOf<CharSequence>("Camera", "Gallery")
                            val builder: AlertDialog.Builder = AlertDialog.Builder(this@WebViewAppBuilderActivity)
                            builder.setTitle("Video chooser")
                            builder.setOnCancelListener {
                                try {
                                    mFilePathCallback?.onReceiveValue(null)
                                }catch (e:Exception){

                                }
                            }
                            builder.setItems(
                                options
                            ) { dialog, item ->
                                when (item) {
                                    0 -> {
                                        selectFromCameraVideo()
                                    }
                                    else -> {
                                        selectFromStorage(
                                            acceptableFile,
                                            fileChooserParams != null && fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE
                                        )
                                    }
                                }
                            }
                            builder.show()

                        } else {
                            // Any other type goes straight to the storage picker without a dialog.
                            selectFromStorage(
                                acceptableFile,
                                fileChooserParams != null && fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE
                            )
                        }

                    }

                    override fun permissionDenied() {
                        super.permissionDenied()
                        filePathCallback?.onReceiveValue(arrayOf())
                    }

                    override fun permissionForeverDenied() {
                        super.permissionForeverDenied()
                        filePathCallback?.onReceiveValue(arrayOf())
                    }

                }
            )
            return true
        }


    }


    /**
     * Checks that the given permissions are granted, then reports to permissionResult. Unless
     * storagePermissionRequired is true, Q and later drop the two storage permissions: [CAMERA,
     * WRITE, READ] becomes [CAMERA] on API 29 but stays unchanged on API 28. An empty list calls
     * permissionGranted at once, without storing the callback.
     */
    fun askCompactPermissions(permissions: Array<String>, permissionResult: PermissionResult, storagePermissionRequired: Boolean? = false) {
        var permissions = permissions
        if (storagePermissionRequired == false && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val modifiedList: MutableList<String> = ArrayList()
            for (s in permissions) {
                if (s != Manifest.permission.READ_EXTERNAL_STORAGE && s != Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                    modifiedList.add(s)
                }
            }
            permissions = modifiedList.toTypedArray()
        }

        if (permissions.isEmpty()) {
            permissionResult.permissionGranted()
            return
        }
        // Stored before requesting, because onRequestPermissionsResult answers through these
        // fields.
        permissionsAsk = permissions
        this.permissionResult = permissionResult
        internalRequestPermission(permissions)
    }

    /**
     * Asks only for permissions not yet held. If all are held, the stored callback is told granted
     * at once, and no system prompt appears.
     */
    private fun internalRequestPermission(permissionAsk: Array<String>) {
        val permissionToBeAsk: MutableList<String> = ArrayList()
        for (permission in permissionAsk.indices) {
            if (!isPermissionGranted(this, permissionAsk[permission])) permissionToBeAsk.add(
                permissionAsk[permission]
            )
        }
        if (permissionToBeAsk.isEmpty()) {
            //permission granted
            if (this.permissionResult != null) permissionResult!!.permissionGranted()
        } else requestPermissions(permissionToBeAsk.toTypedArray(), KEY_PERMISSION)
    }

    // used to check a single permission
    fun isPermissionGranted(context: Context?, permission: String): Boolean {
        // A null context counts as not granted. Below API 23, permissions are granted at install
        // time, so true is returned.
        context ?: return false
        // Android 23 requires to ask permission
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true

        return ContextCompat.checkSelfPermission(
            context, permission
        ) == PackageManager.PERMISSION_GRANTED
    }


    /**
     * Asks for camera (plus storage before Q), then starts TakePicture, which writes the full
     * image into a new jpg file.
     */
    private fun selectFromCameraPic() {
        askCompactPermissions(
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ),
            object : PermissionResult {
                override fun permissionGranted() {

                    // The file is recorded before launch so takePicture's result can find it. Its
                    // URI from getFileProviderUri is what the camera app writes to.
                    this@WebViewAppBuilderActivity.createImageMediaFile("jpg").also { capturedImageFile = it }
                        .let { file ->
                            // Get URI for new image file
                            this@WebViewAppBuilderActivity.getFileProviderUri(file)
                                .also {
                                    takePicture.launch(it)
                                }
                        }




                }

                override fun permissionDenied() {
                    super.permissionDenied()
                    mFilePathCallback?.onReceiveValue(arrayOf())
                    mFilePathCallback = null
                }

                override fun permissionForeverDenied() {
                    super.permissionForeverDenied()
                    mFilePathCallback?.onReceiveValue(arrayOf())
                    mFilePathCallback = null
                }

            }
        )

    }

    /**
     * Registered as a property initializer, because registerForActivityResult must be called
     * before the activity is started. A false result sends an empty array and clears the callback;
     * success passes the captured file to handleMediaIntentResultData.
     */
    val takePicture = this@WebViewAppBuilderActivity.registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { isCapturedSuccess ->

        if (isCapturedSuccess.not()) {
            mFilePathCallback?.onReceiveValue(arrayOf())
            mFilePathCallback = null
            return@registerForActivityResult
        }
        capturedImageFile?.let {
            handleMediaIntentResultData(it)
        }
    }

    private fun selectFromStorage(acceptableFile: String, selectMultipleFiles: Boolean? = false) {
        askCompactPermissions(
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ),
            object : PermissionResult {
                override fun permissionGranted() {
                    if (selectMultipleFiles == true) {
                        if (acceptableFile.equals("Image", true)) {
                            actionOpenMultipleGalleryFile.launch(arrayOf("image/*"))
                        } else actionOpenMultipleGalleryFile.launch(arrayOf("*/*"))

                    } else if (acceptableFile.equals("Image", true)) actionOpenGalleryImage.launch("image/*")
                    else actionOpenGalleryFile.launch(arrayOf("*/*"))


                }

                override fun permissionDenied() {
                    super.permissionDenied()
                    mFilePathCallback?.onReceiveValue(arrayOf())
                    mFilePathCallback = null
                }

                override fun permissionForeverDenied() {
                    super.permissionForeverDenied()
                    mFilePathCallback?.onReceiveValue(arrayOf())
                    mFilePathCallback = null
                }

            }
        )
    }


    /**
     * Each picked URI goes through provideFileFromUri and then provideUriFromFile. Entries whose
     * DocumentFile or file conversion gives null are skipped, so the page may get fewer URIs than
     * were picked, or an empty array. Any exception sends an empty array.
     */
    val actionOpenMultipleGalleryFile = this@WebViewAppBuilderActivity.registerForActivityResult(
        ActivityResultContracts.OpenMultipleDocuments()
    ) {
        try {
            // A null result means nothing was picked, so an empty array goes back and the callback
            // is cleared.
            if (it == null) {
                mFilePathCallback?.onReceiveValue(arrayOf())
                mFilePathCallback = null
                return@registerForActivityResult
            }

            val urisTypedArray = ArrayList<Uri>()

            it.forEachIndexed { untrustedPickedImageIndex, untrustedPickedImage ->
                val mSingleUri = DocumentFile.fromSingleUri(
                    this@WebViewAppBuilderActivity,
                    untrustedPickedImage
                ) ?: return@forEachIndexed

                mSingleUri.name?.split(".")?.getOrNull(mSingleUri.name!!.split(".").size - 1)
                    .also { extension ->
                        val systemFile = this@WebViewAppBuilderActivity.provideFileFromUri(
                            untrustedPickedImage
                        )

                        if (systemFile != null) {
                            this@WebViewAppBuilderActivity.provideUriFromFile(systemFile)?.also { systemUri ->
                                if (mFilePathCallback != null) {
                                    urisTypedArray.add(systemUri)
                                }

                            }
                        } else {
                            return@forEachIndexed
                        }
                    }
            }



            // The collected URIs are sent in one onReceiveValue call, after the loop ends.
            urisTypedArray.filterNotNull().toTypedArray().also { urisArray ->
                mFilePathCallback?.onReceiveValue(urisArray)
            }


        } catch (e: Exception) {
            mFilePathCallback?.onReceiveValue(arrayOf())
            mFilePathCallback = null
        }
    }

    /**
     * Single-document pick handled the same way: the URI is converted to a file and back to a URI,
     * and the result is delivered as a one-element array.
     */
    val actionOpenGalleryFile = this@WebViewAppBuilderActivity.registerForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) {
        if (it == null) {
            mFilePathCallback?.onReceiveValue(arrayOf())
            mFilePathCallback = null
            return@registerForActivityResult
        }
        val mSingleUri = DocumentFile.fromSingleUri(this@WebViewAppBuilderActivity, it)
            ?: return@registerForActivityResult

        mSingleUri.name?.split(".")?.getOrNull(mSingleUri.name!!.split(".").size - 1)
        // If provideFileFromUri returns null, the elvis branch sends an empty array.
        applicationContext?.let { mContext ->
            mContext.provideFileFromUri(it)?.also { systemFile ->
                mContext.provideUriFromFile(systemFile)?.also { systemUri ->
                    mFilePathCallback?.onReceiveValue(arrayOf(systemUri))
                }
            } ?: mFilePathCallback?.onReceiveValue(arrayOf())
        }
    }

    /**
     * Picks one image through GetContent and returns it as a one-element array after the same file
     * round trip.
     */
    val actionOpenGalleryImage = this@WebViewAppBuilderActivity.registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) {
        // A null result means the picker was cancelled.
        if (it == null) {
            mFilePathCallback?.onReceiveValue(arrayOf())
            mFilePathCallback = null
            return@registerForActivityResult
        }
        applicationContext?.let { mContext ->
            mContext.provideFileFromUri(it)?.also { systemFile ->
                mContext.provideUriFromFile(systemFile)?.also {
                    mFilePathCallback?.onReceiveValue(arrayOf(it))
                }
            } ?: mFilePathCallback?.onReceiveValue(arrayOf())
        }
    }

    /**
     * Also asks for RECORD_AUDIO, since video capture records sound. On Q and later the request
     * becomes [CAMERA, RECORD_AUDIO].
     */
    private fun selectFromCameraVideo() {
        askCompactPermissions(
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
            ),
            object : PermissionResult {
                override fun permissionGranted() {
                    // The new mp4 file is kept in capturedMediaFile so takeVideo's result can find
                    // the recording.
                    this@WebViewAppBuilderActivity.createVideoMediaFile(
                        "mp4"
                    )?.also { file ->
                        capturedMediaFile = file
                        // Get URI for new video file
                        this@WebViewAppBuilderActivity.getFileProviderUri(file).also {
                            takeVideo.launch(it)
                        }
                    }

                }

                override fun permissionDenied() {
                    super.permissionDenied()
                    mFilePathCallback?.onReceiveValue(arrayOf())
                    mFilePathCallback = null
                }

                override fun permissionForeverDenied() {
                    super.permissionForeverDenied()
                    mFilePathCallback?.onReceiveValue(arrayOf())
                    mFilePathCallback = null
                }

            }
        )

    }

    /**
     * A null result from TakeVideo is treated as a cancel and answered with an empty array.
     */
    val takeVideo = this@WebViewAppBuilderActivity.registerForActivityResult(
        ActivityResultContracts.TakeVideo()
    ) { thumbnail ->

        if (thumbnail == null) {
            mFilePathCallback?.onReceiveValue(arrayOf())
            mFilePathCallback = null
            return@registerForActivityResult
        }
        capturedMediaFile?.let {
            handleMediaIntentResultData(it)
        }
    }

    /**
     * Turns a captured file into a URI with provideUriFromFile and sends it to the page as a
     * one-element array.
     */
    private fun handleMediaIntentResultData(pickedFile: File) {

        this@WebViewAppBuilderActivity.provideUriFromFile(pickedFile)?.also { systemUri ->

            mFilePathCallback?.onReceiveValue(arrayOf(systemUri))
        }

    }


    /**
     * Handles results under KEY_PERMISSION. If the first result is granted, a pending WebView
     * request is granted. The stored callback is then told granted when nothing is denied,
     * forever-denied when a denied permission shows no rationale, and denied otherwise. Example:
     * CAMERA granted and RECORD_AUDIO denied with rationale true gives permissionDenied.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        if (requestCode == KEY_PERMISSION && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            try {
                runOnUiThread {
                    myRequest?.grant(myRequest?.resources)
                    myRequest = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        if (requestCode == KEY_PERMISSION) {
            // A permission with no matching grantResults entry counts as denied, through
            // getOrNull.
            val denied = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
            when {
                grantResults.isNotEmpty() && denied.isEmpty() -> permissionResult?.permissionGranted()
                denied.any { !shouldShowRequestPermissionRationale(it) } -> permissionResult?.permissionForeverDenied()
                else -> permissionResult?.permissionDenied()
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Steps back in history when it can. At the start it closes every activity in the task and
     * ends the process.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finishAffinity()
            System.exit(0)
        }
    }


    /**
     * Starts the Play in-app review flow. requestReviewFlow runs asynchronously, and on success
     * its ReviewInfo launches the review. A failure or completion is only logged.
     */
    fun showRateDialog() {
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                Log.e(TAG, "showRateDialog: $reviewInfo")
                val flow = reviewManager.launchReviewFlow(this@WebViewAppBuilderActivity, reviewInfo)
                flow.addOnCompleteListener {
                    Log.e(TAG, "addOnCompleteListener: ")
                }
            } else {
                Log.e(TAG, "error: ")
            }
        }
    }
}
