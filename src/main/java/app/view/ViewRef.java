/*
 * Holds a View weakly, so the view can still be garbage collected.
 */
package app.view;

import android.view.View;

import java.lang.ref.WeakReference;

public class ViewRef extends WeakReference<View> {
  public ViewRef(View referent) {
    super(referent);
  }
}
