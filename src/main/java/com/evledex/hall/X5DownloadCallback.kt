/*
 * Reports download progress as an integer percent, then the download and install outcomes.
 */
package com.evledex.hall

interface X5DownloadCallback {

    fun onProgress(progress: Int)

    fun onDownloadFinish(success: Boolean)

    fun onInstallFinish(success: Boolean)
}
