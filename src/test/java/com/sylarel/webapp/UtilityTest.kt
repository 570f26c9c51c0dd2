/*
 * Checks three helpers: URL validation on good and bad inputs, whole-file asset reading with empty
 * text for a missing file, and setIcon's unescaping and icon font.
 */
package com.sylarel.webapp

import android.widget.TextView
import com.sylarel.appmakernative.getReadFileFromAssets
import com.sylarel.appmakernative.isValidURL
import com.sylarel.appmakernative.setIcon
import com.sylarel.webapp.utils.FontManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UtilityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun isValidUrlNeedsASchemeAHostAndALowercaseSuffix() {
        for (url in listOf("https://shop.example.com", "http://www.example.org/path?q=1", "https://example.co.uk")) {
            assertTrue(url, isValidURL(url))
        }
        // Rejected here: null, empty, no scheme, ftp, a host without a dot, an uppercase suffix
        // and a one-letter suffix.
        for (url in listOf(null, "", "shop.example.com", "ftp://example.com", "https://example", "https://example.COM", "https://a.b")) {
            assertFalse(url, isValidURL(url))
        }
    }

    @Test
    fun assetTextIsReadWholeAndAMissingAssetGivesEmptyText() {
        // The trailing newline shows the text is kept exactly, line ending included.
        assertEquals("{\"body\":{\"webapp_options\":[]}}\n", getReadFileFromAssets(app, "createapp.json"))
        assertEquals("", getReadFileFromAssets(app, "missing.json"))
    }

    @Test
    fun setIconUnescapesTheGlyphAndSetsTheIconFont() {
        val view = TextView(app)
        setIcon(app, view, "\\u0041")
        assertEquals("A", view.text.toString())
        // assertSame holds because FontManager caches one Typeface per asset path.
        assertSame(FontManager.getTypeface(app, "fonts/solid.otf"), view.typeface)
    }
}
