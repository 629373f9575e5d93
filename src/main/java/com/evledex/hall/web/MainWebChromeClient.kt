/*
 * Mirrors a web view's loading progress into the given progress bar and its page title into the
 * given text view, writing to those views only from these two callbacks.
 */
package com.evledex.hall.web

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView

class MainWebChromeClient(
    private val tvTitle: TextView,
    private val progressBar: ProgressBar
) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // At 100 the bar is hidden and is not made visible again here.
        if (newProgress < 100) {
            progressBar.progress = newProgress
        } else {
            progressBar.visibility = View.GONE
        }
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // A null title leaves the text view empty.
        tvTitle.text = title
    }
}
