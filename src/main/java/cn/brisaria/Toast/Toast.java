/*
 * Builds and shows Android toasts for App Inventor blocks: either a one-line text toast, or a
 * custom toast whose content is a vertical stack of views. CreateTextView and createImageView make
 * the views. Background, NotifierLength and setGravity only store settings in fields, and Show
 * reads those fields when it assembles and displays the toast, so settings must be made before
 * Show to affect it. Background and view pictures are loaded through getDrawable. The remaining
 * properties expose Toast length and Gravity constants so blocks can pass them to setGravity and
 * NotifierLength.
 */
package cn.brisaria.Toast;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.util.MediaUtil;
import com.google.appinventor.components.runtime.util.YailList;

import gnu.math.IntNum;

import java.io.IOException;

/**
 * Registered as a non-visible extension; the INTERNET permission lets MediaUtil fetch pictures
 * given as URLs.
 */
@DesignerComponent(version = 1,
    description = "Fully encapsulated native Android Toast class，" +
    		"Contains two delay constants（LENGTH_LONG，LENGTH_SHORT），" +
    		"27 position constants (the rest)，" +
    		"Its use of reference android Toast" +
    		"In addition，The Component can show information with picture." +
    		"Path can fill in the local path, absolute path or URL." +
    		"And all property of background can fill in the color and can fill in the picture path"
    ,
    category = ComponentCategory.EXTENSION,
    nonVisible = true,
    iconName = "images/extension.png")
@SimpleObject(external = true)
@UsesPermissions(permissionNames = "android.permission.INTERNET")
public class Toast extends AndroidNonvisibleComponent {
  /**
   * Until setGravity is called the system chooses where the toast appears.
   */
  private int gravity = Gravity.NO_GRAVITY;
  /**
   * Offsets in pixels from the spot chosen by gravity, handed to Toast.setGravity in Show together
   * with gravity.
   */
  private int xOffset = 0;
  private int yOffset = 0;
  /**
   * The value is passed to setDuration unchecked, so only LENGTH_SHORT (0) and LENGTH_LONG (1) are
   * meaningful.
   */
  private int duration = android.widget.Toast.LENGTH_SHORT;
  /**
   * The form this component belongs to; every view and toast here is created with it as context.
   */
  private Form activity;
  /**
   * Either an IntNum colour or a String picture path, read only when Show builds its layout; any
   * other value, including the null default, leaves the layout without a background.
   */
  Object background;

  /**
   * The form is passed to the superclass and also kept in activity for building views.
   */
  public Toast(ComponentContainer container) {
    super(container.$form());
    activity = container.$form();
  }

  /**
   * Returns the view as Object so blocks can collect it in a list for Show. size goes to
   * setTextSize, which reads it as scaled pixels, and gravity places the text inside the view,
   * e.g. CENTER (17) centres it.
   */
  @SimpleFunction(description = "CreateText")
  public Object CreateTextView(String text, int color, int size, int gravity,
      Object backgroundColor) {
    TextView textView = new TextView(activity);
    textView.setText(text);
    textView.setTextColor(color);
    textView.setGravity(gravity);
    textView.setTextSize(size);
    // Colour blocks arrive as IntNum, so that type means a colour and a String means a picture
    // path; a failed load gives a null drawable, which leaves no background.
    if (backgroundColor instanceof IntNum) {
      textView.setBackgroundColor(((IntNum) backgroundColor).intValue());
    } else if (backgroundColor instanceof String) {
      textView.setBackground(getDrawable((String) backgroundColor));
    }
    return textView;
  }

  /**
   * If the picture fails to load, the view is still returned but holds no image.
   */
  @SimpleFunction(description = "CreateImage")
  public Object createImageView(String path) {
    ImageView imageView = new ImageView(activity);
    imageView.setImageDrawable(getDrawable(path));
    return imageView;
  }

  /**
   * Only stores the value; it takes effect at the next Show and stays for every later one.
   */
  @SimpleProperty(description = "Set Background.You can set picture path or color ")
  public void Background(Object background) {
    this.background = background;
  }

  @SimpleFunction(description = "Show the toast,you should create a list by creating view."
      + "The order of views depends on the order of the listings.")
  public void Show(YailList list) {
    LinearLayout layout = new LinearLayout(activity);
    layout.setOrientation(LinearLayout.VERTICAL);
    // Same colour-or-path test as CreateTextView, applied to the stored background.
    if (background instanceof IntNum) {
      layout.setBackgroundColor(((IntNum) background).intValue());
    } else if (background instanceof String) {
      layout.setBackground(getDrawable((String) background));
    }
    // Views are added in list order, so the first item ends up on top. Each item must be a View
    // that is not already in a layout: other types fail the cast, and a view used in an earlier
    // Show keeps that layout as its parent, which addView refuses.
    for (int i = 0; i < list.size(); i++) {
      layout.addView((View) list.getObject(i));
    }
    // A new Toast is made on each call and configured from the stored fields; setView replaces the
    // default text layout with the stacked views.
    android.widget.Toast toast = new android.widget.Toast(activity);
    toast.setDuration(duration);
    toast.setGravity(gravity, xOffset, yOffset);
    toast.setView(layout);
    toast.show();
  }

  /**
   * The stored value is used only by Show; ShowSimpleToast takes its own time argument.
   */
  @DesignerProperty(editorType = "toast_length", defaultValue = "")
  @SimpleProperty(description = "set Duration(Only set the property LENGTH_LONG or SHORT[1,0])")
  public void NotifierLength(int length) {
    this.duration = length;
  }

  @SimpleProperty(description = "set Duration")
  public int NotifierLength() {
    return this.duration;
  }

  /**
   * Loads path through MediaUtil with the form as context. An IOException is logged and turned
   * into a null return, so callers get an empty drawable instead of an exception; other exceptions
   * still propagate.
   */
  private Drawable getDrawable(String path) {
    Drawable drawable = null;
    try {
      drawable = MediaUtil.getBitmapDrawable(form, path);
    } catch (IOException ioe) {
      Log.e("Image", "Unable to load " + path);
    }
    return drawable;
  }

  /**
   * g may be a single constant or several joined with a bitwise OR, e.g. TOP (48) with
   * CENTER_HORIZONTAL (1) gives 49, top centre; x and y then shift the toast from that spot. Takes
   * effect at the next Show.
   */
  @SimpleFunction(description = "set toast location")
  public void setGravity(int g, int x, int y) {
    gravity = g;
    xOffset = x;
    yOffset = y;
  }

  /**
   * Ignores the stored gravity, offsets, duration and background; time goes straight to makeText,
   * so LENGTH_SHORT or LENGTH_LONG are the values to pass.
   */
  @SimpleFunction(description = "Directly according to the specified text and delay to display a simple Toast")
  public void ShowSimpleToast(String text, int time) {
    android.widget.Toast.makeText(activity, text, time).show();
  }

  /**
   * The getters from here down return Android constants unchanged so blocks can pass them to
   * NotifierLength, ShowSimpleToast or setGravity.
   */
  @SimpleProperty
  public int LENGTH_LONG() {
    return android.widget.Toast.LENGTH_LONG;
  }

  @SimpleProperty
  public int LENGTH_SHORT() {
    return android.widget.Toast.LENGTH_SHORT;
  }

  /**
   * Passing this to setGravity hands the position back to the system.
   */
  @SimpleProperty(description = "/** Constant indicating that no gravity has been set **/")
  public int NO_GRAVITY() {
    return Gravity.NO_GRAVITY;
  }

  /**
   * The AXIS values are raw bits and shift amounts that gravity values are built from, not
   * positions on their own.
   */
  @SimpleProperty(description = "/** Raw bit indicating the gravity for an axis has been specified. */")
  public int AXIS_SPECIFIED() {
    return Gravity.AXIS_SPECIFIED;
  }

  @SimpleProperty(description = " /** Raw bit controlling how the left/top edge is placed. */")
  public int AXIS_PULL_BEFORE() {
    return Gravity.AXIS_PULL_BEFORE;
  }

  @SimpleProperty(description = "/** Raw bit controlling how the right/bottom edge is placed. */")
  public int AXIS_PULL_AFTER() {
    return Gravity.AXIS_PULL_AFTER;
  }

  @SimpleProperty(description = "/** Raw bit controlling whether the right/bottom edge is clipped to its container, based on the gravity direction being applied. */")
  public int AXIS_CLIP() {
    return Gravity.AXIS_CLIP;
  }

  @SimpleProperty(description = "/** Bits defining the horizontal axis. */")
  public int AXIS_X_SHIFT() {
    return Gravity.AXIS_X_SHIFT;
  }

  @SimpleProperty(description = "/** Bits defining the vertical axis. */")
  public int AXIS_Y_SHIFT() {
    return Gravity.AXIS_Y_SHIFT;
  }

  /**
   * TOP, BOTTOM, LEFT and RIGHT each pin one edge and can be OR-ed with a value for the other
   * axis.
   */
  @SimpleProperty(description = "/** Push object to the top of its container, not changing its size. */")
  public int TOP() {
    return Gravity.TOP;
  }

  @SimpleProperty(description = "/** Push object to the bottom of its container, not changing its size. */")
  public int BOTTOM() {
    return Gravity.BOTTOM;
  }

  @SimpleProperty(description = "/** Push object to the left of its container, not changing its size. */")
  public int LEFT() {
    return Gravity.LEFT;
  }

  @SimpleProperty(description = "/** Push object to the right of its container, not changing its size. */")
  public int RIGHT() {
    return Gravity.RIGHT;
  }

  @SimpleProperty(description = "/** Place object in the vertical center of its container, not changing its size. */")
  public int CENTER_VERTICAL() {
    return Gravity.CENTER_VERTICAL;
  }

  @SimpleProperty(description = "    /** Grow the vertical size of the object if needed so it completely fill its container. */")
  public int FILL_VERTICAL() {
    return Gravity.FILL_VERTICAL;
  }

  @SimpleProperty(description = "    /** Place object in the horizontal center of its container, not changing its size. */")
  public int CENTER_HORIZONTAL() {
    return Gravity.CENTER_HORIZONTAL;
  }

  @SimpleProperty(description = "  /** Grow the horizontal size of the object if needed so it completely fills its container. */")
  public int FILL_HORIZONTAL() {
    return Gravity.FILL_HORIZONTAL;
  }

  /**
   * Equals CENTER_VERTICAL (16) OR CENTER_HORIZONTAL (1), i.e. 17.
   */
  @SimpleProperty(description = "    /** Place the object in the center of its container in both the vertical and horizontal axis, not changing its size. */")
  public int CENTER() {
    return Gravity.CENTER;
  }

  /**
   * Equals FILL_VERTICAL (112) OR FILL_HORIZONTAL (7), i.e. 119.
   */
  @SimpleProperty(description = "    /** Grow the horizontal and vertical size of the object if needed so it completely fills its container. */")
  public int FILL() {
    return Gravity.FILL;
  }

  @SimpleProperty(description = "    /** Flag to clip the edges of the object to its container along the  vertical axis. */")
  public int CLIP_VERTICAL() {
    return Gravity.CLIP_VERTICAL;
  }

  @SimpleProperty(description = "    /** Flag to clip the edges of the object to its container along the horizontal axis. */")
  public int CLIP_HORIZONTAL() {
    return Gravity.CLIP_HORIZONTAL;
  }

  /**
   * Combined into START and END, so that side follows the layout direction instead of absolute
   * left or right.
   */
  @SimpleProperty(description = "    /** Raw bit controlling whether the layout direction is relative or not (START/END instead of absolute LEFT/RIGHT)./")
  public int RELATIVE_LAYOUT_DIRECTION() {
    return Gravity.RELATIVE_LAYOUT_DIRECTION;
  }

  /**
   * Binary mask to get the absolute horizontal gravity of a gravity.
   */
  @SimpleProperty(description = "    /** Binary mask to get the absolute horizontal gravity of a gravity.*/")
  public int HORIZONTAL_GRAVITY_MASK() {
    return Gravity.HORIZONTAL_GRAVITY_MASK;
  }

  /**
   * Binary mask to get the vertical gravity of a gravity.
   */
  @SimpleProperty(description = "    /** Binary mask to get the vertical gravity of a gravity./")
  public int VERTICAL_GRAVITY_MASK() {
    return Gravity.VERTICAL_GRAVITY_MASK;
  }

  @SimpleProperty(description = "    /** Special constant to enable clipping to an overall display along the vertical dimension.  This is not applied by default by {@link #apply(int, int, int, Rect, int, int, Rect)}; you must do so  yourself by calling {@link #applyDisplay}./")
  public int DISPLAY_CLIP_VERTICAL() {
    return Gravity.DISPLAY_CLIP_VERTICAL;
  }

  @SimpleProperty(description = "    /** Special constant to enable clipping to an overall display along the horizontal dimension.  This is not applied by default by {@link #apply(int, int, int, Rect, int, int, Rect)}; you must do so  yourself by calling {@link #applyDisplay}./")
  public int DISPLAY_CLIP_HORIZONTAL() {
    return Gravity.DISPLAY_CLIP_HORIZONTAL;
  }

  /**
   * START and END pick the left or right side according to the layout direction, unlike LEFT and
   * RIGHT.
   */
  @SimpleProperty(description = " /** Push object to x-axis position at the start of its container, not changing its size. */")
  public int START() {
    return Gravity.START;
  }

  /**
   * Push object to x-axis position at the end of its container, not changing its size.
   */
  @SimpleProperty(description = "    /** Push object to x-axis position at the end of its container, not changing its size. */")
  public int END() {
    return Gravity.END;
  }

  /**
   * Binary mask for the horizontal gravity and script specific direction bit.
   */
  @SimpleProperty(description = "/** Binary mask for the horizontal gravity and script specific direction bit. */")
  public int RELATIVE_HORIZONTAL_GRAVITY_MASK() {
    return Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
  }
}
