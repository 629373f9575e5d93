/*
 * Reports numeric initialization progress and whether initialization finished successfully.
 */
package com.evledex.hall

interface X5InitCallback {
    fun onProgress(progress: Int)

    fun onFinish(success: Boolean)
}
