/*
 * Checks the Toast component under Robolectric. setUp gives every test a fresh Form and a fresh
 * Toast, so stored gravity, length and background never carry over from one test to the next. Each
 * test calls the block methods, then inspects either the views they return or the toast Android
 * last received, through ShadowToast. png writes real image files into a per-test temporary
 * folder, so the image tests go through the file branch of the stub MediaUtil instead of the app's
 * assets.
 */
package cn.brisaria.Toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.util.YailList;

import gnu.math.IntNum;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastTest {
  /**
   * JUnit creates a new folder before each test and deletes it afterwards, together with the PNGs
   * written into it.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private Toast toast;

  @Before
  public void setUp() {
    toast = new Toast(Robolectric.buildActivity(Form.class).setup().get());
  }

  /** Writes a PNG of the given size and returns its absolute path. */
  private String png(int width, int height) throws IOException {
    // newFile makes an empty, uniquely named file. On a Unix-like system its absolute path starts
    // with /, which the stub MediaUtil opens as a file.
    File file = folder.newFile();
    try (FileOutputStream out = new FileOutputStream(file)) {
      // The bitmap's pixels are left unset. Only the size matters, because the tests read it back
      // through the decoded drawable's intrinsic width and height. PNG is lossless, so the quality
      // 100 has no effect.
      Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
          .compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file.getAbsolutePath();
  }

  private static android.widget.Toast latest() {
    return ShadowToast.getLatestToast();
  }

  @Test
  public void simpleToastHasTextAndDurationButNotStoredGravity() {
    toast.setGravity(Gravity.TOP | Gravity.LEFT, 7, 9);
    toast.ShowSimpleToast("hello", toast.LENGTH_LONG());
    assertEquals("hello", ShadowToast.getTextOfLatestToast());
    assertEquals(android.widget.Toast.LENGTH_LONG, latest().getDuration());
    // These assertions prove only that the stored gravity and x offset are not applied to a simple
    // toast; the default values Android uses are not pinned down.
    assertNotEquals(Gravity.TOP | Gravity.LEFT, latest().getGravity());
    assertNotEquals(7, latest().getXOffset());
  }

  @Test
  public void textViewTakesTextColourSizeGravityAndIntNumBackground() {
    TextView view = (TextView) toast.CreateTextView("hi", 0xFF112233, 18, Gravity.CENTER,
        IntNum.make(0xFF445566));
    assertEquals("hi", view.getText().toString());
    assertEquals(0xFF112233, view.getCurrentTextColor());
    // getTextSize reports pixels, and the test expects the 18 passed in to come back unchanged.
    assertEquals(18f, view.getTextSize(), 0.01f);
    assertEquals(Gravity.CENTER, view.getGravity());
    assertEquals(0xFF445566, ((ColorDrawable) view.getBackground()).getColor());
  }

  @Test
  public void textViewBackgroundIsAnImageForAPathAndNoneForOtherObjects() throws IOException {
    // A String background is read as an image path and becomes a BitmapDrawable. A Double (5.0) or
    // null gives no background at all, so only IntNum and String values are honoured.
    Object image = ((TextView) toast.CreateTextView("a", 0, 12, 0, png(4, 3))).getBackground();
    assertTrue(image instanceof BitmapDrawable);
    assertNull(((TextView) toast.CreateTextView("a", 0, 12, 0, 5.0)).getBackground());
    assertNull(((TextView) toast.CreateTextView("a", 0, 12, 0, null)).getBackground());
  }

  @Test
  public void imageViewLoadsAFileAndStaysEmptyForAnUnreadablePath() throws IOException {
    ImageView view = (ImageView) toast.createImageView(png(7, 5));
    // The drawable is expected to keep the written 7x5 pixel size, with no density scaling.
    assertEquals(7, view.getDrawable().getIntrinsicWidth());
    assertEquals(5, view.getDrawable().getIntrinsicHeight());
    // The stub MediaUtil throws FileNotFoundException for this path. The test expects Toast to
    // absorb it and return an ImageView without a drawable rather than throw.
    ImageView missing = (ImageView) toast.createImageView(folder.getRoot() + "/none.png");
    assertNull(missing.getDrawable());
  }

  @Test
  public void showStacksViewsInOrderWithStoredDurationGravityAndBackground() {
    Object first = toast.CreateTextView("one", 0, 12, 0, null);
    Object second = toast.createImageView("kitty.png");
    toast.NotifierLength(toast.LENGTH_LONG());
    // The stored values are used by Show: TOP() + LEFT() must come back as gravity 51 (48 + 3),
    // along with offsets 10 and 20.
    toast.setGravity(toast.TOP() + toast.LEFT(), 10, 20);
    toast.Background(IntNum.make(0xFF00FF00));
    toast.Show(YailList.makeList(first, second));

    LinearLayout layout = (LinearLayout) latest().getView();
    assertEquals(LinearLayout.VERTICAL, layout.getOrientation());
    assertEquals(2, layout.getChildCount());
    // assertSame shows that Show inserts the very view objects it is given, in list order, rather
    // than copies.
    assertSame(first, layout.getChildAt(0));
    assertSame(second, layout.getChildAt(1));
    assertEquals(0xFF00FF00, ((ColorDrawable) layout.getBackground()).getColor());
    assertEquals(android.widget.Toast.LENGTH_LONG, latest().getDuration());
    assertEquals(51, latest().getGravity());
    assertEquals(10, latest().getXOffset());
    assertEquals(20, latest().getYOffset());
  }

  @Test
  public void showBackgroundPathGivesTheLayoutAnImage() throws IOException {
    // A path given as the stored background puts an image behind the whole layout, not behind a
    // single view.
    toast.Background(png(6, 6));
    toast.Show(YailList.makeList(toast.createImageView("kitty.png")));
    assertTrue(latest().getView().getBackground() instanceof BitmapDrawable);
  }

  @Test
  public void showRejectsItemsThatAreNotViewsAndViewsShownBefore() {
    // Show casts each item to View without checking its type, so a plain string fails with
    // ClassCastException.
    assertThrows(ClassCastException.class, () -> toast.Show(YailList.makeList("text")));
    Object view = toast.CreateTextView("once", 0, 12, 0, null);
    toast.Show(YailList.makeList(view));
    // The first Show left the view inside its layout, and Android's ViewGroup.addView throws
    // IllegalStateException for a child that already has a parent, so a view cannot be shown
    // twice.
    assertThrows(IllegalStateException.class, () -> toast.Show(YailList.makeList(view)));
  }
}
