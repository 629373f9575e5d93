/*
 * Cache directories are resolved from App.context on first access, so App.onCreate must run first,
 * and each may be null when external storage is unavailable.
 */
package com.evledex.hall

import android.os.Environment

import java.io.File

/**
 * 视频缓存地址
 */
val VIDEO_CACHE_PATH = App.context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)

/**
 * 图片缓存地址
 */
val IMAGE_CACHE_PATH = App.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

val FILE_CACHE_PATH = App.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
