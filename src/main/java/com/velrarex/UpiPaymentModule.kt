/*
 * Opens a UPI payment app from JavaScript and returns its outcome through a promise. startPayment
 * stores the caller's promise in pendingPromise and launches an ACTION_VIEW intent for the UPI
 * URI. The activity listener, registered when the module is built, takes that promise back when a
 * result arrives with this module's request code. It then parses the app's response and resolves
 * the promise with a status map. Only one payment is tracked at a time.
 */
package com.velrarex

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.BaseActivityEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class UpiPaymentModule(
    reactContext: ReactApplicationContext
) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        /**
         * Lets the shared listener tell this module's results apart from other activities'
         * results.
         */
        private const val UPI_REQUEST_CODE = 7771
    }

    private var pendingPromise: Promise? = null

    private val activityListener = object : BaseActivityEventListener() {
        override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
            if (requestCode != UPI_REQUEST_CODE) {
                return
            }

            // The promise is cleared before it is resolved, so each payment settles once. Results
            // with nothing pending are dropped.
            val promise = pendingPromise ?: return
            pendingPromise = null

            val raw = data?.getStringExtra("response").orEmpty()
            val parsed = mutableMapOf<String, String>()

            // The UPI app answers with a URL-encoded "key=value&key=value" string.
            if (raw.isNotEmpty()) {
                raw.split("&").forEach { pair ->
                    val idx = pair.indexOf('=')
                    // idx > 0 skips pairs with no '=' or an empty key. Keys are lowercased, so
                    // "txnId" becomes "txnid", and a repeated key keeps its last value. For
                    // example, "Status=SUCCESS&txnId=a%20b" gives status=SUCCESS and txnid="a b".
                    if (idx > 0) {
                        val key = Uri.decode(pair.substring(0, idx)).trim().lowercase()
                        val value = Uri.decode(pair.substring(idx + 1)).trim()
                        parsed[key] = value
                    }
                }
            }

            val status = parsed["status"].orEmpty().uppercase()
            val responseCode = parsed["responsecode"].orEmpty().trim()
            // Uses txnid when the key is present, even if its value is empty. Otherwise it uses
            // approvalrefno, or "" if neither key exists.
            val txnId = parsed["txnid"] ?: parsed["approvalrefno"].orEmpty()
            val txnRef = parsed["txnref"].orEmpty()

            // RESULT_OK alone is not enough. The response must also say SUCCESS, or carry no
            // status with response code "00".
            val isSuccess =
                resultCode == Activity.RESULT_OK &&
                    (status == "SUCCESS" || (status.isEmpty() && responseCode == "00"))

            val map = Arguments.createMap().apply {
                // CANCELLED requires a cancelled result with no response string. Every other
                // non-success, including a cancel that carries a response, is FAILED.
                putString("status", if (isSuccess) "SUCCESS" else if (resultCode == Activity.RESULT_CANCELED && raw.isEmpty()) "CANCELLED" else "FAILED")
                putString("rawStatus", status)
                putString("txnId", txnId)
                putString("txnRef", txnRef)
                putString("approvalRefNo", parsed["approvalrefno"].orEmpty())
                putString("rawResponse", raw)
            }

            promise.resolve(map)
        }
    }

    init {
        reactContext.addActivityEventListener(activityListener)
    }

    override fun getName(): String = "UpiPayment"

    @ReactMethod
    fun isAppInstalled(packageName: String, promise: Promise) {
        try {
            // A missing package makes this throw, and any exception resolves false instead of
            // rejecting.
            reactApplicationContext.packageManager.getPackageInfo(packageName, 0)
            promise.resolve(true)
        } catch (_: Exception) {
            promise.resolve(false)
        }
    }

    @ReactMethod
    fun startPayment(upiUri: String, packageName: String?, promise: Promise) {
        val activity = reactApplicationContext.currentActivity
        if (activity == null) {
            promise.reject("NO_ACTIVITY", "Current activity is unavailable")
            return
        }

        // Rejects the earlier caller so its promise does not wait forever.
        if (pendingPromise != null) {
            pendingPromise?.reject("CANCELLED", "New payment started")
            pendingPromise = null
        }

        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(upiUri)).apply {
                if (!packageName.isNullOrBlank()) {
                    setPackage(packageName)
                }
            }

            // Set before launching so the listener can find it. Both catch blocks clear it again
            // if the launch throws.
            pendingPromise = promise
            // A named package receives the intent directly. Otherwise the user picks from a
            // chooser.
            if (!packageName.isNullOrBlank()) {
                activity.startActivityForResult(intent, UPI_REQUEST_CODE)
            } else {
                val chooser = Intent.createChooser(intent, "Pay with UPI")
                activity.startActivityForResult(chooser, UPI_REQUEST_CODE)
            }
        } catch (e: ActivityNotFoundException) {
            pendingPromise = null
            // A missing handler resolves rather than rejects. packageName is "" when none was
            // given.
            val notInstalled = Arguments.createMap().apply {
                putString("status", "NOT_INSTALLED")
                putString("packageName", packageName ?: "")
            }
            promise.resolve(notInstalled)
        } catch (e: Exception) {
            pendingPromise = null
            promise.reject("UPI_ERROR", e.message ?: "Unable to launch UPI app")
        }
    }
}
