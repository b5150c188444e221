/*
 * Boots the app's activity under Robolectric, takes the React context it started and drives the
 * UpiPayment and UserPrefs modules directly. Each call gets a Recorder promise that is read
 * afterwards. Payment results come back through the activity's shadow, which matches them to the
 * started request, so pay must run before answer, which consumes that request.
 */
package com.velrarex

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageInfo
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppTest {
  /**
   * Promise that keeps the last resolved value, or the code on rejection; pending means not yet
   * answered.
   */
  class Recorder : Promise {
    var value: Any? = "pending"
    override fun resolve(value: Any?) { this.value = value }
    override fun reject(code: String, message: String?) { value = code }
  }

  /**
   * Setup creates and resumes a fresh activity for each test, and the fields below need the React
   * context it starts.
   */
  val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
  val activity = controller.get()
  val app = activity.application as MainApplication
  val reactContext = app.reactHost.currentReactContext!!
  val upi = reactContext.getNativeModule("UpiPayment") as UpiPaymentModule

  fun pay(packageName: String?) = Recorder().also { upi.startPayment("upi:pay", packageName, it) }

  /**
   * Returns a result to the activity for the given request, by default the next one started for a
   * result, with the text as its response extra.
   */
  fun answer(resultCode: Int, response: String?, request: Intent = shadowOf(activity).nextStartedActivityForResult.intent) =
      shadowOf(activity).receiveResult(request, resultCode, Intent().putExtra("response", response))

  fun status(resultCode: Int, response: String?) = (pay("in.upi").also { answer(resultCode, response) }.value as Map<*, *>)["status"]

  @Test
  fun startsApp() {
    assertEquals(activity.componentName, app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component)
    assertEquals(activity, reactContext.currentActivity)
    assertEquals("UserPrefs", reactContext.getNativeModule("UserPrefs")!!.getName())
  }

  @Test
  fun isAppInstalled() {
    shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "in.upi" })
    assertEquals(listOf(true, false), listOf("in.upi", "no.such").map { Recorder().also { r -> upi.isAppInstalled(it, r) }.value })
  }

  @Test
  fun paymentResolvesParsedResponse() {
    val paid = pay("in.upi")
    val started = shadowOf(activity).peekNextStartedActivityForResult()
    assertEquals("upi:pay#Intent;package=in.upi;end 7771", "${started.intent.toUri(0)} ${started.requestCode}")
    val raw = "Status=SUCCESS&txnId=T%201&TXNREF=R1&ApprovalRefNo=A1"
    answer(RESULT_OK, raw)
    // Expects the percent-encoded T%201 to be decoded and the upper-case TXNREF key to be read.
    assertEquals(mapOf("status" to "SUCCESS", "rawStatus" to "SUCCESS", "txnId" to "T 1", "txnRef" to "R1",
        "approvalRefNo" to "A1", "rawResponse" to raw), paid.value)
  }

  @Test
  fun paymentBranches() {
    // A responseCode of 00 without a Status counts as success.
    assertEquals(listOf("SUCCESS", "FAILED", "CANCELLED"),
        listOf(status(RESULT_OK, "responseCode=00"), status(RESULT_OK, "Status=FAILURE"), status(RESULT_CANCELED, null)))
    val first = pay("")
    assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivityForResult.intent.action)
    // A result for the unrelated request code 1 leaves the payment pending.
    answer(RESULT_OK, "Status=SUCCESS", Intent().also { activity.startActivityForResult(it, 1) })
    assertEquals("pending", first.value)
    // A new payment settles the pending one as CANCELLED.
    pay(null)
    assertEquals("CANCELLED", first.value)
    // Starting an intent that no activity handles now throws, which the test expects to be
    // reported as NOT_INSTALLED.
    shadowOf(app).checkActivities(true)
    assertEquals(mapOf("status" to "NOT_INSTALLED", "packageName" to "in.upi"), pay("in.upi").value)
    controller.pause().stop().destroy()
    assertEquals("NO_ACTIVITY", pay("in.upi").value)
  }

  @Test
  fun userPrefsOutliveTheModule() {
    (reactContext.getNativeModule("UserPrefs") as UserPrefsModule).setString("theme", "dark", Recorder())
    // A module on a new context reads the same preferences file.
    val fresh = UserPrefsPackage().createNativeModules(ReactApplicationContext(app)).single()
    assertEquals(listOf("dark", null), listOf("theme", "none").map { Recorder().also { r -> fresh.getString(it, r) }.value })
  }
}
