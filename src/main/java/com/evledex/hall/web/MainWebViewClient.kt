package com.evledex.hall.web

import android.webkit.WebViewClient

/**
 * An empty client keeps link navigation inside the web view instead of opening an external
 * browser.
 */
class MainWebViewClient : WebViewClient()
