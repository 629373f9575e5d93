package com.evledex.hall

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper, where the loader's worker thread and the Tencent SDK post their results,
 * task by task until done() holds; false if it still doesn't after 20 s.
 */
fun idleUntil(done: () -> Boolean): Boolean {
    val looper = shadowOf(Looper.getMainLooper())
    repeat(400) {
        while (!done()) {
            if (looper.isIdle) return@repeat Thread.sleep(50)
            looper.runOneTask()
        }
        return true
    }
    return false
}
