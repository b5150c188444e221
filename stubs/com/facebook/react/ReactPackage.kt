// Stand-in for React Native's ReactPackage, PackageList (nothing is autolinked) and entry point.
package com.facebook.react

import android.app.Application
import android.content.Context
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

interface ReactPackage {
  fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule>
}

class PackageList(application: Application) {
  val packages = ArrayList<ReactPackage>()
}

object ReactNativeApplicationEntryPoint {
  fun loadReactNative(context: Context) {}
}
