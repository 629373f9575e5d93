/*
 * Logs errors under one fixed tag, and a null message is logged as empty.
 */
package com.evledex.hall

import android.util.Log

object Logging {
    private const val TAG = "Logging"

    fun e(msg: String?) {
        Log.e(TAG, msg ?: "")
    }
}
