// Stands in for the App Inventor runtime, the host that loads this extension; it is not served here.
package com.google.appinventor.components.runtime.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.google.appinventor.components.runtime.Form;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Loads the images that components name. */
public final class MediaUtil {
  private MediaUtil() {
  }

  /**
   * Reads an image from the app's media assets (a plain name), a file (a path starting with /) or
   * a URL, and throws IOException when it cannot be read or decoded.
   */
  public static BitmapDrawable getBitmapDrawable(Form form, String mediaPath) throws IOException {
    InputStream stream;
    if (mediaPath.startsWith("/")) {
      stream = new FileInputStream(mediaPath);
    } else if (mediaPath.contains("://")) {
      stream = new URL(mediaPath).openStream();
    } else {
      stream = form.getAssets().open(mediaPath);
    }
    try (InputStream in = stream) {
      Bitmap bitmap = BitmapFactory.decodeStream(in);
      if (bitmap == null) {
        throw new IOException("Cannot decode " + mediaPath);
      }
      return new BitmapDrawable(form.getResources(), bitmap);
    }
  }
}
