package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jaltevio.news.R;

/**
 * Binds the authors list dialog: the container for the author rows and the dismiss button.
 */
public final class DialogAuthorsFollowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout authorsListContainer;

  @NonNull
  public final Button dismissButton;

  private DialogAuthorsFollowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout authorsListContainer, @NonNull Button dismissButton) {
    this.rootView = rootView;
    this.authorsListContainer = authorsListContainer;
    this.dismissButton = dismissButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAuthorsFollowBinding bind(@NonNull View rootView) {
    return new DialogAuthorsFollowBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.authorsListContainer), rootView.findViewById(R.id.dismissButton));
  }
}
