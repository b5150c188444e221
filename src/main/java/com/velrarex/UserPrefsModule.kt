/*
 * Native module UserPrefs stores strings in the private preferences file user_prefs and answers
 * each call through its promise.
 */
package com.velrarex

import android.content.Context

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class UserPrefsModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    private val prefs = reactContext.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)

    override fun getName(): String = "UserPrefs"

    @ReactMethod
    fun setString(key: String, value: String, promise: Promise) {
        // apply updates the in-memory copy at once and writes to disk later, so the promise
        // resolves before the write lands.
        prefs.edit().putString(key, value).apply()
        promise.resolve(true)
    }

    @ReactMethod
    fun getString(key: String, promise: Promise) {
        promise.resolve(prefs.getString(key, null))
    }
}
