// Stand-in for React Native's ReactApplication and unused ReactNativeHost.
package com.facebook.react

interface ReactApplication {
  val reactNativeHost: ReactNativeHost
    get() = throw UnsupportedOperationException()
  val reactHost: ReactHost
}

abstract class ReactNativeHost
