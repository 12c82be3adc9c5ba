/*
 * Binds a list screen: a LinearLayout root holding a RecyclerView and a done button. bind finds
 * the two children by id and uses the root itself as valuesListScroll, so that field and getRoot
 * return the same LinearLayout. The RecyclerView gets no adapter or layout manager here; the
 * caller supplies them.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import auth.R;

public final class ValuesListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final RecyclerView rvValues;

  @NonNull
  public final LinearLayout valuesListScroll;

  private ValuesListBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnDone,
      @NonNull RecyclerView rvValues, @NonNull LinearLayout valuesListScroll) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.rvValues = rvValues;
    this.valuesListScroll = valuesListScroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up btnDone first, then rvValues. The first one missing is named in a
   * NullPointerException, and a non-LinearLayout root fails only after both are found.
   */
  @NonNull
  public static ValuesListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnDone;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.rvValues;
      RecyclerView rvValues = ViewBindings.findChildViewById(rootView, id);
      if (rvValues == null) {
        break missingId;
      }

      // No lookup is needed for this field because it is the root itself.
      LinearLayout valuesListScroll = (LinearLayout) rootView;

      return new ValuesListBinding((LinearLayout) rootView, btnDone, rvValues, valuesListScroll);
    }
    // id holds whichever of the two ids was assigned last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
