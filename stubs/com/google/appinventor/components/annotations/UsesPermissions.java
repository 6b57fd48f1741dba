// Stands in for the App Inventor runtime, the host that loads this extension; it is not served here.
package com.google.appinventor.components.annotations;

public @interface UsesPermissions {
  String[] permissionNames();
}
