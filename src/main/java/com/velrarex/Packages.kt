/*
 * Two React Native packages, each giving the bridge a list holding just one native module built on
 * the supplied React context.
 */
package com.velrarex

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext

class UpiPaymentPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext) =
        listOf(UpiPaymentModule(reactContext))
}

class UserPrefsPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext) =
        listOf(UserPrefsModule(reactContext))
}
