/*
 * Checks the two plain web view screens. MainActivity loads its url extra, or its built-in address
 * when there is none, and wires title and progress through its chrome client. VRActivity loads the
 * bundled dist/index.html asset.
 */
package com.evledex.hall

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import com.evledex.hall.ui.VRActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebPagesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun mainPageLoadsTheGivenOrBuiltInUrlAndShowsTitleAndProgress() {
        val given = Intent(app, MainActivity::class.java).putExtra("url", "https://given.example/")
        val page = Robolectric.buildActivity(MainActivity::class.java, given).setup().get()
        val webView = page.findViewById<WebView>(R.id.webView)
        assertEquals("https://given.example/", shadowOf(webView).lastLoadedUrl)
        val builtIn = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // An intent with no extras makes the page take its built-in address.
        assertEquals("https://mall-test.example/uhd2/", shadowOf(builtIn.findViewById<WebView>(R.id.webView)).lastLoadedUrl)

        // The chrome client is called directly, with no page load, so only the title and progress
        // wiring is tested.
        val chrome = shadowOf(webView).webChromeClient
        val progressBar = page.findViewById<ProgressBar>(R.id.progressBar)
        chrome.onReceivedTitle(webView, "商城")
        chrome.onProgressChanged(webView, 40)
        assertEquals("商城", page.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(40, progressBar.progress)
        // Below 100 the bar takes the value and keeps its visibility.
        assertEquals(View.VISIBLE, progressBar.visibility)
        chrome.onProgressChanged(webView, 100)
        // At 100 the bar is hidden rather than set to 100.
        assertEquals(View.GONE, progressBar.visibility)
    }

    @Test
    fun vrPageLoadsTheBundledPage() {
        val page = Robolectric.buildActivity(VRActivity::class.java).setup().get()
        assertEquals("file:///android_asset/dist/index.html", shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // Checks the asset file itself, since the recorded URL alone says nothing about the file.
        assertTrue(app.assets.open("dist/index.html").reader().readText().contains("<html>"))
    }
}
