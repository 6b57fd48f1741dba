/*
 * Drives the Toast component under Robolectric the way an app's blocks would: first a plain text
 * toast, then a custom toast built from a text view and an image with a stored background, gravity
 * and length. After each one, print reads whatever toast Android received last, so it must run
 * straight after the matching show call. describe and color turn the views and backgrounds into
 * text for that printout.
 */
package cn.brisaria.Toast;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.util.YailList;

import gnu.math.IntNum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: does the part of the App Inventor app that hosts the component. It opens a screen,
 * creates the component on it and runs blocks as an app would, printing what each toast shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ToastExample {
  @Test
  public void run() {
    // setup() takes the activity through create, start and resume, so the Form is a live Context
    // before the component is built on it.
    Form screen = Robolectric.buildActivity(Form.class).setup().get();
    Toast toast = new Toast(screen);

    toast.ShowSimpleToast("Hello from a simple toast", toast.LENGTH_SHORT());
    print("Simple toast");

    // The text colour is a plain ARGB int, while the background is passed as a Kawa IntNum; the
    // tests expect such an IntNum to become a ColorDrawable of the same ARGB value.
    View text = (View) toast.CreateTextView("Meow!", 0xFF000000, 20, toast.CENTER(),
        IntNum.make(0xFFFFFF00));
    // The name has no leading / and no ://, so the stub MediaUtil looks for it among the app's
    // assets; if it cannot be read, the view has no drawable and describe prints no image.
    View image = (View) toast.createImageView("kitty.png");
    toast.Background(IntNum.make(0xFF80C0FF));
    // The flags are added rather than ORed, which works because their bits do not overlap: TOP 48
    // + LEFT 3 gives 51, the value the tests expect.
    toast.setGravity(toast.TOP() + toast.LEFT(), 40, 120);
    toast.NotifierLength(toast.LENGTH_LONG());
    toast.Show(YailList.makeList(text, image));
    print("Custom toast");
  }

  private static void print(String title) {
    android.widget.Toast shown = ShadowToast.getLatestToast();
    System.out.println(title + ":");
    ViewGroup layout = (ViewGroup) shown.getView();
    // A null view is taken to mean a text-only toast, so its text is read through ShadowToast
    // instead.
    if (layout == null) {
      System.out.println("  text: " + ShadowToast.getTextOfLatestToast());
    } else {
      for (int i = 0; i < layout.getChildCount(); i++) {
        View view = layout.getChildAt(i);
        System.out.println("  view " + i + ": " + view.getClass().getSimpleName() + " " + describe(view));
      }
      System.out.println("  background: " + color(layout.getBackground()));
    }
    // Gravity prints as a raw int (51 here), and duration prints as 0 or 1 for LENGTH_SHORT or
    // LENGTH_LONG.
    System.out.println("  gravity " + shown.getGravity() + ", offsets " + shown.getXOffset() + ","
        + shown.getYOffset() + ", duration " + shown.getDuration());
  }

  private static String describe(View view) {
    if (view instanceof TextView) {
      TextView text = (TextView) view;
      return "\"" + text.getText() + "\", colour " + Integer.toHexString(text.getCurrentTextColor())
          + ", size " + text.getTextSize() + "px, background " + color(text.getBackground());
    }
    // Any view that is not a TextView is cast to ImageView, so another view type would throw
    // ClassCastException here.
    Drawable image = ((ImageView) view).getDrawable();
    return image == null ? "no image"
        : "image " + image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight();
  }

  private static String color(Drawable background) {
    // toHexString drops leading zeros, and anything other than a ColorDrawable, such as a
    // BitmapDrawable or null, is printed through String.valueOf.
    return background instanceof ColorDrawable
        ? Integer.toHexString(((ColorDrawable) background).getColor()) : String.valueOf(background);
  }
}
