/*
 * Brings up the X5 browser core, either through the SDK's own download and install or by
 * installing a core file bundled in the app's assets. Results from either path go through
 * onSuccess and onFailed, which set one shared state that callers can poll and report to the
 * optional callback. Download and install events from the SDK listener go to downloadCallback, and
 * download progress also goes to callback. initWithLocal runs its copy and install work on a
 * background thread and sends every result to its caller through the main-thread handler.
 */
package com.evledex.hall

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.evledex.hall.utils.PermissionUtil
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsListener
import com.tencent.smtt.utils.Md5Utils
import java.io.File

/**
 * Values for the helper's state: PROGRESS until a result arrives, then SUCCESS or FAILED.
 */
const val PROGRESS = 0
const val SUCCESS = 1
const val FAILED = 2

object X5InitHelper {

    const val TAG = "X5InitHelper"
    /**
     * Only one listener is kept, so setting it again replaces the last one; it must be set before
     * initialisation to get the result.
     */
    var callback: X5InitCallback? = null
    var downloadCallback: X5DownloadCallback? = null

    private var state =
        PROGRESS

    /**
     * Bound to the main looper, so every callback.post block below runs on the UI thread even when
     * posted from the worker thread.
     */
    private val handler = Handler(Looper.getMainLooper());

    fun onSuccess() {
        state =
            SUCCESS
        callback?.onFinish(true)
    }

    fun onFailed() {
        state =
            FAILED
        callback?.onFinish(false)
    }

    fun isInitSuccess() =
        state == SUCCESS

    fun isInitFailed() =
        state == FAILED

    /**
     * True once either result has arrived, so it stays false while a download or initialisation is
     * still running.
     */
    fun isInit() =
        state == SUCCESS || state == FAILED

    /**
     * The settings and the listener are applied before initX5Env, so events raised during
     * initialisation are already routed.
     */
    fun initX5(context: Context) {
        QbSdk.setDownloadWithoutWifi(true)
        QbSdk.initTbsSettings(mapOf(
            "use_speedy_classloader" to true,
            "use_dexloader_service" to true,
        ))
        QbSdk.setTbsListener(object : TbsListener {
            override fun onDownloadFinish(state: Int) {
                Log.i(TAG, "tbs 下载完成: $state")
                // Only DOWNLOAD_SUCCESS is passed on as a successful download.
                downloadCallback?.onDownloadFinish(state == TbsListener.ErrorCode.DOWNLOAD_SUCCESS)
            }

            override fun onInstallFinish(state: Int) {
                Log.i(TAG, "tbs 安装完成: $state")
                // Only DOWNLOAD_INSTALL_SUCCESS is passed on as a successful install.
                downloadCallback?.onInstallFinish(state == TbsListener.ErrorCode.DOWNLOAD_INSTALL_SUCCESS)
            }

            override fun onDownloadProgress(progress: Int) {
                Log.i(TAG, "Core Downloading: $progress")
                callback?.onProgress(progress)
                downloadCallback?.onProgress(progress)
            }
        })
        // The outcome comes back later through onViewInitFinished, not as a return value.
        initX5Env(context)
    }

    private fun initX5Env(context: Context) {
        QbSdk.initX5Environment(context, object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {
            }

            override fun onViewInitFinished(isX5: Boolean) {
                Log.i(TAG, "tbs初始化是否成功: $isX5")
                if (isX5) {
                    onSuccess()
                } else onFailed()
            }
        })
    }

    //删除TBS文件
    fun deleteX5CoreFile(app:Application){
        // After this, the next initWithLocal finds no file and takes the first-copy branch.
        File(app.filesDir, "x.tbs").delete()
    }

    fun initWithLocal(app: Application, callback: TbsInitCallback) {
        // A core that is already in place skips the copy, and success is still posted, so callers
        // get the same asynchronous callback on both paths.
        if (QbSdk.isX5Core()) {
            handler.post {// 不是第一次加载内核，直接初始化
                callback.onProgress("TBS已经初始化过，直接进入页面\n")
                callback.onSuccess()
            }
            return
        }
        // File input and output and the install call run off the main thread; only the posted
        // blocks touch the UI.
        Thread {
            QbSdk.reset(app)
            // Messages build up in one buffer, and each onProgress gets the whole log so far
            // rather than just the newest line; the buffer is appended from both threads.
            val info = StringBuffer()
            try {
                info.append("正在准备拷贝内核文件。\n")
                handler.post {
                    callback.onProgress(info.toString())
                }
                val tbsFile = File(app.filesDir, "x.tbs")
                // The whole asset is read into memory once, both to write the file and to hash it.
                val buffer = app.assets.open("x.tbs").use { it.readBytes() };
                Log.e("TAG", "tbsFile:${tbsFile.absolutePath}")
                if (!tbsFile.exists()) {
                    info.append("第一次加载内核文件，开始拷贝内核文件至手机本地。\n")
                    tbsFile.writeBytes(buffer)
                    info.append("拷贝内核文件至手机本地成功。\n")
                } else {
                    // A file whose MD5 differs from the asset bytes, for example one cut short by
                    // an earlier write, is deleted and written again; a matching file is reused as
                    // is.
                    val fileMd5 = Md5Utils.getMD5(tbsFile)
                    val assetMd5 = PermissionUtil.getMD5(buffer)
                    if (fileMd5 != assetMd5) {
                        info.append("内核文件受损，删除受损文件后重新拷贝内核文件。\n")
                        handler.post {
                            callback.onProgress(info.toString())
                        }
                        tbsFile.delete()
                        tbsFile.writeBytes(buffer)
                        Log.e("TAG", "文件受损写入文件:${tbsFile.length()}")
                        info.append("拷贝内核文件至手机本地成功。\n")
                    } else {
                        info.append("内核文件已存在。\n")
                    }
                }
                info.append("内核已成功拷贝至手机本地，正在安装内核：\n")
                handler.post {
                    callback.onProgress(info.toString())
                }
                // Throws into the catch below if the install fails, so the later initialisation
                // step is skipped.
                QbSdk.installLocalTbsCore(app, 46247, tbsFile.absolutePath)
                info.append("内核安装完毕，正在初始化TBS浏览器服务：\n")
                handler.post {
                    callback.onProgress(info.toString())
                }
                Log.e("X5InitHelper", "tbsFile:${tbsFile.length()}")
                // onCoreInitFinished posts onFinished, and onViewInitFinished separately posts the
                // load result, so the caller can get both calls.
                QbSdk.initX5Environment(app, object : QbSdk.PreInitCallback {
                    override fun onCoreInitFinished() {
                        Log.e("X5InitHelper", "onCoreInitFinished")
                        handler.post {
                            info.append("内核初始化完成，可能为TBS内核，也可能为系统内核。\n")
                            callback.onProgress(info.toString())
                            callback.onFinished()
                        }
                    }

                    // Sets the shared state before posting, so isInitSuccess or isInitFailed is
                    // already set when the caller's callback runs.
                    override fun onViewInitFinished(isX5: Boolean) {
                        Log.e("X5InitHelper", "tbs初始化是否成功: $isX5")

                        if (isX5) {
                            X5InitHelper.onSuccess()
                            handler.post {
                                info.append("内核加载成功。\n")
                                callback.onProgress(info.toString())
                                callback.onSuccess()
                            }
                        } else {
                            X5InitHelper.onFailed()
                            handler.post {
                                info.append("内核加载失败,\n")
                                callback.onFailed(info.toString())
                                callback.onSuccess()
                            }
                        }

                    }
                })
            } catch (e: Exception) {
                // Any failure while opening, copying or installing lands here; X5InitHelper's
                // state is set to failed, so retry starts a download.
                e.printStackTrace()
                X5InitHelper.onFailed()
                handler.post {
                    Toast.makeText(app, "内核加载失败：$e", Toast.LENGTH_SHORT).show()
                    info.append("内核加载失败：$e\n")
                    callback.onFailed(info.toString())
                }
            }


        }.start()
    }


}
