/*
 * Runs a full-screen Tencent X5 web view on a fixed remote URL. onCreate hides the title bar,
 * enters full screen, and sets the layout. It then reports by log and toast whether the X5 core or
 * the system browser serves it, and lets X5WebViewHelp attach clients, the JavaScript bridge and
 * settings before loading. The bridge calls reloadUrl to return to the start page, and onDestroy
 * has the helper destroy the view.
 */
package com.evledex.hall.x5

import android.annotation.SuppressLint
import android.graphics.PixelFormat
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.evledex.hall.R
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebView

class X5WebViewActivity : AppCompatActivity() {
    private lateinit var x5WebViewHelp: X5WebViewHelp
    private val tvTitle by lazy { findViewById<TextView>(R.id.tvTitle) }
    private val progressBar by lazy { findViewById<ProgressBar>(R.id.progressBar) }
    private val webView by lazy { findViewById<WebView>(R.id.webView) }
    private val TAG = "X5WebViewActivity"

    val url = "https://shop.example/uhd2/"

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE) // 去掉app的title bar. 方法一
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        ); // 方法二

        setContentView(R.layout.activty_x5_web)
        //判断X5内核是否可用
        val isX5Core = QbSdk.isX5Core();
        val msg = if (isX5Core) "正在使用腾讯浏览器服务" else "正在使用系统浏览器服务";
        Log.i(TAG, "onCreate: $msg");
        Toast.makeText(this@X5WebViewActivity, msg, Toast.LENGTH_SHORT).show()
        x5WebViewHelp = X5WebViewHelp(this, webView, tvTitle, progressBar, url)
        x5WebViewHelp.initWebView()
        window.setFormat(PixelFormat.TRANSLUCENT)
        // 声明WebView处理视频播放的参数
        val webViewParams = Bundle()
        webViewParams.putBoolean("require", false)
        // Passing require=false lets videos play without a user tap; the call is skipped when the
        // extension is null.
        webView.x5WebViewExtension
            ?.invokeMiscMethod("setVideoPlaybackRequiresUserGesture", webViewParams)
        //隐藏头部
        findViewById<View>(R.id.rlTitle).visibility = View.GONE;
    }

    fun reloadUrl() {
        // Posting runs the load on the view's thread, so callers on other threads, such as the
        // bridge, work.
        webView.post {
            webView.loadUrl(url)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        x5WebViewHelp.destroy()
    }
}
