/*
 * Sets up the X5 web view of X5WebViewActivity: initWebView installs an empty page client, a
 * chrome client that drives the progress bar, and a JavaScript bridge named "android_hall". It
 * then applies the settings and loads the URL. The activity calls destroy when it is destroyed.
 */
package com.evledex.hall.x5

import android.annotation.SuppressLint
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.evledex.hall.web.MainJavaInterface
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class X5WebViewHelp(
    private val activity: X5WebViewActivity,
    private val mainWebView: WebView,
    private val tvTitle: TextView,
    private val progressBar: ProgressBar,
    private val url: String
) {

    fun initWebView() {
        mainWebView.webViewClient = object : WebViewClient() {

        }


        mainWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Progress runs up to 100: a value of 40 fills the bar to 40, and 100 hides it.
                // Nothing shows the bar again, so later loads such as reloadUrl show no progress.
                if (newProgress < 100) {
                    progressBar.progress = newProgress
                } else {
                    progressBar.visibility = View.GONE
                }
            }
        }
        // Page scripts reach MainJavaInterface as android_hall, for example android_hall.finish().
        // It is added before loadUrl so the first page can use it.
        mainWebView.addJavascriptInterface(MainJavaInterface(activity), "android_hall")
        initWebSettings()
        mainWebView.loadUrl(url)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebSettings() {
        mainWebView.settings.apply {
            //是否支持手势页面放大，缩小
            builtInZoomControls = false
            //是否可以访问文件
            allowFileAccess = true
            //令Webview开启H5存储
            domStorageEnabled = true
            //允许 JavaScript弹窗
            setJavaScriptCanOpenWindowsAutomatically(true)
            // 启用数据库缓存
            databaseEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true

            savePassword = false
            setSaveFormData(true)
            javaScriptEnabled = true//是否支持js
            setGeolocationEnabled(true)//地理定位开启
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
    }

    fun destroy() {
        // Child views are removed before destroy; the web view is unusable afterwards.
        mainWebView.removeAllViews()
        mainWebView.destroy()
    }
}
