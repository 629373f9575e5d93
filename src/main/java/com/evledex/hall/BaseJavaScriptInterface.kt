/*
 * Open base class with no members, meant only to be subclassed.
 */
package com.evledex.hall

open class BaseJavaScriptInterface
