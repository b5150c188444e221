// Stand-in for React Native's ReactActivity: hands its lifecycle and results to its delegate.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class ReactActivity extends Activity {
  private final ReactActivityDelegate delegate = createReactActivityDelegate();

  protected abstract String getMainComponentName();

  protected abstract ReactActivityDelegate createReactActivityDelegate();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    delegate.onCreate();
  }

  @Override
  protected void onResume() {
    super.onResume();
    delegate.onResume();
  }

  /**
   * Unlike React Native's ReactActivity, this stub forwards no pause to the delegate; only create,
   * resume, destroy and results reach it.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    delegate.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    delegate.onActivityResult(requestCode, resultCode, data);
  }
}
