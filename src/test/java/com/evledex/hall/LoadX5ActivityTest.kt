/*
 * Runs a first launch with no x.tbs in the files directory. The loader must show each step from
 * the kernel copy through install to service initialisation and end on its success text. It must
 * also leave an x.tbs equal to the asset and start X5WebViewActivity.
 */
package com.evledex.hall

import android.widget.TextView
import com.evledex.hall.x5.X5WebViewActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Needs the SDK's init callback, so it is the only test of its JVM. */
@RunWith(RobolectricTestRunner::class)
class LoadX5ActivityTest {
    @Test
    fun launchCopiesKernelShowsStepsAndOpensX5Page() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(LoadX5Activity::class.java.name, launch.component!!.className)
        val loader = Robolectric.buildActivity(LoadX5Activity::class.java, launch).create().get()
        val tvLoad = loader.findViewById<TextView>(R.id.tvLoad)
        val shown = mutableListOf<String>()
        // Records the text after every looper task, because the step text is later replaced by the
        // final success message.
        assertTrue(idleUntil { shown += tvLoad.text.toString(); loader.isFinishing })

        assertTrue(shown.any {
            // Only a prefix is matched, so any text appended after the initialisation step may
            // vary.
            it.startsWith("正在准备拷贝内核文件。\n第一次加载内核文件，开始拷贝内核文件至手机本地。\n拷贝内核文件至手机本地成功。\n" +
                "内核已成功拷贝至手机本地，正在安装内核：\n内核安装完毕，正在初始化TBS浏览器服务：\n")
        })
        assertEquals("内核初始化成功。", tvLoad.text.toString())
        assertArrayEquals(app.assets.open("x.tbs").readBytes(), File(app.filesDir, "x.tbs").readBytes())
        assertEquals(X5WebViewActivity::class.java.name, shadowOf(loader).nextStartedActivity.component!!.className)
    }
}
