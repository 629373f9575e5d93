/*
 * Exposes calls to page JavaScript in the X5 activity: close the activity, reload its start URL,
 * or read a fixed app identifier string.
 */
package com.evledex.hall.web

import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.evledex.hall.BaseJavaScriptInterface
import com.evledex.hall.x5.X5WebViewActivity

class MainJavaInterface(private val activity: X5WebViewActivity) : BaseJavaScriptInterface() {

    private val gson by lazy {
        Gson()
    }

    @JavascriptInterface
    fun finish() {
        activity.finish()
    }

    @JavascriptInterface
    fun jumpToMainPage() {
        // reloadUrl posts the load to the web view's own thread.
        activity.reloadUrl()
    }

    @JavascriptInterface
    fun getAppInfo(): String {
        return "app_hall"
    }
}
