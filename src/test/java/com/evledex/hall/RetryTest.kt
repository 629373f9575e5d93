/*
 * Lets the kernel init fail, then checks that retry starts a download whose failure is shown in
 * tvLoad. After X5InitHelper.onSuccess(), retry only toasts and leaves that text alone.
 */
package com.evledex.hall

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Needs the SDK's init callback, so it is the only test of its JVM. */
@RunWith(RobolectricTestRunner::class)
class RetryTest {
    @Test
    fun retryDownloadsAfterAFailedInitAndOnlyToastsAfterASuccessfulOne() {
        val loader = Robolectric.buildActivity(LoadX5Activity::class.java).setup().get()
        val tvLoad = loader.findViewById<TextView>(R.id.tvLoad)
        assertTrue(idleUntil { loader.isFinishing })
        // The failed init is the state in which retry starts a download.
        assertTrue(X5InitHelper.isInitFailed())

        loader.findViewById<View>(R.id.btn_retry).performClick()
        assertEquals("正在下载腾讯浏览器内核0%", tvLoad.text.toString())
        // The download result reaches tvLoad through the main looper, so the text is polled rather
        // than read at once.
        assertTrue(idleUntil { tvLoad.text == "onDownloadFinish 内核下载失败" })

        X5InitHelper.onSuccess()
        loader.findViewById<View>(R.id.btn_retry).performClick()
        assertEquals("内核已成功加载", ShadowToast.getTextOfLatestToast())
        assertEquals("onDownloadFinish 内核下载失败", tvLoad.text.toString())
    }
}
