/*
 * Checks the app's default uncaught-exception handler: it starts ShowErrorActivity in a new task
 * showing the error's text, then exits the process. A temporary security manager turns the exit
 * into a SecurityException, so the test can read the exit status from that exception's message.
 */
package com.evledex.hall

import android.content.Intent
import android.widget.TextView
import com.evledex.hall.ui.ShowErrorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
class AppCrashTest {
    @Suppress("DEPRECATION")
    @Test
    fun uncaughtExceptionOpensTheCrashScreenAndEndsTheProcess() {
        val error = IllegalStateException("页面崩溃")
        // Turns the handler's exitProcess into an exception, so the test's JVM lives on.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
            // Every other permission check is allowed, so only the exit is blocked.
            override fun checkPermission(perm: Permission) {}
        })
        val exit = try {
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), error)
            // Reached only if the handler returns without trying to exit; the null then fails the
            // assertion below.
            null
        } catch (e: SecurityException) {
            e.message
        } finally {
            // Cleared in finally, so the handler failing in another way doesn't leave exits
            // blocked for later tests.
            System.setSecurityManager(null)
        }
        assertEquals("exit 10", exit)

        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ShowErrorActivity::class.java.name, opened.component!!.className)
        assertTrue(opened.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        val screen = Robolectric.buildActivity(ShowErrorActivity::class.java, opened).setup().get()
        assertEquals(error.toString(), screen.findViewById<TextView>(R.id.tv_error).text.toString())
    }
}
