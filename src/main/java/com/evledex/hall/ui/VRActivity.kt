/*
 * Hosts a web page bundled in the app's assets: onCreate passes the layout's web view, title text
 * and progress bar to WebViewHelp, whose initWebView sets up the view and loads the page.
 */
package com.evledex.hall.ui

import android.os.Bundle
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.evledex.hall.R
import com.evledex.hall.web.WebViewHelp

class VRActivity : AppCompatActivity(R.layout.activity_main) {
    /**
     * Lazy lookups run on first use, which is after super.onCreate has inflated the constructor's
     * layout.
     */
    private val mainWebView by lazy { findViewById<WebView>(R.id.webView) }
    private val tvTitle by lazy { findViewById<TextView>(R.id.tvTitle) }
    private val progressBar by lazy { findViewById<ProgressBar>(R.id.progressBar) }
    private lateinit var webViewHelp: WebViewHelp
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webViewHelp = WebViewHelp(
            this,
            mainWebView,
            tvTitle,
            progressBar,
            "file:///android_asset/dist/index.html"
        )
        webViewHelp.initWebView()
    }
}
