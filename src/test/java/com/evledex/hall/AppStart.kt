/*
 * Drives the launcher screen on the main looper and prints each new text of its tvLoad view until
 * the screen finishes. It then builds whichever screen the loader started and prints the URL that
 * screen's web view loaded.
 */
package com.evledex.hall

import android.app.Activity
import android.widget.TextView
import com.tencent.smtt.sdk.WebView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app in its host, Robolectric, as the launcher does: `mvn -B -q test -Dtest=AppStart`.
 * Its name keeps it out of the default test run.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Only create() is run. The activity class comes from the launch intent rather than being
        // named here.
        val loader = Robolectric.buildActivity(screen(launch.component!!.className), launch).create().get()
        val tvLoad = loader.findViewById<TextView>(R.id.tvLoad)
        var shown = ""
        idleUntil {
            if (tvLoad.text.toString() != shown) {
                shown = tvLoad.text.toString()
                println("${loader.javaClass.simpleName} says:\n$shown")
            }
            // idleUntil's result is ignored. A loader that never finishes falls through to the
            // null check below once the time limit passes.
            loader.isFinishing
        }
        val next = shadowOf(loader).nextStartedActivity ?: return println("No screen opened.")
        val page = Robolectric.buildActivity(screen(next.component!!.className), next).setup().get()
        val webView = page.findViewById<WebView>(R.id.webView).view as android.webkit.WebView
        println("Opened ${page.javaClass.simpleName}, loading ${shadowOf(webView).lastLoadedUrl}")
    }

    @Suppress("UNCHECKED_CAST")
    private fun screen(name: String) = Class.forName(name) as Class<Activity>
}
