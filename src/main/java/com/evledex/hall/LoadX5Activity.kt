/*
 * Initializes the X5 web kernel from local files through X5InitHelper, shows progress text, and
 * opens X5WebViewActivity once initialization succeeds. The retry button checks the helper's
 * state. If initialization failed or the downloader reports that a download is needed, it resets
 * the SDK, registers a download callback on the helper, initializes again and starts the download.
 * Otherwise it treats a download as already under way. The callback is cleared in onDestroy.
 */
package com.evledex.hall

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.evledex.hall.x5.X5WebViewActivity
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsDownloader

/**
 * 加载x5内核
 */
class LoadX5Activity : AppCompatActivity(R.layout.activity_load) {
    /**
     * Resolved lazily on first use, which comes after super.onCreate has inflated the layout
     * passed to the constructor.
     */
    private val tvLoad: TextView by lazy { findViewById(R.id.tvLoad) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opens the web screen without finishing, so back returns here, whereas btn2 below opens
        // it and finishes.
        findViewById<TextView>(R.id.btn).setOnClickListener {
            startActivity(Intent(this,X5WebViewActivity::class.java))
        }
        X5InitHelper.initWithLocal(application, object : TbsInitCallback {
            override fun onProgress(msg: String) {
                tvLoad.text = msg
            }

            // On success the web screen replaces this one, so back does not return to the loader.
            override fun onSuccess() {
                tvLoad.text = "内核初始化成功。"
                startActivity(Intent(this@LoadX5Activity, X5WebViewActivity::class.java))
                finish()
            }

            override fun onFailed(msg: String) {
                tvLoad.text = msg
            }

            override fun onFinished() {

            }
        })

        findViewById<View>(R.id.btn_retry).setOnClickListener {

            if (X5InitHelper.isInitSuccess()) {
                Toast.makeText(this, "内核已成功加载", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            val needDownload = TbsDownloader.needDownload(this, false)
            if (X5InitHelper.isInitFailed() || needDownload) {
                tvLoad.text = "正在下载腾讯浏览器内核0%"
                // Resets SDK state and lifts the Wi-Fi-only restriction before a fresh download.
                QbSdk.reset(this)
                QbSdk.setDownloadWithoutWifi(true)
                // Replaces any earlier callback on the helper, and each update is posted to tvLoad
                // so the text is set on the UI thread.
                X5InitHelper.downloadCallback = object : X5DownloadCallback {
                    //下载进度回调
                    override fun onProgress(progress: Int) {
                        tvLoad.post {
                            tvLoad.text = "正在下载腾讯浏览器内核$progress%"
                        }
                    }

                    override fun onDownloadFinish(success: Boolean) {

                        tvLoad.post {
                            tvLoad.text = "onDownloadFinish 内核下载" + if (success) "成功" else "失败"
                        }

                    }

                    override fun onInstallFinish(success: Boolean) {
                        tvLoad.post {
                            if (success) {
                                tvLoad.text = "内核安装成功,重启app后生效"
                            } else {
                                tvLoad.text = "内核安装失败"
                            }
                        }

                    }
                }
                X5InitHelper.initX5(this)
                TbsDownloader.startDownload(this)
            } else {
                Toast.makeText(this, "内核正在下载中，请稍后", Toast.LENGTH_SHORT).show()
            }

        }
        findViewById<View>(R.id.btn2).setOnClickListener {
            startActivity(Intent(this, X5WebViewActivity::class.java))
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The singleton would otherwise keep this screen's views through the retry callback.
        X5InitHelper.downloadCallback = null
    }
}
