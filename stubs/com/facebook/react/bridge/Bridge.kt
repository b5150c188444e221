// Stand-in for the parts of React Native's bridge that native modules use.
package com.facebook.react.bridge

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent

annotation class ReactMethod

interface Promise {
  fun resolve(value: Any?)
  fun reject(code: String, message: String?)
}

/**
 * A plain hash map here, so tests can compare it with mapOf; React Native's WritableMap is an
 * interface.
 */
class WritableMap : HashMap<String, Any?>() {
  fun putString(key: String, value: String?) = put(key, value)
}

object Arguments {
  fun createMap() = WritableMap()
}

open class BaseActivityEventListener {
  open fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {}
}

interface NativeModule {
  fun getName(): String
}

abstract class ReactContextBaseJavaModule(val reactApplicationContext: ReactApplicationContext) : NativeModule

class ReactApplicationContext(base: Context) : ContextWrapper(base) {
  var currentActivity: Activity? = null
  val nativeModules = HashMap<String, NativeModule>()
  val activityEventListeners = ArrayList<BaseActivityEventListener>()

  fun addActivityEventListener(listener: BaseActivityEventListener) = activityEventListeners.add(listener)
  fun getNativeModule(name: String) = nativeModules[name]
}
