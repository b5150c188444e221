// Stand-in for React Native's ReactActivityDelegate.
package com.facebook.react

import android.app.Activity
import android.content.Intent

open class ReactActivityDelegate(private val activity: Activity, private val mainComponentName: String?) {
  private val host get() = (activity.application as ReactApplication).reactHost

  fun onCreate() = activity.setContentView(host.createSurface(activity, mainComponentName!!))
  fun onResume() = host.onHostResume(activity)
  /**
   * Destroy here only clears the current activity, unlike React Native's host destroy call.
   */
  fun onDestroy() = host.onHostResume(null)
  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
      host.currentReactContext?.activityEventListeners?.forEach { it.onActivityResult(activity, requestCode, resultCode, data) }
}
