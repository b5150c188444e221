// Stand-in for React Native's ReactHost: one React context with the packages' modules.
package com.facebook.react

import android.app.Activity
import android.content.Context
import android.view.View
import com.facebook.react.bridge.ReactApplicationContext

class ReactHost(private val context: Context, private val packages: List<ReactPackage>) {
  var currentReactContext: ReactApplicationContext? = null

  fun createSurface(context: Context, moduleName: String): View {
    // Builds the context and modules synchronously on the first surface, whereas React Native
    // starts them asynchronously.
    currentReactContext = currentReactContext ?: ReactApplicationContext(this.context).apply {
      packages.flatMap { it.createNativeModules(this) }.associateByTo(nativeModules) { it.getName() }
    }
    return View(context)
  }

  fun onHostResume(activity: Activity?) {
    currentReactContext?.currentActivity = activity
  }
}
