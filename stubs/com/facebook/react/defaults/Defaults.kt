// Stand-in for React Native's defaults.
package com.facebook.react.defaults

import android.content.Context
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactHost
import com.facebook.react.ReactPackage

object DefaultNewArchitectureEntryPoint {
  val fabricEnabled = true
}

/**
 * The fabricEnabled flag is ignored here, unlike React Native's delegate.
 */
class DefaultReactActivityDelegate(activity: ReactActivity, mainComponentName: String, fabricEnabled: Boolean) :
    ReactActivityDelegate(activity, mainComponentName)

object DefaultReactHost {
  fun getDefaultReactHost(context: Context, packages: List<ReactPackage>) = ReactHost(context, packages)
}
