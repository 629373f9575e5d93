/*
 * Prepares a platform WebView and loads one URL into it: initWebView sets a page client and a
 * chrome client that gets the title view and progress bar, applies the settings, then loads.
 */
package com.evledex.hall.web

import android.annotation.SuppressLint
import android.app.Activity
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView

class WebViewHelp(
    private val activity: Activity,
    private val mainWebView: WebView,
    private val tvTitle: TextView,
    private val progressBar: ProgressBar,
    private val url: String
) {

    /**
     * Clients and settings are applied before loadUrl so the first page load already uses them.
     */
    fun initWebView() {
        mainWebView.webViewClient = MainWebViewClient()
        mainWebView.webChromeClient = MainWebChromeClient(tvTitle, progressBar)
        initWebSettings()
        mainWebView.loadUrl(url)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebSettings() {
        mainWebView.settings.apply {
            //  是否支持手势页面放大，缩小
            builtInZoomControls = false
            //  是否可以访问文件
            allowFileAccess = true
            //  令Webview开启H5存储
            domStorageEnabled = true
            //  允许 JavaScript弹窗
            javaScriptCanOpenWindowsAutomatically = true
            //  设置是否允许通过 file url 加载的 Javascript 读取其他的本地文件
            allowFileAccessFromFileURLs = true
            //  设置是否允许通过 file url 加载的 Javascript 读取全部资源(包括文件,http,htts)
            allowUniversalAccessFromFileURLs = true

            // http与https共存时 允许混合使用
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            // 启用数据库缓存
            databaseEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT

            // With a wide viewport and overview mode, the page's viewport tag is honoured and the
            // page is zoomed out to fit the screen width.
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            useWideViewPort = true
            loadWithOverviewMode = true

            savePassword = false
            saveFormData = true
            javaScriptEnabled = true//是否支持js
            // 地理定位开启
            setGeolocationEnabled(true)
            domStorageEnabled = true
            // This later assignment replaces the LOAD_DEFAULT set above, so loads do not use the
            // cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
    }
}
