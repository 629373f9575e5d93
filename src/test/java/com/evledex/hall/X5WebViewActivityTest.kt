/*
 * Opens X5WebViewActivity and checks the URL it loads, the system-browser toast and the hidden
 * title bar. It then exercises the android_hall JavaScript bridge's app info, jump-back and finish
 * calls, and checks that destroying the activity destroys the underlying web view.
 */
package com.evledex.hall

import android.view.View
import com.evledex.hall.web.MainJavaInterface
import com.evledex.hall.x5.X5WebViewActivity
import com.tencent.smtt.sdk.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class X5WebViewActivityTest {
    @Test
    fun pageLoadsItsUrlAndServesTheBridge() {
        val controller = Robolectric.buildActivity(X5WebViewActivity::class.java).setup()
        val page = controller.get()
        val view = page.findViewById<WebView>(R.id.webView).view as android.webkit.WebView
        val webView = shadowOf(view)
        assertEquals(page.url, webView.lastLoadedUrl)
        assertEquals("正在使用系统浏览器服务", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, page.findViewById<View>(R.id.rlTitle).visibility)

        val bridge = webView.getJavascriptInterface("android_hall") as MainJavaInterface
        assertEquals("app_hall", bridge.getAppInfo())
        // A blank page is loaded first, so the jump back to page.url shows up as a change in the
        // last loaded URL.
        view.loadUrl("about:blank")
        bridge.jumpToMainPage()
        assertTrue(idleUntil { webView.lastLoadedUrl == page.url })
        bridge.finish()
        assertTrue(page.isFinishing)

        controller.destroy()
        assertTrue(webView.wasDestroyCalled())
    }
}
