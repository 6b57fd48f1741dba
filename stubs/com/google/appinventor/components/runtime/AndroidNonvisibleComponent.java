// Stands in for the App Inventor runtime, the host that loads this extension; it is not served here.
package com.google.appinventor.components.runtime;

/** Base of the components that have no view on the screen. */
public abstract class AndroidNonvisibleComponent {
  protected final Form form;

  protected AndroidNonvisibleComponent(Form form) {
    this.form = form;
  }
}
