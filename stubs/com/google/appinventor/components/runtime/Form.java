// Stands in for the App Inventor runtime, the host that loads this extension; it is not served here.
package com.google.appinventor.components.runtime;

import android.app.Activity;

/** The app's screen. */
public class Form extends Activity implements ComponentContainer {
  @Override
  public Form $form() {
    return this;
  }
}
