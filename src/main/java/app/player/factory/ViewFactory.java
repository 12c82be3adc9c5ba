/*
 * Creates a plain, empty View bound to the given context.
 */
package app.player.factory;

import android.content.Context;
import android.view.View;

public class ViewFactory {
  public static View createView(Context context) {
    return new View(context);
  }
}
