/*
 * Installs a crash handler for every thread and publishes the application context in the companion
 * object for code that has no Context of its own.
 */
package com.evledex.hall

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.util.Log

import com.evledex.hall.ui.ShowErrorActivity

import kotlin.system.exitProcess

class App : Application(){

    override fun onCreate() {
        super.onCreate()
        context = this

        // Logs the exception, passes its text to ShowErrorActivity.start, then ends the process.
        Thread.setDefaultUncaughtExceptionHandler { _, e ->
            Log.e(TAG, "异常信息：${e}")
            ShowErrorActivity.start(e.toString())
            Process.killProcess(Process.myPid())
            exitProcess(10)
        }

    }

    companion object{

        lateinit var context: Context
            private set

        private const val TAG: String = "App"
    }

    private val handler = Handler(Looper.getMainLooper())
}
