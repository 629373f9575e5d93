/*
 * Starts the loader three times against the same files directory. The second start must find the
 * copied x.tbs unchanged. After the file's bytes are reversed, the third start must report damage,
 * copy the file again and leave it equal to the asset.
 */
package com.evledex.hall

import android.widget.TextView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class KernelFileTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Starts the loader as the launcher does and returns its text once the kernel is installed. */
    private fun start(): String {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val tvLoad = Robolectric.buildActivity(LoadX5Activity::class.java, launch).create().get()
            .findViewById<TextView>(R.id.tvLoad)
        // Fails the test if the service-initialisation step isn't shown within idleUntil's time
        // limit.
        assertTrue(idleUntil { tvLoad.text.contains("正在初始化TBS浏览器服务") })
        return tvLoad.text.toString()
    }

    @Test
    fun laterStartsKeepAnUnchangedFileAndCopyADamagedOne() {
        val asset = app.assets.open("x.tbs").readBytes()
        val tbsFile = File(app.filesDir, "x.tbs")
        start()
        val second = start()
        assertTrue(second.contains("内核文件已存在"))
        assertFalse(second.contains("内核文件受损"))

        // Reversing keeps the file's size but changes its bytes.
        tbsFile.writeBytes(asset.reversedArray())
        val third = start()
        assertTrue(third.contains("内核文件受损，删除受损文件后重新拷贝内核文件。\n拷贝内核文件至手机本地成功。"))
        assertArrayEquals(asset, tbsFile.readBytes())
    }
}
