package com.evledex.hall.utils

import java.security.MessageDigest

object PermissionUtil {

    /**
     * 32 lower-case hex digits, the same form as the SDK's Md5Utils.getMD5(File).
     */
    fun getMD5(bytes: ByteArray): String =
        MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
}
