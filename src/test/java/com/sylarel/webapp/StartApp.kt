/*
 * Resolves which activity to start, checks it against the launcher entries and starts it with
 * Robolectric. It then follows at most one activity that this opens within 2 s, rebuilding it from
 * the started intent so its extras carry over. Output goes to standard out: the screen class and
 * title, any web view's last loaded URL, and the list's row names or its empty-state text.
 */
package com.sylarel.webapp

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The README's start command, not a test: Robolectric hosts the app. It starts the manifest's
 * launcher entry SplashActivity (or another one, -Dstart=<class>), runs the main looper past the splash, follows the
 * screen it opens and prints what is showing.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        val name = System.getProperty("start") ?: SplashActivity::class.java.name
        // A name that is not a launcher entry fails here with the message, before any activity is
        // built.
        require(context.packageManager.queryIntentActivities(launcher, 0).any { it.activityInfo.name == name }) {
            "$name is no launcher entry of the manifest"
        }
        var activity: Activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>).setup().get()
        // Two seconds covers the splash's one-second hand-off that SplashActivityTest checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        shadowOf(activity).nextStartedActivity?.let { next ->
            println("${activity.javaClass.simpleName} opened ${next.component?.shortClassName}")
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        // The title extra is preferred; activities started without one fall back to their own
        // title.
        println("Showing: ${activity.javaClass.simpleName}, title: ${activity.intent.getStringExtra("title") ?: activity.title}")
        activity.findViewById<WebView>(R.id.web_url)?.let { println("Loaded URL: ${shadowOf(it).lastLoadedUrl}") }
        activity.findViewById<RecyclerView>(R.id.list)?.let { list ->
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
            println("Web apps: ${list.adapter?.itemCount}")
            for (i in 0 until list.childCount) {
                println("  " + list.getChildAt(i).findViewById<TextView>(R.id.app_name).text)
            }
            if (list.adapter?.itemCount == 0) {
                println("  " + activity.findViewById<TextView>(R.id.txt_no_app_found).text)
            }
        }
    }
}
