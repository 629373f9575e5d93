/*
 * Full-screen host that loads a URL from the launching intent into a WebView, hands setup to
 * WebViewHelp and hides the title bar.
 */
package com.evledex.hall

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.evledex.hall.web.WebViewHelp

class MainActivity : AppCompatActivity() {
    private lateinit var webViewHelp: WebViewHelp
    private val mainWebView: WebView by lazy { findViewById(R.id.webView) }
    private val tvTitle: TextView by lazy { findViewById(R.id.tvTitle) }
    private val progressBar: ProgressBar by lazy { findViewById(R.id.progressBar) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置全屏
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main)
        // Falls back to the built-in address when the intent has no "url" extra.
        val url = intent.getStringExtra("url") ?: "https://mall-test.example/uhd2/"
        // The views are lazy, so they are first looked up here, after setContentView has inflated
        // them.
        webViewHelp = WebViewHelp(this, mainWebView, tvTitle, progressBar, url)
        webViewHelp.initWebView()
        findViewById<View>(R.id.rlTitle).visibility = View.GONE
    }
}
