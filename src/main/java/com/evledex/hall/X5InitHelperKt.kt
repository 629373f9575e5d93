package com.evledex.hall

/**
 * Values for X5InitHelper's state; PROGRESS is the initial value.
 */
const val PROGRESS = 0
const val SUCCESS = 1
const val FAILED = 2
