/*
 * Drives MainActivity under Robolectric against the same preferences it reads, seeding the stored
 * app list under the data key before starting it. The helpers force a layout so the RecyclerView
 * creates its rows, and read each row as its icon text and name. They also find the single
 * MainFragment and its options sheet, fill and submit the edit dialog, and list pinned shortcuts.
 * Tests cover the empty first run, stored rows, input checks, and creating, opening, editing,
 * removing and pinning an app. They also cover recreating the fragment view and the activity.
 */
package com.sylarel.webapp

import android.app.AlertDialog
import android.app.Dialog
import android.content.pm.ShortcutManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sylarel.appmakernative.getReadFileFromAssets
import com.sylarel.webapp.db.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db = PrefsHelper(app)
    private val twoApps = """{"body":{"webapp_options":[
        {"id":"1","title":"Shop","website_url":"https://shop.example.com"},
        {"id":"2","title":"News","website_url":"https://news.example.com"}]}}"""

    /**
     * setup takes the activity through create, start and resume and makes it visible. A second
     * call starts a separate activity on the same preferences, which is how tests check
     * persistence.
     */
    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Runs the main looper's pending tasks, which clicks that add fragments or post work need.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun MainActivity.rows(): List<String> {
        val list = findViewById<RecyclerView>(R.id.list)
        // Measuring and laying out here makes the RecyclerView create child views for the rows
        // that fit 1080 by 1920, which covers every list in these tests.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { i ->
            val row = list.getChildAt(i)
            // A row reads as its icon text, a space and its name, so Shop gives S Shop and an
            // empty title gives a lone space.
            row.findViewById<TextView>(R.id.icon).text.toString() + " " + row.findViewById<TextView>(R.id.app_name).text
        }
    }

    private fun MainActivity.row(position: Int): View {
        // Laying out first means the child index equals the adapter position while the list is
        // unscrolled.
        rows()
        return findViewById<RecyclerView>(R.id.list).getChildAt(position)
    }

    /**
     * single throws unless exactly one MainFragment sits in the nav host's child manager, so a
     * duplicate fails too.
     */
    private fun MainActivity.mainFragment() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)!!
        .childFragmentManager.fragments.filterIsInstance<MainFragment>().single()

    private fun MainActivity.sheet() = mainFragment().childFragmentManager.fragments.filterIsInstance<OptionListDialog>().single()

    private fun MainActivity.options(position: Int, option: Int) {
        row(position).findViewById<View>(R.id.actions).performClick()
        idle()
        // The first idle lets the sheet be added before its view is looked up; the second lets the
        // chosen action finish.
        sheet().requireView().findViewById<View>(option).performClick()
        idle()
    }

    /** Fills the open edit dialog and presses its button. */
    private fun save(name: String, url: String): Dialog {
        // The dialog is returned so a caller can check isShowing: still showing means the input
        // was rejected.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.edtAppName).setText(name)
        dialog.findViewById<EditText>(R.id.edtWebsiteUrl).setText(url)
        dialog.findViewById<View>(R.id.btnAdd).performClick()
        idle()
        return dialog
    }

    private fun pinned() = app.getSystemService(ShortcutManager::class.java).pinnedShortcuts.map {
        // Each shortcut reads as target class, url extra and title extra, joined by spaces.
        it.intent!!.component!!.className + " " + it.intent!!.getStringExtra("url") + " " + it.intent!!.getStringExtra("title")
    }

    @Test
    fun firstRunCopiesTheAssetAndShowsTheEmptyState() {
        val activity = start()
        // With nothing stored, the asset text is copied into the data key; that asset holds an
        // empty app list, hence the empty state.
        assertEquals(getReadFileFromAssets(app, "createapp.json"), db.getPref("data", ""))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layout_app_not_found).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.parent).visibility)
        assertEquals("My web apps", activity.supportActionBar!!.title.toString())
    }

    @Test
    fun storedRowsShowOnceEvenWithAnEmptyTitleAndAfterTheViewIsRecreated() {
        db.savePref("data", """{"body":{"webapp_options":[{"id":"1","title":"Shop","website_url":"https://shop.example.com"},
            {"id":"2","title":"","website_url":"https://blank.example.com"}]}}""")
        val activity = start()
        assertEquals(listOf("S Shop", " "), activity.rows())
        val main = activity.mainFragment()
        // Detaching and reattaching rebuilds the fragment's view; the same two rows afterwards
        // show that rows are not added twice.
        main.parentFragmentManager.beginTransaction().detach(main).commitNow()
        main.parentFragmentManager.beginTransaction().attach(main).commitNow()
        assertEquals(listOf("S Shop", " "), activity.rows())
    }

    @Test
    fun createChecksNameThenUrlThenItsForm() {
        start().findViewById<View>(R.id.btn_create_new).performClick()
        // Cases follow the order of the checks: a blank name fails first even with a good URL,
        // then an empty URL, then a URL without a scheme.
        for ((name, url, toast) in listOf(
            Triple(" ", "https://shop.example.com", "Please enter app name"),
            Triple("Shop", "", "Please enter website url"),
            Triple("Shop", "shop.example.com", "Website url is not valid"),
        )) {
            assertTrue(save(name, url).isShowing)
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
        // After three rejected saves the stored list is still the asset's empty one.
        assertEquals(getReadFileFromAssets(app, "createapp.json"), db.getPref("data", ""))
    }

    @Test
    fun createdAppIsListedSavedPinnedAndKeptAfterARestart() {
        val activity = start()
        activity.findViewById<View>(R.id.layout_create_bottom).performClick()
        // Surrounding spaces are trimmed, so the row, the stored JSON and the shortcut all use
        // Shop.
        assertFalse(save(" Shop ", "https://shop.example.com").isShowing)
        assertEquals(listOf("S Shop"), activity.rows())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.parent).visibility)
        assertTrue(db.getPref("data", "").contains("\"title\":\"Shop\",\"website_url\":\"https://shop.example.com\""))
        assertEquals(listOf("${WebViewActivity::class.java.name} https://shop.example.com Shop"), pinned())
        assertEquals("App Icon Created", ShadowToast.getTextOfLatestToast())

        // A fresh activity reads the saved list back.
        assertEquals(listOf("S Shop"), start().rows())
    }

    @Test
    fun tappingARowOrViewAppOpensItsUrl() {
        db.savePref("data", twoApps)
        val activity = start()
        assertEquals(listOf("S Shop", "N News"), activity.rows())
        activity.row(1).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, opened.component!!.className)
        assertEquals("https://news.example.com", opened.getStringExtra("url"))
        assertEquals("News", opened.getStringExtra("title"))

        activity.options(0, R.id.view_app)
        assertEquals("https://shop.example.com", shadowOf(activity).nextStartedActivity.getStringExtra("url"))
    }

    @Test
    fun optionsSheetKeepsItsRowWhenTheScreenIsRecreated() {
        db.savePref("data", twoApps)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().row(1).findViewById<View>(R.id.actions).performClick()
        idle()
        // The sheet was opened on row 1; after recreate it still acts on that row, so View app
        // opens the News URL.
        controller.recreate()
        controller.get().sheet().requireView().findViewById<View>(R.id.view_app).performClick()
        assertEquals("https://news.example.com", shadowOf(controller.get()).nextStartedActivity.getStringExtra("url"))
    }

    @Test
    fun settingsFillsTheDialogAndReplacesTheRowInPlace() {
        db.savePref("data", twoApps)
        val activity = start()
        activity.options(0, R.id.settings)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Shop", dialog.findViewById<EditText>(R.id.edtAppName).text.toString())
        assertEquals("https://shop.example.com", dialog.findViewById<EditText>(R.id.edtWebsiteUrl).text.toString())
        // Saving replaces row 0 in place with News still second, and a new activity sees the same
        // order.
        save("Market", "https://market.example.com")
        assertEquals(listOf("M Market", "N News"), activity.rows())
        assertEquals(listOf("M Market", "N News"), start().rows())
    }

    @Test
    fun uninstallAsksFirstThenRemovesAndSaves() {
        db.savePref("data", twoApps)
        val activity = start()
        activity.options(0, R.id.uninstall)
        val confirm = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Do you want to delete this app?", shadowOf(confirm).message)
        // The list stays as it was until the positive button is pressed.
        assertEquals(listOf("S Shop", "N News"), activity.rows())
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(listOf("N News"), activity.rows())
        assertEquals("App removed successfully", ShadowToast.getTextOfLatestToast())
        assertFalse(db.getPref("data", "").contains("Shop"))
    }

    @Test
    fun addToHomeScreenPinsTheRowAndTheLauncherAnswerShowsAToast() {
        db.savePref("data", twoApps)
        val activity = start()
        activity.options(1, R.id.add_home_screen)
        // Row 1 pins a shortcut to WebViewActivity carrying News's URL and title.
        assertEquals(listOf("${WebViewActivity::class.java.name} https://news.example.com News"), pinned())
        assertEquals("App Icon Created", ShadowToast.getTextOfLatestToast())
    }
}
