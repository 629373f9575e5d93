/*
 * Clicks the loader's three buttons without waiting for the kernel. Retry only shows a
 * still-downloading toast, while both other buttons open X5WebViewActivity and only btn2 also
 * finishes the loader.
 */
package com.evledex.hall

import android.view.View
import com.evledex.hall.x5.X5WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoaderButtonsTest {
    @Test
    fun buttonsOpenTheX5PageAndRetryWaitsWhileTheKernelLoads() {
        // The looper is never idled, so the loader is still in its loading state when retry is
        // clicked.
        val loader = Robolectric.buildActivity(LoadX5Activity::class.java).create().get()
        loader.findViewById<View>(R.id.btn_retry).performClick()
        assertEquals("内核正在下载中，请稍后", ShadowToast.getTextOfLatestToast())

        loader.findViewById<View>(R.id.btn).performClick()
        assertEquals(X5WebViewActivity::class.java.name, shadowOf(loader).nextStartedActivity.component!!.className)
        assertFalse(loader.isFinishing)
        loader.findViewById<View>(R.id.btn2).performClick()
        assertEquals(X5WebViewActivity::class.java.name, shadowOf(loader).nextStartedActivity.component!!.className)
        assertTrue(loader.isFinishing)
    }
}
