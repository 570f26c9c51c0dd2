/*
 * Robolectric tests that drive WebViewAppBuilderActivity through the clients it installs on its
 * WebView, reached via Robolectric shadows. Each test builds a fresh activity with open() and
 * calls the WebViewClient or WebChromeClient callbacks directly. It then checks the URLs loaded,
 * the dialogs shown, the permissions requested and the activities started for a result. Permission
 * prompts and activity results are answered by hand through answerPermissions and receiveResult. A
 * prompt's recorded intent must be taken from the started-activity queue before the next expected
 * intent can be read. Delayed redirects run only when idle() advances the main looper clock.
 */
package com.sylarel.webapp

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.content.FileProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.ByteArrayInputStream
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WebViewAppBuilderActivityTest {
    /**
     * Generator URL without a device parameter; the activity is expected to append
     * "&deviceFrom=android" to it exactly once.
     */
    private val generator = "https://builder.example/utility/ai-both-generator/?comingFrom=app&text=shop"
    /**
     * Login callback carrying a code parameter, which triggers a delayed redirect in both the main
     * window and a popup.
     */
    private val googleCode = "https://accounts.builder.example/googlelogin?code=1"
    /**
     * Action of the intent Robolectric records when the activity calls requestPermissions, so
     * tests can pop it from the queue of started activities.
     */
    private val REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS"

    /** FileProvider keeps each authority's roots in a static cache, while each test has its own filesDir. */
    @Before
    fun forgetFileProviderRoots() {
        // Reads the private static field by reflection and clears it, so the next FileProvider
        // lookup rebuilds its roots from this test's filesDir instead of a path cached by an
        // earlier test.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    /**
     * Runs the activity through its full lifecycle with title and url extras; the url is the first
     * page the WebView is expected to load.
     */
    private fun open(): WebViewAppBuilderActivity = Robolectric.buildActivity(
        WebViewAppBuilderActivity::class.java,
        Intent().putExtra("title", "Create your app").putExtra("url", "https://accounts.example/login")
    ).setup().get()

    private fun WebViewAppBuilderActivity.web(): WebView = findViewById(R.id.web_url)

    /**
     * Advances the main looper clock by the given time, running any tasks posted with delays up to
     * that point, such as the 3000 ms redirect.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** A page's request that counts its grants, as the WebView hands it to onPermissionRequest. */
    private class PageRequest : PermissionRequest() {
        // Counts grants so tests can show a grant happens only after the user answers and happens
        // once per request.
        var grants = 0
        override fun getOrigin(): Uri = Uri.parse("https://builder.example")
        override fun getResources() = arrayOf(RESOURCE_AUDIO_CAPTURE)
        override fun grant(resources: Array<out String>?) {
            grants++
        }
        override fun deny() {}
    }

    /**
     * Holds what the activity hands back to the file chooser: null means no answer yet, and an
     * empty array means an answer with no files.
     */
    private class Answer : ValueCallback<Array<Uri>> {
        var value: Array<Uri>? = null
        override fun onReceiveValue(value: Array<Uri>?) {
            this.value = value
        }
    }

    /**
     * Takes the last permission prompt, grants its permissions in the shadow application only on
     * success so later permission checks agree, then reports the same request code with the result
     * repeated for each permission.
     */
    private fun WebViewAppBuilderActivity.answerPermissions(result: Int) {
        val asked = shadowOf(this).lastRequestedPermission
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*asked.requestedPermissions)
        }
        onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { result })
    }

    /**
     * Minimal chooser params; the default mode 0 is single-file MODE_OPEN, and createIntent
     * returns a bare Intent.
     */
    private fun WebViewAppBuilderActivity.chooseFile(answer: Answer, vararg types: String, mode: Int = 0) {
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = mode
            override fun getAcceptTypes() = arrayOf(*types)
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent(): Intent = Intent()
        }
        shadowOf(web()).webChromeClient.onShowFileChooser(web(), answer, params)
    }

    @Test
    fun loadsTheIntentUrlAndAddsTheDeviceOnceToGeneratorUrls() {
        val activity = open()
        val web = activity.web()
        assertEquals("https://accounts.example/login", shadowOf(web).lastLoadedUrl)
        // Mixed content is blocked on the main WebView, and on popups too, as checked in the popup
        // test.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.settings.mixedContentMode)
        val client = shadowOf(web).webViewClient

        // A true return means the activity takes over the load, reloading the URL with the device
        // parameter added.
        assertTrue(client.shouldOverrideUrlLoading(web, generator))
        assertEquals("$generator&deviceFrom=android", shadowOf(web).lastLoadedUrl)
        // A URL that already carries deviceFrom is loaded unchanged, so the parameter is neither
        // doubled nor replaced.
        client.shouldOverrideUrlLoading(web, "$generator&deviceFrom=ios")
        assertEquals("$generator&deviceFrom=ios", shadowOf(web).lastLoadedUrl)

        // The agent is captured before a Facebook authorize URL so the test can show that the
        // desktop Windows agent is set only by that navigation.
        val agent = web.settings.userAgentString
        client.shouldOverrideUrlLoading(web, "https://auth.example/oauth2/authorize?identity_provider=Facebook")
        assertTrue(web.settings.userAgentString.contains("Windows NT"))
        assertFalse(agent.contains("Windows NT"))
    }

    @Test
    fun loginCodeLoadsTheRememberedCreatorUrlThreeSecondsLaterElseTheUserAppPage() {
        val activity = open()
        val web = activity.web()
        val client = shadowOf(web).webViewClient
        client.shouldOverrideUrlLoading(web, generator)
        // The code URL loads at once with the loader shown; only after 3000 ms does the remembered
        // generator URL load and the loader hide.
        client.shouldOverrideUrlLoading(web, googleCode)
        assertEquals(googleCode, shadowOf(web).lastLoadedUrl)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.loader).visibility)
        idle(3000)
        assertEquals("$generator&deviceFrom=android", shadowOf(web).lastLoadedUrl)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loader).visibility)

        // No generator page is visited before this second code, and it leads to the user app page,
        // so the remembered creator URL serves one redirect only.
        client.shouldOverrideUrlLoading(web, "https://accounts.builder.example/facebooklogin?code=2")
        idle(3000)
        assertEquals("https://builder.example/user/app/", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun sslErrorAsksAndBackLeavesWhenThereIsNoHistory() {
        val activity = open()
        val web = activity.web()
        var answer = ""
        val handler = object : SslErrorHandler() {
            override fun proceed() { answer = "proceed" }
            override fun cancel() { answer = "cancel" }
        }
        // SSL_EXPIRED is chosen so the dialog message names the expiry case.
        val certificate = SslCertificate("builder.example", "ca", "2020-01-01", "2021-01-01")
        shadowOf(web).webViewClient.onReceivedSslError(web, handler, SslError(SslError.SSL_EXPIRED, certificate, "https://builder.example"))
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("The certificate has expired. Do you want to continue anyway?", shadowOf(dialog).message)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the work posted by the button click before the handler's answer is checked.
        idle(0)
        assertEquals("proceed", answer)

        // Back with history only steps back; without history the same key finishes the activity.
        shadowOf(web).setCanGoBack(true)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(activity.isFinishing)
        shadowOf(web).setCanGoBack(false)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun popUpWindowOpensInTheContainerAndClosesAfterALoginCode() {
        val activity = open()
        val container = activity.findViewById<FrameLayout>(R.id.container_layout)
        val chrome = shadowOf(activity.web()).webChromeClient
        val transport = activity.web().WebViewTransport()
        // Returning true tells the WebView a window was made; the transport then holds the child
        // WebView, which the activity is expected to add to the container.
        assertTrue(chrome.onCreateWindow(activity.web(), false, true, Message.obtain(Handler(Looper.getMainLooper()), 0, transport)))
        val child = transport.webView
        assertSame(activity, child.context)
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, child.settings.mixedContentMode)
        assertEquals(View.VISIBLE, container.visibility)
        assertEquals(child, container.getChildAt(0))

        // Ordinary popup navigation returns false so the child loads it itself, while a login code
        // is taken over by the activity.
        assertFalse(shadowOf(child).webViewClient.shouldOverrideUrlLoading(child, "https://www.builder.example/pricing"))
        assertTrue(shadowOf(child).webViewClient.shouldOverrideUrlLoading(child, googleCode))
        // After 6000 ms the popup is gone, the container is hidden and the main WebView is sent to
        // the user app page.
        idle(6000)
        assertEquals(0, container.childCount)
        assertEquals(View.GONE, container.visibility)
        assertEquals("http://builder.example/user/app/", shadowOf(activity.web()).lastLoadedUrl)

        // A second popup closed by the page through onCloseWindow is removed the same way, without
        // any login code.
        chrome.onCreateWindow(activity.web(), false, true, Message.obtain(Handler(Looper.getMainLooper()), 0, activity.web().WebViewTransport()))
        chrome.onCloseWindow(container.getChildAt(0) as WebView)
        assertEquals(0, container.childCount)
        assertEquals(View.GONE, container.visibility)
    }

    @Test
    fun microphoneIsAskedForThenTheRequestIsGrantedOnce() {
        val activity = open()
        val request = PageRequest()
        // The request stays pending until the microphone prompt is answered.
        shadowOf(activity.web()).webChromeClient.onPermissionRequest(request)
        assertTrue(Manifest.permission.RECORD_AUDIO in shadowOf(activity).lastRequestedPermission.requestedPermissions)
        assertEquals(0, request.grants)
        activity.answerPermissions(PackageManager.PERMISSION_GRANTED)
        assertEquals(1, request.grants)

        // With RECORD_AUDIO already granted, a new request is granted straight away, and the first
        // request gets no second grant.
        val again = PageRequest()
        shadowOf(activity.web()).webChromeClient.onPermissionRequest(again)
        assertEquals(1, again.grants)
        assertEquals(1, request.grants)
    }

    @Test
    fun cameraPictureComesBackAsAFileProviderUriAfterTheGrant() {
        val activity = open()
        val answer = Answer()
        // An image accept type opens a chooser offering the camera or documents.
        activity.chooseFile(answer, "image/*")
        val chooser = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Image chooser", shadowOf(chooser).title)
        assertEquals(listOf("Camera", "Documents"), shadowOf(chooser).items.map { it.toString() })
        shadowOf(chooser).clickOnItem(0)
        // Picking the camera asks for CAMERA alone and starts no capture until the prompt is
        // answered.
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        assertEquals(REQUEST_PERMISSIONS, shadowOf(activity).nextStartedActivityForResult.intent.action)
        assertNull(shadowOf(activity).nextStartedActivityForResult)

        activity.answerPermissions(PackageManager.PERMISSION_GRANTED)
        val capture = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("android.media.action.IMAGE_CAPTURE", capture.action)
        // The capture result carries no data; the answer is a FileProvider URI for a file the
        // activity already created under filesDir.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null)
        val uri = answer.value!!.single()
        assertEquals("content", uri.scheme)
        assertEquals("com.chatbot_builder.provider", uri.authority)
        assertTrue(File(activity.filesDir, uri.lastPathSegment!!).exists())
    }

    @Test
    fun deniedCameraAndCancelledCaptureAnswerEmpty() {
        val activity = open()
        val denied = Answer()
        activity.chooseFile(denied, "image/*")
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        // A refused camera still answers, with an empty array, and starts no capture.
        activity.answerPermissions(PackageManager.PERMISSION_DENIED)
        assertArrayEquals(arrayOf<Uri>(), denied.value)
        assertEquals(REQUEST_PERMISSIONS, shadowOf(activity).nextStartedActivityForResult.intent.action)
        assertNull(shadowOf(activity).nextStartedActivityForResult)

        val cancelled = Answer()
        activity.chooseFile(cancelled, "video/mp4")
        val chooser = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Video chooser", shadowOf(chooser).title)
        shadowOf(chooser).clickOnItem(0)
        // Discards the permission prompt's intent so the capture intent comes next.
        shadowOf(activity).nextStartedActivityForResult
        activity.answerPermissions(PackageManager.PERMISSION_GRANTED)
        val capture = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("android.media.action.VIDEO_CAPTURE", capture.action)
        // A cancelled capture also answers with an empty array rather than leaving the callback
        // unanswered.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_CANCELED, null)
        assertArrayEquals(arrayOf<Uri>(), cancelled.value)
    }

    @Test
    fun pickedDocumentsAreCopiedUnderFilesDir() {
        val activity = open()
        val picked = Uri.parse("content://documents.example/doc/1")
        // The resolver serves these bytes for the picked URI, so the copy's content can be
        // checked.
        shadowOf(activity.contentResolver).registerInputStream(picked, ByteArrayInputStream("hello".toByteArray()))
        val one = Answer()
        // A ".pdf" type skips the chooser dialog and goes straight to ACTION_OPEN_DOCUMENT.
        activity.chooseFile(one, ".pdf")
        val open = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.action)
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, Intent().setData(picked))
        // The returned URI's last segment names a copy under filesDir holding the picked bytes.
        val copy = File(activity.filesDir, one.value!!.single().lastPathSegment!!)
        assertEquals("hello", copy.readText())

        val many = Answer()
        // Multiple mode sets EXTRA_ALLOW_MULTIPLE on the open intent; cancelling it answers with
        // an empty array.
        activity.chooseFile(many, ".pdf", mode = WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE)
        val openMany = shadowOf(activity).nextStartedActivityForResult.intent
        assertTrue(openMany.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
        shadowOf(activity).receiveResult(openMany, Activity.RESULT_CANCELED, null)
        assertArrayEquals(arrayOf<Uri>(), many.value)
    }
}
