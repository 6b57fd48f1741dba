// Stands in for the App Inventor runtime, the host that loads this extension; it is not served here.
package com.google.appinventor.components.runtime.util;

import java.util.Arrays;
import java.util.List;

/** The list type of the blocks. */
public class YailList {
  /**
   * This stub keeps its items in a fixed-size, array-backed list, unlike App Inventor's YailList,
   * which is a Kawa Pair chain.
   */
  private final List<Object> items;

  private YailList(List<Object> items) {
    this.items = items;
  }

  public static YailList makeList(Object... items) {
    return new YailList(Arrays.asList(items.clone()));
  }

  public int size() {
    return items.size();
  }

  public Object getObject(int index) {
    return items.get(index);
  }
}
