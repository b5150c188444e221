/*
 * Builds the app's React Native host and starts React Native when the process starts. The host is
 * created lazily on first access. Its package list combines the autolinked packages with two
 * app-local ones.
 */
package com.velrarex

import android.app.Application

import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeApplicationEntryPoint
import com.facebook.react.ReactNativeHost
import com.facebook.react.defaults.DefaultReactHost

class MainApplication : Application(), ReactApplication {

  override val reactNativeHost: ReactNativeHost
    get() = super.reactNativeHost

  /**
   * Built on first access of reactHost, so this list is assembled only once per process.
   */
  private val reactHostHolder by lazy {
    val packages = PackageList(this).packages.apply {
      add(UserPrefsPackage())
      add(UpiPaymentPackage())
    }
    DefaultReactHost.getDefaultReactHost(applicationContext, packages)
  }

  override val reactHost: ReactHost
    get() = reactHostHolder

  override fun onCreate() {
    super.onCreate()
    ReactNativeApplicationEntryPoint.loadReactNative(this)
  }
}
