/*
 * Progress, success and failure notices for kernel initialization, as LoadX5Activity handles them.
 */
package com.evledex.hall

interface TbsInitCallback {
    fun onProgress(msg: String)

    fun onSuccess()

    fun onFailed(msg: String)

    fun onFinished()
}
